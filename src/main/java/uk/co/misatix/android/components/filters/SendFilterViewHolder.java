/*
 * Shows one row of the event filter list: a checkbox for the send-activities filter under a header
 * that expands or collapses a selector panel. A holder is made by Companion.newInstance, which
 * inflates the row and stores the change listener. bind is then called to match the arrow to the
 * panel, wire the header and checkbox clicks, and restore the checkbox from the filters held by
 * Configuration. Header taps flip the panel through displaySelector, hideSelector forces it closed
 * when the stored flag is off, and checkbox clicks reach the listener's onSENDChange as the new
 * checked state.
 */
package uk.co.misatix.android.components.filters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.search.EventFilters;

public final class SendFilterViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();

    /**
     * Set only by Companion.newInstance; while it is null, checkbox clicks change only the box and
     * nothing is reported.
     */
    OnFilterChangeListener onFilterChangeListener;

    public SendFilterViewHolder(View view) {
        super(view);
    }

    /**
     * Forces the collapsed state whatever the current one is, unlike displaySelector, which flips
     * it.
     */
    private final void hideSelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_selector);
        // An arrow rotation of 0 marks the panel as closed.
        constraintLayout.setVisibility(View.GONE);
        itemView = this.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_send_dropdown);
        imageView.setRotation(0.0f);
    }

    private final void displaySelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_selector);
        // Reads the visibility before changing it; 0 is View.VISIBLE and 8 is View.GONE, so a
        // shown panel is hidden and any other state, INVISIBLE included, becomes shown.
        ViewGroup viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_selector);
        // Toggle the selector and point the dropdown arrow to match
        constraintLayout.setVisibility(viewGroup.getVisibility() == 0 ? 8 : 0);
        itemView = this.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_send_dropdown);
        viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_selector);
        // Visibility is read again after the toggle, so the arrow follows the new state: opening
        // gives 180 degrees and closing gives 0.
        imageView.setRotation(viewGroup.getVisibility() == 8 ? 0.0f : 180.0f);
    }

    public final void bind() {

        View itemView = this.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_send_dropdown);
        ViewGroup viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_selector);
        // A recycled holder may still have the panel open from an earlier bind, so the arrow is
        // first matched to the panel's current visibility.
        imageView.setRotation(viewGroup.getVisibility() == 8 ? 0.0f : 180.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_send_header);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SendFilterViewHolder.this.displaySelector();
            }
        });
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_send);
        appCompatCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OnFilterChangeListener onFilterChangeListener = SendFilterViewHolder.this.onFilterChangeListener;
                if (onFilterChangeListener != null) {
                    // The box is read after the click has toggled it, so the listener gets the new
                    // checked value.
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_send);
                    onFilterChangeListener.onSENDChange(appCompatCheckBox.isChecked());
                }
            }
        });
        appCompatCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_send);
        EventFilters filters = Configuration.getFilters();
        // Restoring the stored value with setChecked does not fire the click listener, so binding
        // never reports a change.
        appCompatCheckBox.setChecked(filters.isSendActivities());

        filters = Configuration.getFilters();
        // Only a disabled flag collapses the panel; when the flag is on, the panel keeps whatever
        // visibility it already had.
        if (!filters.isSendActivities()) {
            hideSelector();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Inflates without attaching, because the RecyclerView attaches the row itself, and sets
         * the listener before returning; a holder built with the constructor alone has a null
         * listener.
         */
        public final SendFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener onFilterChangeListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_send, parent, false);
            SendFilterViewHolder holder = new SendFilterViewHolder(view);
            holder.onFilterChangeListener = onFilterChangeListener;
            return holder;
        }

    }
}
