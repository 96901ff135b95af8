/*
 * Shows a list of attribute strings as a stack of AttributeView rows under a toolbar with a back
 * arrow. The factory stores the list both in a field and in the arguments. onCreateView binds the
 * views, and falls back to the arguments when the field is empty after recreation. It then
 * stretches the toolbar under the status bar and adds one row per string. onDestroyView releases
 * the bindings made in onCreateView, so the two calls work as a pair.
 */
package uk.co.misatix.android.fragments.event;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.AttributeView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

public class AttributesFragment extends BaseFragment {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.layout_attributes_container) LinearLayout layoutAttributesContainer;

  /**
   * Bundle key shared by newInstance, which writes the list, and onCreateView, which reads it
   * back.
   */
  private static final String ARG_ATTRIBUTES = "attributes";

  /**
   * Set directly by newInstance, or read back from the arguments when the framework recreated the
   * fragment.
   */
  private List<String> attributes;
  /**
   * Kept from onCreateView so onDestroyView can clear the bound view fields.
   */
  private Unbinder unbinder;

  /**
   * The list is held in a field and copied into the arguments Bundle, so it is restored when the
   * fragment is recreated. It must be non-null, or the loop below throws.
   */
  public static AttributesFragment newInstance(List<String> attributes) {
    AttributesFragment attributesFragment = new AttributesFragment();
    attributesFragment.attributes = attributes;
    Bundle args = new Bundle();
    // putStringArrayList needs an ArrayList, so the list is copied into one; a null list is stored
    // as null.
    args.putStringArrayList(ARG_ATTRIBUTES, attributes == null ? null : new ArrayList<>(attributes));
    attributesFragment.setArguments(args);
    return attributesFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_attributes, container, false);
    unbinder = ButterKnife.bind(this, root);
    // A recreated fragment starts with this field null, so the list is read back from the
    // arguments instead.
    if (attributes == null && getArguments() != null) {
      attributes = getArguments().getStringArrayList(ARG_ATTRIBUTES);
    }

    // The toolbar grows by the status bar height and is padded by the same amount, so its content
    // keeps its size while drawing under the status bar. For example, a 24 px status bar on a 56
    // px toolbar gives an 80 px toolbar with 24 px top padding.
    int statusBarHeight = Screen.getStatusBarHeight(getContext());
    int padding= Screen.convertDpToPixel(8);
    toolbar.setPadding(padding,statusBarHeight,0,0);
    toolbar.getLayoutParams().height += statusBarHeight;
    toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, R.color.hoopBlue));
    // The back arrow behaves like the system back button.
    toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

    // Each string becomes one row, in list order, with 12 dp converted to pixels; the last flag's
    // meaning is defined by AttributeView.
    for(int i = 0; i < attributes.size(); i++){
      layoutAttributesContainer.addView(
          new AttributeView(getContext(), attributes.get(i), Screen.convertDpToPixel(12), true)
      );
    }

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
