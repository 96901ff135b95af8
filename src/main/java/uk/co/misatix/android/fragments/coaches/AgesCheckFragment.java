/*
 * Shows the ages check screen, where the continue button, the cancel button and the coach image
 * each close the screen in the same way, by triggering the activity's back navigation. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView.
 */
package uk.co.misatix.android.fragments.coaches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;

public class AgesCheckFragment
  extends BaseFragment
{
  @BindView(R.id.button_cancel)
  Button buttonCancel;
  @BindView(R.id.button_continue)
  Button buttonContinue;
  @BindView(R.id.image_view_coach)
  ImageView imageViewCoach;
  private Unbinder unbinder;
  
  public AgesCheckFragment() {}
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup root = (ViewGroup)inflater.inflate(R.layout.fragment_ages_check, container, false);
    this.unbinder = ButterKnife.bind(this, root);
    // One listener is shared, so continue and cancel behave the same way: each only goes back.
    View.OnClickListener listener = (View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        AgesCheckFragment.this.getActivity().onBackPressed();
      }
    };
    this.buttonContinue.setOnClickListener(listener);
    this.buttonCancel.setOnClickListener(listener);
    this.imageViewCoach.setOnClickListener(listener);
    return root;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clears the bound view fields. unbind throws if it is called a second time, so it relies on
    // onCreateView running once for each view that is destroyed.
    this.unbinder.unbind();
  }
}
