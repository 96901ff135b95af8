/*
 * Offers a miles or kilometres choice built from two checkboxes made to act like a pair of radio
 * buttons, and reports each change to one OnDistanceUnitViewClickListener. On a change, each
 * checkbox's listener detaches both listeners, reports the unit, sets the other box to the
 * opposite state and reattaches them, so the paired update does not fire a second callback. The
 * two listeners live in fields so each can restore the other, and setDistanceUnit drives the same
 * path from code.
 */
package uk.co.misatix.android.components.profile;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.profile.listeners.OnDistanceUnitViewClickListener;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;

public class ProfileDistanceUnitView extends LinearLayout {
    @BindView(R.id.miles_checkbox)
    AppCompatCheckBox milesCheckbox;

    @BindView(R.id.miles_label)
    TextView milesLabel;

    @BindView(R.id.kilometers_checkbox)
    AppCompatCheckBox kilometersCheckbox;

    @BindView(R.id.kilometers_label)
    TextView kilometersLabel;

    CompoundButton.OnCheckedChangeListener milesCheckboxCheckedListener = null;
    CompoundButton.OnCheckedChangeListener kilometersCheckboxCheckedListener = null;

    public ProfileDistanceUnitView(Context context) {
        this(context, null);
    }

    public ProfileDistanceUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileDistanceUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_profile_distance_unit, this, true);
        ButterKnife.bind(this);

        // Both labels get a leading drawable tinted with the drawer profile colour; miles uses the
        // small distance icon and kilometres the regular one.
        Tint.addSupportTextDrawableLeft(getContext(), milesLabel,
                R.drawable.icon_distance_small, R.color.component_drawer_profile_drawable_tint);
        Tint.addSupportTextDrawableLeft(getContext(), kilometersLabel,
                R.drawable.icon_distance, R.color.component_drawer_profile_drawable_tint);

        milesCheckboxCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cheat to mutual exclusion of radio buttons
                milesCheckbox.setOnCheckedChangeListener(null);
                // Both listeners are detached so the setChecked below cannot re-enter either of
                // them.
                kilometersCheckbox.setOnCheckedChangeListener(null);

                // Worked case: ticking miles gives isChecked true and reports MILES, while
                // unticking miles reports KILOMETRES because the other box is about to become
                // checked. The click listener must be set before any change, since it is called
                // without a null check.
                onDistanceUnitViewClickListener.onDistanceUnitChanged(isChecked ? User.DistanceUnit.MILES : User.DistanceUnit.KILOMETRES);

                // Keeps exactly one box checked: miles true leaves kilometres false, and the
                // reverse.
                kilometersCheckbox.setChecked(!isChecked);

                // Restore the listeners
                kilometersCheckbox.setOnCheckedChangeListener(kilometersCheckboxCheckedListener);
                milesCheckbox.setOnCheckedChangeListener(this);
            }
        };

        kilometersCheckboxCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cheat to mutual exclusion of radio buttons
                kilometersCheckbox.setOnCheckedChangeListener(null);
                milesCheckbox.setOnCheckedChangeListener(null);

                // Mirrors the miles case: ticking kilometres reports KILOMETRES, and unticking it
                // reports MILES and checks miles.
                onDistanceUnitViewClickListener.onDistanceUnitChanged(isChecked ? User.DistanceUnit.KILOMETRES : User.DistanceUnit.MILES);

                milesCheckbox.setChecked(!isChecked);

                // Restore the listeners
                milesCheckbox.setOnCheckedChangeListener(milesCheckboxCheckedListener);
                kilometersCheckbox.setOnCheckedChangeListener(this);
            }
        };

        milesCheckbox.setOnCheckedChangeListener(milesCheckboxCheckedListener);
        kilometersCheckbox.setOnCheckedChangeListener(kilometersCheckboxCheckedListener);
    }

    /**
     * Only KILOMETRES selects kilometres; any other value, null included, selects miles.
     * setChecked fires the listener only when the state actually changes, so this also notifies
     * the click listener and unticks the other box, while setting the unit that is already checked
     * does nothing.
     */
    public void setDistanceUnit(User.DistanceUnit distanceUnit){
        if(distanceUnit==User.DistanceUnit.KILOMETRES){
            kilometersCheckbox.setChecked(true);
        }
        else{
            milesCheckbox.setChecked(true);
        }
    }

    private OnDistanceUnitViewClickListener onDistanceUnitViewClickListener;

    public void setOnDistanceUnitViewClickListener(final OnDistanceUnitViewClickListener onDistanceUnitViewClickListener) {
        this.onDistanceUnitViewClickListener = onDistanceUnitViewClickListener;
    }
}
