/*
 * Connects EventReportActivity's event name and message fields and its six option checkboxes, and
 * wires seven clickable rows to its handlers. The six option containers all call onContainersClick
 * with the clicked view, and the message container calls onMessageContainerClick. Each clickable
 * view is kept in its own field so unbind can detach its listener. Unbind nulls the fields,
 * removes the listeners, and then calls the base unbind; calling it twice throws
 * IllegalStateException.
 */
package uk.co.misatix.android.activities.events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity_ViewBinding;

public class EventReportActivity_ViewBinding extends FormActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private EventReportActivity target;

  /**
   * One field per clickable row, each kept only so unbind can clear that row's listener; the digit
   * names are used as they stand.
   */
  private View view2131362679;

  private View view2131362689;

  private View view2131362681;

  private View view2131362683;

  private View view2131362685;

  private View view2131362687;

  private View view2131362642;

  public EventReportActivity_ViewBinding(EventReportActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public EventReportActivity_ViewBinding(final EventReportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.eventNameTextView = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventNameTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", EditText.class);
    // The description string is used only in the error thrown if the row is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.option_expired_container, "method 'onContainersClick'");
    view2131362679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onContainersClick chooses which checkbox to toggle
        // from that view's id.
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_not_family_friendly_container, "method 'onContainersClick'");
    view2131362689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_incorrect_age_container, "method 'onContainersClick'");
    view2131362681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_incorrect_price_container, "method 'onContainersClick'");
    view2131362683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_incorrect_time_container, "method 'onContainersClick'");
    view2131362685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_incorrect_website_container, "method 'onContainersClick'");
    view2131362687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainersClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageContainer, "method 'onMessageContainerClick'");
    view2131362642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageContainerClick();
      }
    });
    // The list order matches the @BindViews order in the activity. All six lookups are required,
    // so one missing checkbox throws, and its error names the optionCheckBoxes field.
    target.optionCheckBoxes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.option_expired, "field 'optionCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.option_not_family_friendly, "field 'optionCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.option_incorrect_age, "field 'optionCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.option_incorrect_price, "field 'optionCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.option_incorrect_time, "field 'optionCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.option_incorrect_website, "field 'optionCheckBoxes'", CheckBox.class));
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind throw instead of repeating the clearing.
    EventReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventNameTextView = null;
    target.messageTextView = null;
    target.optionCheckBoxes = null;

    // The listeners capture target, so they are removed from every stored row before the row
    // references are dropped.
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
    view2131362689.setOnClickListener(null);
    view2131362689 = null;
    view2131362681.setOnClickListener(null);
    view2131362681 = null;
    view2131362683.setOnClickListener(null);
    view2131362683 = null;
    view2131362685.setOnClickListener(null);
    view2131362685 = null;
    view2131362687.setOnClickListener(null);
    view2131362687 = null;
    view2131362642.setOnClickListener(null);
    view2131362642 = null;

    // The base unbind runs after this class's own cleanup.
    super.unbind();
  }
}
