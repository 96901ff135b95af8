/*
 * Shows an organiser's refund policy text, taken from the arguments bundle built by newInstance,
 * with a fallback message when none is given. With the toolbar flag set, it shows a titled toolbar
 * extended under the status bar whose back arrow acts like the back button; otherwise it hides the
 * toolbar and its shadow.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

public class RefundPolicyFragment extends BaseFragment {

  public static final String REFUND_POLICY_ARG = "REFUND_POLICY_ARG";
  public static final String USE_TOOLBAR = "USE_TOOLBAR";

  @BindView(R.id.textview_refund_policy) TextView refundPolicyTextView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.text_view_toolbar) TextView textViewToolbar;
  @BindView(R.id.toolbar_shadow) View toolbarShadow;
  private Unbinder unbinder;

  public RefundPolicyFragment() {
  }

  /**
   * Both values go into the arguments bundle, so they survive the system recreating the fragment.
   */
  public static RefundPolicyFragment newInstance(String refundPolicy, boolean useToolbar) {
    Bundle args = new Bundle();
    args.putString(REFUND_POLICY_ARG, refundPolicy);
    args.putBoolean(USE_TOOLBAR, useToolbar);
    RefundPolicyFragment refundPolicyFragment = new RefundPolicyFragment();
    refundPolicyFragment.setArguments(args);
    return refundPolicyFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_refund_policy, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // getArguments is used without a null check, so the fragment must be built through
    // newInstance.
    String refundPolicy = getArguments().getString(REFUND_POLICY_ARG);
    if (refundPolicy == null) {
      refundPolicy = "No organiser refund policy is available";
    }
    refundPolicyTextView.setText(refundPolicy);

    if (getArguments().getBoolean(USE_TOOLBAR, false)) {
      textViewToolbar.setText("Refund Policy");
      int statusBarHeight = Screen.getStatusBarHeight(getContext());
      int size8 = Screen.convertDpToPixel(8f);
      // The status-bar height goes into the top padding and is also added to the toolbar height,
      // so the toolbar keeps its own content area below the inset; a 24 px status bar adds 24 px
      // to both.
      toolbar.setPadding(size8, statusBarHeight, 0, 0);
      toolbar.getLayoutParams().height += statusBarHeight;
      toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, android.R
          .color.white));
      // The back arrow delegates to the activity's back handling instead of closing this fragment
      // directly.
      toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    } else {
      toolbar.setVisibility(View.GONE);
      toolbarShadow.setVisibility(View.GONE);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

}
