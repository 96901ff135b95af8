/*
 * Shows a two-line button, with a title and a subtitle, that flips its selected state whenever a
 * touch reaches it. All three constructors call init, which inflates the layout into this view and
 * binds the title, subtitle and inner constraint layout. It then reads optional XML attributes to
 * set the texts, switch to a larger background style and choose which line sits on top. Line order
 * is set by rebuilding constraints on the inner layout at runtime.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

/**
 * Age selector button that toggles its selected state when touched.
 */
public class AgeSelectorButtonView extends ConstraintLayout {
    @BindView(R.id.textview_age_selector_button_title)
    TextView titleTV;
    @BindView(R.id.textview_age_selector_button_subtitle)
    TextView subtitleTV;
    @BindView(R.id.contraintlayout_age_selector_button)
    ConstraintLayout rootCL;

    public AgeSelectorButtonView(Context context) {
        super(context);

        // With no attributes, the texts, style and line order stay as the inflated layout defines
        // them.
        init(context, null);
    }

    public AgeSelectorButtonView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public AgeSelectorButtonView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        ViewGroup.inflate(context, R.layout.component_age_selector_button, this);
        ButterKnife.bind(this);

        // Letter spacing is in ems, so 0.2 adds a fifth of the text size between subtitle
        // characters.
        subtitleTV.setLetterSpacing(0.2f);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AgeSelectorButtonView);

            // Only attributes present in the XML are visited. An attribute left out triggers
            // nothing, including the line-order rebuild.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int styleable = typedArray.getIndex(i);
                // Indices within R.styleable.AgeSelectorButtonView
                switch (styleable) {
                    case 3: // title text
                        titleTV.setText(typedArray.getString(styleable));
                        break;
                    case 2: // subtitle text
                        subtitleTV.setText(typedArray.getString(styleable));
                        break;
                    case 1: // type
                        // Only a true value changes anything. The inner layout is then sized 192
                        // by 80 dp, converted by density, e.g. 384 by 160 px at density 2.0.
                        if (typedArray.getBoolean(styleable, false)) {
                            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_all_age_selector_state_background));
                            rootCL.setLayoutParams(new ConstraintLayout.LayoutParams((int)(192 * getResources().getDisplayMetrics().density),
                                                                         (int)(80 * getResources().getDisplayMetrics().density)));
                        }
                        break;
                    case 0: // age on top
                        // The line order is rebuilt only when this attribute is present; true puts
                        // the title above the subtitle.
                        isAgeOnTop(typedArray.getBoolean(styleable, true));
                        break;
                }
            }

            // Recycling returns the array for reuse, so it must not be read after this.
            typedArray.recycle();
        }
    }

    // Constraint values: -2 wrap content, 0 parent, 3 top, 4 bottom, 6 start, 7 end
    private void isAgeOnTop(boolean isAgeOnTop) {
        // Starts from an empty ConstraintSet, so the two text views get only the constraints set
        // here. Each one is wrap-sized and centred between the parent's start and end.
        ConstraintSet cs;

        if (isAgeOnTop) {
            cs = new ConstraintSet();
            cs.constrainHeight(R.id.textview_age_selector_button_title, -2);
            cs.constrainWidth(R.id.textview_age_selector_button_title, -2);
            // The top line sits a margin of 32 below the parent's top, since connect takes its
            // margin in pixels. The second line is attached to the first line's bottom with no
            // gap.
            cs.connect(R.id.textview_age_selector_button_title, 3, 0, 3, 32);
            cs.connect(R.id.textview_age_selector_button_title, 6, 0, 6, 0);
            cs.connect(R.id.textview_age_selector_button_title, 7, 0, 7, 0);

            cs.constrainHeight(R.id.textview_age_selector_button_subtitle, -2);
            cs.constrainWidth(R.id.textview_age_selector_button_subtitle, -2);
            cs.connect(R.id.textview_age_selector_button_subtitle, 6, 0, 6, 0);
            cs.connect(R.id.textview_age_selector_button_subtitle, 7, 0, 7, 0);
            cs.connect(R.id.textview_age_selector_button_subtitle, 3, R.id.textview_age_selector_button_title, 4, 0);

            cs.applyTo(rootCL);
        } else {
            cs = new ConstraintSet();
            cs.constrainHeight(R.id.textview_age_selector_button_subtitle, -2);
            cs.constrainWidth(R.id.textview_age_selector_button_subtitle, -2);
            // Reversed order: the subtitle is placed first, 40 px below the top, and the title
            // attaches to its bottom.
            cs.connect(R.id.textview_age_selector_button_subtitle, 3, 0, 3, 40);
            cs.connect(R.id.textview_age_selector_button_subtitle, 6, 0, 6, 0);
            cs.connect(R.id.textview_age_selector_button_subtitle, 7, 0, 7, 0);

            cs.constrainHeight(R.id.textview_age_selector_button_title, -2);
            cs.constrainWidth(R.id.textview_age_selector_button_title, -2);
            cs.connect(R.id.textview_age_selector_button_title, 6, 0, 6, 0);
            cs.connect(R.id.textview_age_selector_button_title, 7, 0, 7, 0);
            cs.connect(R.id.textview_age_selector_button_title, 3, R.id.textview_age_selector_button_subtitle, 4, 0);

            cs.applyTo(rootCL);
        }
    }

    private void onButtonClick() {
        // setSelected also passes the new state down to the child views, so drawables and text
        // colours that depend on state can follow it.
        setSelected(!isSelected());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        onButtonClick();
        return true;
    }

}
