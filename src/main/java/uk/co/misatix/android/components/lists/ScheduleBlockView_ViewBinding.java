/*
 * Connects the nine view fields of a ScheduleBlockView to views found by id under a root view, and
 * later clears them. The constructor fills every field at once. unbind may run only once, and
 * afterwards the target holds null in all nine fields.
 */
package uk.co.misatix.android.components.lists;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.PaymentInformationView;

public class ScheduleBlockView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ScheduleBlockView target;

    public ScheduleBlockView_ViewBinding(ScheduleBlockView target) {
        // Uses the target view itself as the root to search, so each id must be among its own
        // inflated children.
        this(target, target);
    }

    public ScheduleBlockView_ViewBinding(ScheduleBlockView target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent under source or the
        // view is not of the given class. A layout that drops or retypes one of these views
        // therefore fails here rather than later.
        target.layoutTimingContainer = Utils.findRequiredViewAsType(source, R.id.layout_timing_container, "field 'layoutTimingContainer'", LinearLayout.class);
        target.layoutPricingGroupsContainer = Utils.findRequiredViewAsType(source, R.id.layout_pricing_groups_container, "field 'layoutPricingGroupsContainer'", LinearLayout.class);
        target.availabilityButton = Utils.findRequiredViewAsType(source, R.id.button_see_availability, "field 'availabilityButton'", AppCompatButton.class);
        target.textViewBlocksReadMore = Utils.findRequiredViewAsType(source, R.id.text_view_blocks_read_more, "field 'textViewBlocksReadMore'", TextView.class);
        target.textViewNotes = Utils.findRequiredViewAsType(source, R.id.text_view_notes, "field 'textViewNotes'", TextView.class);
        target.layoutNotesContainer = Utils.findRequiredViewAsType(source, R.id.layout_notes_container, "field 'layoutNotesContainer'", LinearLayout.class);
        target.layoutPaymentInformation = Utils.findRequiredViewAsType(source, R.id.layout_payment_information, "field 'layoutPaymentInformation'", PaymentInformationView.class);
        target.textViewSessions = Utils.findRequiredViewAsType(source, R.id.text_view_sessions, "field 'textViewSessions'", TextView.class);
        target.layoutPaymentInformationContainer = Utils.findRequiredViewAsType(source, R.id.layout_payment_information_container, "field 'layoutPaymentInformationContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleBlockView target = this.target;
        // Clearing this.target before nulling the fields makes a second call fail at once instead
        // of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the target's references to its child views.
        target.layoutTimingContainer = null;
        target.layoutPricingGroupsContainer = null;
        target.availabilityButton = null;
        target.textViewBlocksReadMore = null;
        target.textViewNotes = null;
        target.layoutNotesContainer = null;
        target.layoutPaymentInformation = null;
        target.textViewSessions = null;
        target.layoutPaymentInformationContainer = null;
    }
}
