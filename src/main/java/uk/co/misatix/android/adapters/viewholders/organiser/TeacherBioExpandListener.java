/*
 * Hides the cell's expand/collapse button once the biography is expanded. A collapse callback
 * leaves the button as it is. The item view is stored so the button can be found inside the same
 * cell.
 */
package uk.co.misatix.android.adapters.viewholders.organiser;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener;

final class TeacherBioExpandListener implements OnTextViewExpandListener {

  final View itemView;

  @Override
  public final void onChange(TextView textView, boolean isExpanded) {
    TextView textViewExpandCollapseButton;

    if (isExpanded) {
      View view = itemView;
      textViewExpandCollapseButton = (TextView) view.findViewById(R.id.expand_collapse_button);
      // Throws if the cell has no expand_collapse_button view.
      Intrinsics.checkNotNullExpressionValue(textViewExpandCollapseButton, "expand_collapse_button");
      textViewExpandCollapseButton.setVisibility(View.GONE);
    }
  }

  /**
   * Package-private, so only holders in this package build it, passing the cell's root view.
   */
  TeacherBioExpandListener(View itemView) {
    this.itemView = itemView;
  }
}
