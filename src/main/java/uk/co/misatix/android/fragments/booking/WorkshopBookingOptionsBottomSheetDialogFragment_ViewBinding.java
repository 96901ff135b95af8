/*
 * Binds the bottom sheet's options container from the inflated layout and nulls it in unbind. The
 * target is cleared first, so a second unbind throws IllegalStateException.
 */
package uk.co.misatix.android.fragments.booking;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Represents ViewBinding for {@link WorkshopBookingOptionsBottomSheetDialogFragment}
 */
public class WorkshopBookingOptionsBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private WorkshopBookingOptionsBottomSheetDialogFragment target;

    public WorkshopBookingOptionsBottomSheetDialogFragment_ViewBinding(WorkshopBookingOptionsBottomSheetDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks this id or the view found is not a
        // LinearLayout.
        target.layoutOptionsContainer = Utils.findRequiredViewAsType(source, R.id.layout_options_container, "field 'layoutOptionsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkshopBookingOptionsBottomSheetDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutOptionsContainer = null;
    }
}
