/*
 * Binds the distance section of a filter list: a header tap opens or closes a panel of five
 * distance buttons and a unit switch. bind shows the unit labels for the user's stored unit and
 * selects the button whose label equals the distance stored in Configuration's filters. It closes
 * the panel when that distance is 0. A button tap leaves only that button selected, parses its
 * label into currentDistanceSelected and reports it through onDistanceChange. Switching units
 * flips the stored unit and both labels, then sends the current distance again if there is one.
 * Holders come from Companion.newInstance, which inflates the cell and sets the listener.
 */
package uk.co.misatix.android.components.filters;

import static java.util.Arrays.asList;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.user.User;

public final class DistanceFilterViewHolder extends RecyclerView.ViewHolder {

    /**
     * The one shared instance of the nested factory; its private constructor allows no other.
     */
    public static final Companion Companion = new Companion();

    /**
     * Last distance taken from a tapped button's label or from the stored filter. 0 means no
     * distance, and it stops onSwitchUnitClicked from sending anything.
     */
    private int currentDistanceSelected;

    /**
     * Set only by Companion.newInstance; while it is null, taps update the buttons but report
     * nothing.
     */
    private OnFilterChangeListener onFilterChangeListener;

    public DistanceFilterViewHolder(View view) {
        super(view);
    }

    /**
     * Toggles the panel between VISIBLE and GONE and turns the arrow to match: 180 degrees open, 0
     * closed. The rotation reads visibility after the toggle.
     */
    private void displaySelector() {
        ConstraintLayout constraintLayoutFilterDistanceSelector = this.itemView.findViewById(R.id.constraintlayout_filter_distance_selector);
        constraintLayoutFilterDistanceSelector.setVisibility(constraintLayoutFilterDistanceSelector.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        ImageView imageViewFilterDistanceDropdown = this.itemView.findViewById(R.id.imageview_filter_distance_dropdown);
        imageViewFilterDistanceDropdown.setRotation(constraintLayoutFilterDistanceSelector.getVisibility() == View.GONE ? 0 : 180);
    }

    /**
     * Forces the closed state whatever the panel showed before, so bind can close it when no
     * distance is stored.
     */
    private void hideSelector() {
        ConstraintLayout constraintLayoutFilterDistanceSelector = this.itemView.findViewById(R.id.constraintlayout_filter_distance_selector);
        constraintLayoutFilterDistanceSelector.setVisibility(View.GONE);

        ImageView imageViewFilterDistanceDropdown = this.itemView.findViewById(R.id.imageview_filter_distance_dropdown);
        imageViewFilterDistanceDropdown.setRotation(0);
    }

    /**
     * Every button is compared with the clicked view, so exactly the clicked one ends up selected
     * and the others are cleared.
     */
    private void onDistanceClicked(View v) {
        Button[] buttons = new Button[]{
                this.itemView.findViewById(R.id.button_filter_distance_selector_1),
                this.itemView.findViewById(R.id.button_filter_distance_selector_2),
                this.itemView.findViewById(R.id.button_filter_distance_selector_5),
                this.itemView.findViewById(R.id.button_filter_distance_selector_10),
                this.itemView.findViewById(R.id.button_filter_distance_selector_20)
        };

        for (Button button : asList(buttons)) {
            button.setSelected(v.equals(button));
        }

        // The button label holds the distance value; anything else counts as no distance
        CharSequence text = v instanceof Button ? ((Button) v).getText() : null;
        String distance = text instanceof String ? (String) text : null;

        // A label of "10" gives 10. A label that isn't a whole number makes Integer.parseInt throw
        // NumberFormatException. A CharSequence that is not a String yields distance null, which
        // stores and reports 0 even though the tapped button stays selected.
        currentDistanceSelected = distance != null ? Integer.parseInt(distance) : 0;

        if (onFilterChangeListener != null) {
            onFilterChangeListener.onDistanceChange(distance != null ? Integer.parseInt(distance) : 0);
        }
    }

    /**
     * The stored unit is toggled and both labels are rewritten. The unit label names the new unit
     * and the switch label offers the other one.
     */
    private void onSwitchUnitClicked() {
        if (User.getDistanceUnit(this.itemView.getContext()) == User.DistanceUnit.KILOMETRES) {
            User.setDistanceUnit(this.itemView.getContext(), User.DistanceUnit.MILES);
            TextView textViewFilterDistanceUnit = this.itemView.findViewById(R.id.textview_filter_distance_unit);
            textViewFilterDistanceUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_mi));

            TextView textViewFilterDistanceSwitchUnit = this.itemView.findViewById(R.id.textview_filter_distance_switch_unit);
            textViewFilterDistanceSwitchUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_switch_km));
        } else {
            User.setDistanceUnit(this.itemView.getContext(), User.DistanceUnit.KILOMETRES);
            TextView textViewFilterDistanceUnit = this.itemView.findViewById(R.id.textview_filter_distance_unit);
            textViewFilterDistanceUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_km));

            TextView textViewFilterDistanceSwitchUnit = this.itemView.findViewById(R.id.textview_filter_distance_switch_unit);
            textViewFilterDistanceSwitchUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_switch_mi));
        }
        // The same number is sent again after the unit changes, so the listener can apply it under
        // the new unit. With nothing chosen (0), no call is made.
        if (currentDistanceSelected != 0 && onFilterChangeListener != null) {
            onFilterChangeListener.onDistanceChange(currentDistanceSelected);
        }
    }

    /**
     * The label pairs match those set in onSwitchUnitClicked, so either path shows the same text
     * for a given unit.
     */
    public final void bind() {
        if (User.getDistanceUnit(this.itemView.getContext()) == User.DistanceUnit.KILOMETRES) {
            TextView textViewFilterDistanceUnit = this.itemView.findViewById(R.id.textview_filter_distance_unit);
            textViewFilterDistanceUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_km));

            TextView textViewFilterDistanceSwitchUnit = this.itemView.findViewById(R.id.textview_filter_distance_switch_unit);
            textViewFilterDistanceSwitchUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_switch_mi));
        } else {
            TextView textViewFilterDistanceUnit = this.itemView.findViewById(R.id.textview_filter_distance_unit);
            textViewFilterDistanceUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_mi));

            TextView textViewFilterDistanceSwitchUnit = this.itemView.findViewById(R.id.textview_filter_distance_switch_unit);
            textViewFilterDistanceSwitchUnit.setText(this.itemView.getContext().getString(R.string.filter_distance_switch_km));
        }

        // The arrow is set from the panel's current visibility, so a reused view whose panel was
        // left open or closed still shows the matching arrow.
        ImageView imageViewFilterDistanceDropdown = this.itemView.findViewById(R.id.imageview_filter_distance_dropdown);
        ConstraintLayout constraintLayoutFilterDistanceSelector = this.itemView.findViewById(R.id.constraintlayout_filter_distance_selector);
        imageViewFilterDistanceDropdown.setRotation(constraintLayoutFilterDistanceSelector.getVisibility() == View.GONE ? 0 : 180);

        // Click listeners are set again on every bind, replacing the ones from a previous bind of
        // this view.
        this.itemView.findViewById(R.id.constraintlayout_filter_distance_header).setOnClickListener(v -> displaySelector());
        this.itemView.findViewById(R.id.button_filter_distance_selector_1).setOnClickListener(this::onDistanceClicked);
        this.itemView.findViewById(R.id.button_filter_distance_selector_2).setOnClickListener(this::onDistanceClicked);
        this.itemView.findViewById(R.id.button_filter_distance_selector_5).setOnClickListener(this::onDistanceClicked);
        this.itemView.findViewById(R.id.button_filter_distance_selector_10).setOnClickListener(this::onDistanceClicked);
        this.itemView.findViewById(R.id.button_filter_distance_selector_20).setOnClickListener(this::onDistanceClicked);
        this.itemView.findViewById(R.id.textview_filter_distance_switch_unit).setOnClickListener(view -> onSwitchUnitClicked());

        List<Button> buttons = asList(
                this.itemView.findViewById(R.id.button_filter_distance_selector_1),
                this.itemView.findViewById(R.id.button_filter_distance_selector_2),
                this.itemView.findViewById(R.id.button_filter_distance_selector_5),
                this.itemView.findViewById(R.id.button_filter_distance_selector_10),
                this.itemView.findViewById(R.id.button_filter_distance_selector_20)
        );

        // Buttons are matched by label text. For example, a stored 5 selects the button labelled
        // "5", a value with no button such as 3 selects none, and 0 also closes the panel.
        this.currentDistanceSelected = Configuration.getFilters().getDistance();

        for (Button button : buttons) {
            button.setSelected(button.getText().equals(String.valueOf(this.currentDistanceSelected)));
        }

        if (this.currentDistanceSelected == 0) {
            hideSelector();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Inflates cell_filter_distance without attaching it to the parent, which the RecyclerView
         * does itself, then installs the listener.
         */
        public final DistanceFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener onFilterChangeListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_distance, parent, false);
            DistanceFilterViewHolder holder = new DistanceFilterViewHolder(view);
            holder.onFilterChangeListener = onFilterChangeListener;
            return holder;
        }
    }

}
