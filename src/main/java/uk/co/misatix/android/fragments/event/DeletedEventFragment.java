/*
 * Shows a screen for a deleted event with a close button that finishes the hosting activity.
 * onCreateView inflates the layout, binds the close button and toolbar, and pushes the toolbar
 * below the status bar with a top margin. onDestroyView releases those bindings.
 */
package uk.co.misatix.android.fragments.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Screen;

public class DeletedEventFragment extends BaseFragment {

  @BindView(R.id.close) ImageView close;
  @BindView(R.id.toolbar) RelativeLayout toolbar;
  private Unbinder unbinder;

  /**
   * Finishes the whole hosting activity rather than only removing this fragment.
   */
  @OnClick(R.id.close)
  public void onCloseClick(){
    getActivity().finish();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_event_deleted, container,false);
    unbinder = ButterKnife.bind(this, root);
    // The cast below needs the toolbar's parent in the layout to be a RelativeLayout. The top
    // margin equals the status bar height, so the toolbar starts just under it.
    int statusBarHeight = Screen.getStatusBarHeight(getContext());
    ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).setMargins(0,statusBarHeight,0,0);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
