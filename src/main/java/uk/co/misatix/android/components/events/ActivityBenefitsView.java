/*
 * Fills up to four fixed benefit slots, each a container with a name label and an image loaded
 * through Picasso. The constructors inflate nothing. setupView first picks the vertical or
 * horizontal layout, inflates it and binds the fields, so no field may be touched before that
 * call. The slots are hidden first and then shown in order for as many benefits as exist.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.Benefit;

public class ActivityBenefitsView extends RelativeLayout {

    /**
     * Slot containers. Each is set GONE or VISIBLE as a whole, so an empty slot hides both its
     * image and its text.
     */
    @BindView(R.id.layout_first_container)
    RelativeLayout layoutFirstContainer;
    @BindView(R.id.layout_second_container)
    RelativeLayout layoutSecondContainer;
    @BindView(R.id.layout_third_container)
    RelativeLayout layoutThirdContainer;
    @BindView(R.id.layout_fourth_container)
    RelativeLayout layoutFourthContainer;

    @BindView(R.id.image_view_first_benefit)
    ImageView imageViewFirstBenefit;
    @BindView(R.id.text_view_first_benefit)
    TextView textViewFirstBenefit;

    @BindView(R.id.image_view_second_benefit)
    ImageView imageViewSecondBenefit;
    @BindView(R.id.text_view_second_benefit)
    TextView textViewSecondBenefit;

    @BindView(R.id.image_view_third_benefit)
    ImageView imageViewThirdBenefit;
    @BindView(R.id.text_view_third_benefit)
    TextView textViewThirdBenefit;

    @BindView(R.id.image_view_fourth_benefit)
    ImageView imageViewFourthBenefit;
    @BindView(R.id.text_view_fourth_benefit)
    TextView textViewFourthBenefit;

    public ActivityBenefitsView(Context context) {
        super(context);
    }

    /**
     * isVertical only chooses which layout resource is inflated, so both layouts must define all
     * twelve ids that the binding requires.
     */
    public void setupView(List<Benefit> benefits, boolean isVertical) {
        if (isVertical) {
            // Inflate the vertical view.
            LayoutInflater.from(getContext()).inflate(R.layout.component_activity_benefits_vertical, this, true);
        } else {
            // Inflate the horizontal view.
            LayoutInflater.from(getContext()).inflate(R.layout.component_activity_benefits_horizontal, this, true);
        }
        // Binding must follow the inflate call, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);

        // Resetting all four slots to GONE means the later checks only ever turn slots on. With
        // two benefits, slots one and two end VISIBLE while three and four stay GONE.
        layoutFirstContainer.setVisibility(GONE);
        layoutSecondContainer.setVisibility(GONE);
        layoutThirdContainer.setVisibility(GONE);
        layoutFourthContainer.setVisibility(GONE);

        // The display density is read once and passed to every getImageURL call.
        float scale = getContext().getResources().getDisplayMetrics().density;

        if (benefits.size() >= 1) {
            layoutFirstContainer.setVisibility(VISIBLE);
            textViewFirstBenefit.setText(benefits.get(0).getName());

            RequestCreator requestFirst = Picasso.with(getContext()).load(benefits.get(0).getImageURL(scale));
            // fit() waits until the ImageView is measured and resizes the bitmap to its bounds.
            // centerInside keeps the whole image visible without cropping.
            requestFirst.fit();
            requestFirst.centerInside();
            requestFirst.into(imageViewFirstBenefit);
        }

        if (benefits.size() >= 2) {
            layoutSecondContainer.setVisibility(VISIBLE);
            textViewSecondBenefit.setText(benefits.get(1).getName());

            RequestCreator requestSecond = Picasso.with(getContext()).load(benefits.get(1).getImageURL(scale));
            requestSecond.fit();
            requestSecond.centerInside();
            requestSecond.into(imageViewSecondBenefit);
        }

        if (benefits.size() >= 3) {
            layoutThirdContainer.setVisibility(VISIBLE);
            textViewThirdBenefit.setText(benefits.get(2).getName());

            RequestCreator requestThird = Picasso.with(getContext()).load(benefits.get(2).getImageURL(scale));
            requestThird.fit();
            requestThird.centerInside();
            requestThird.into(imageViewThirdBenefit);
        }

        // Entries beyond the fourth have no slot and are ignored, so a list of six shows only
        // indices 0 to 3.
        if (benefits.size() >= 4) {
            layoutFourthContainer.setVisibility(VISIBLE);
            textViewFourthBenefit.setText(benefits.get(3).getName());

            RequestCreator requestFourth = Picasso.with(getContext()).load(benefits.get(3).getImageURL(scale));
            requestFourth.fit();
            requestFourth.centerInside();
            requestFourth.into(imageViewFourthBenefit);
        }
    }

    public ActivityBenefitsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityBenefitsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityBenefitsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
