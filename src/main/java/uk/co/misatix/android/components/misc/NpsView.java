/*
 * Shows a 0–10 score picker made of a seek bar and eleven buttons. The buttons are bound by tag
 * from an inflated layout. Each seek bar progress change re-styles every button: the one whose tag
 * matches the progress becomes taller and yellow-tinted, and the rest become shorter and blue. The
 * optional listener set through setNpsListener is then told the chosen value. The layout must be
 * inflated and bound in init before the seek bar listener is attached.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.nps.FirstStepFragment;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

public class NpsView extends RelativeLayout {

    /**
     * Button heights in pixels, converted from dp once per instance: defaultHeight for unselected
     * buttons and selectedHeight for the one matching the progress.
     */
    private int defaultHeight = Screen.convertDpToPixel(40);
    private int selectedHeight = Screen.convertDpToPixel(56);

    @BindView(R.id.seekbar)
    SeekBar seekbar;

    /**
     * Each button must carry a tag that parses as an integer, because onProgressChanged matches
     * buttons by tag rather than by list position.
     */
    @BindViews({R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine, R.id.button_ten})
    List<Button> buttons;

    private FirstStepFragment.OnNpsChangeListener onNpsChangeListener;

    public NpsView(Context context) {
        super(context);
        init(context);
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NpsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NpsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * ButterKnife.bind(this) can find them; seekbar and buttons stay null until bind runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_nps, this, true);
        ButterKnife.bind(this);

        // A maximum of 10 gives eleven progress positions, 0 to 10, one per button.
        seekbar.setMax(10);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                for (Button button : buttons) {

                    // Each button's parent must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();

                    int tag = Integer.parseInt(String.valueOf(button.getTag()));

                    // With integer values this holds only when tag equals i; for example, progress
                    // 7 selects the button tagged 7.
                    if (tag <= i && tag + 1 > i) {
                        params.height = selectedHeight;

                        // mutate() gives this button its own drawable state, so tinting it does
                        // not recolour other buttons loaded from the same resource.
                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.button_nps, null).mutate();
                        button.setBackground(Tint.tintDrawable(getContext(), drawable, R.color.hoop_yellow));

                        // Runs on every progress change, whether it comes from touch or from code,
                        // and passes the matched tag; with no listener set, only the styling
                        // happens.
                        if (onNpsChangeListener != null) {
                            onNpsChangeListener.onValueChange(tag);
                        }

                    } else {
                        params.height = defaultHeight;

                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.button_nps, null).mutate();
                        button.setBackground(Tint.tintDrawable(getContext(), drawable, R.color.hoopBlue));
                    }

                    // Reassigning the params applies the new height and requests a new layout.
                    button.setLayoutParams(params);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Clears any click listener on the seek bar.
        seekbar.setOnClickListener(null);


    }

    public void setNpsListener(FirstStepFragment.OnNpsChangeListener listener) {
        this.onNpsChangeListener = listener;
    }
}
