/*
 * Lets the user choose from one to five stars, shows a title for the choice and reports it to an
 * optional listener. init inflates the layout, binds the title and star list, and applies any
 * size, margin, title and colour attributes from XML before painting every star in the default
 * colour. A tap reads the star's tag as its count, stores it and hands it to displaySelectedStar.
 * displaySelectedStar colours that many stars, greys out the rest with the default colour and
 * notifies the listener. setCurrentSelectedStar takes the same route without a tap.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import uk.co.misatix.android.R;

public class StarSelectorView extends ConstraintLayout {

    @BindView(R.id.textview_star_title)
    TextView titleTV;

    @BindViews({R.id.view_star_1, R.id.view_star_2, R.id.view_star_3, R.id.view_star_4, R.id.view_star_5})
    List<ImageView> stars;

    private ReviewStarListener reviewStarListener;

    /**
     * Zero means nothing has been chosen yet; a tap or setCurrentSelectedStar changes it, and
     * resetAllStar does not clear it.
     */
    private int currentSelectedStar = 0;

    /**
     * When true, every selection uses the fifth star's colour and title, whatever count was
     * picked.
     */
    private Boolean isStarYellow = false;

    public StarSelectorView(Context context) {
        super(context);
        init(context, null);
    }

    public StarSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewGroup.inflate(context, R.layout.component_star_selector, this);

        ButterKnife.bind(this);

        // The one-argument constructor passes null, so no XML attributes are read.
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarSelectorView);

            // getIndexCount covers only the attributes actually given, so attributes left out keep
            // the layout's own values rather than the defaults below.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attributeId = typedArray.getIndex(i);

                // Indices follow the attribute order of the StarSelectorView styleable
                switch (attributeId) {

                    case 0:
                        setStarMarginRight(typedArray.getDimensionPixelSize(attributeId, 8));
                        break;

                    case 1:
                        setStarHeightAndWidth(typedArray.getDimensionPixelSize(attributeId, 40));
                        break;

                    case 2:
                        titleTV.setVisibility(typedArray.getBoolean(attributeId, true) ? View.VISIBLE : View.GONE);
                        break;

                    case 3:
                        isStarYellow = typedArray.getBoolean(attributeId, false);
                        break;

                }

            }

            // The TypedArray must be recycled once read; attributes are applied before the reset
            // below paints the stars.
            typedArray.recycle();
        }

        resetAllStar();
    }

    /**
     * Only the colours and title are reset; currentSelectedStar and the listener are left alone.
     */
    private void resetAllStar() {
        for (ImageView view : stars) {
            view.setColorFilter(ContextCompat.getColor(getContext(), StarColor.DEFAULT_STAR.getStarColor()));
        }

        titleTV.setText(getContext().getString(StarColor.DEFAULT_STAR.starTitleId));
    }

    private void setStarHeightAndWidth(int starSizePx) {
        for (ImageView view : stars) {
            // The existing layout params are changed in place, so this relies on the stars already
            // having params from inflation.
            view.getLayoutParams().height = starSizePx;
            view.getLayoutParams().width = starSizePx;
        }

        getRootView().invalidate();
    }

    private void setStarMarginRight(int marginRight) {
        for (ImageView view : stars) {
            ((MarginLayoutParams) view.getLayoutParams()).rightMargin = marginRight;
        }

        getRootView().invalidate();

    }

    @OnClick({R.id.view_star_1, R.id.view_star_2, R.id.view_star_3, R.id.view_star_4, R.id.view_star_5})
    public void onStarClick(View view) {
        // Each star's tag must be a String holding its count, e.g. "3"; another tag type or
        // non-numeric text throws.
        int star = Integer.parseInt((String) view.getTag());
        currentSelectedStar = star;

        displaySelectedStar(star);

    }

    /**
     * Example: selectedStar 3 gives THIRD_STAR, so stars 0–2 get that colour and stars 3–4 the
     * default. A value of 0 makes every star default with the no-star title; any value above 5
     * also uses DEFAULT_STAR, and all five stars get the default colour.
     */
    private void displaySelectedStar(int selectedStar) {
        StarColor starColor = StarColor.fromInteger(selectedStar);

        if (isStarYellow) {
            starColor = StarColor.fromInteger(5);
        }

        titleTV.setText(getContext().getString(starColor.starTitleId));

        // The fixed bound of five matches the five ids bound into stars.
        for (int i = 0; i < 5; i++) {
            if (i < selectedStar) {
                stars.get(i).setColorFilter(ContextCompat.getColor(getContext(), starColor.getStarColor()));
            } else {
                stars.get(i).setColorFilter(ContextCompat.getColor(getContext(), StarColor.DEFAULT_STAR.getStarColor()));
            }
        }

        if (reviewStarListener != null) {
            // The listener gets the raw value, which can be 0 or outside 1–5 when it came from
            // setCurrentSelectedStar.
            reviewStarListener.onStartSelected(selectedStar);
        }
    }

    /**
     * Binding set click listeners, which made each star clickable; calling this afterwards
     * overrides that, so taps no longer count as clicks.
     */
    public void enableStars(boolean enable) {
        for(ImageView iv : stars) {
            iv.setClickable(enable);
        }
    }

    public int getCurrentSelectedStar() {
        return currentSelectedStar;
    }

    /**
     * The listener is notified here too, not only on taps.
     */
    public void setCurrentSelectedStar(int currentSelectedStar) {
        this.currentSelectedStar = currentSelectedStar;
        displaySelectedStar(this.currentSelectedStar);
    }

    public void setReviewStarListener(ReviewStarListener reviewStarListener) {
        this.reviewStarListener = reviewStarListener;
    }

    public interface ReviewStarListener {
        void onStartSelected(int starNumber);
    }

    /**
     * Each constant pairs a colour resource with a title string for that star count; DEFAULT_STAR
     * covers unselected stars and no selection.
     */
    enum StarColor {
        FIRST_STAR(R.color.star_1, R.string.star_1),
        SECOND_STAR(R.color.star_2, R.string.star_2),
        THIRD_STAR(R.color.star_3, R.string.star_3),
        FOURTH_STAR(R.color.star_4, R.string.star_4),
        FIFTH_STAR(R.color.star_5, R.string.star_5),
        DEFAULT_STAR(R.color.default_star, R.string.no_star);

        private final int starColor;
        private final int starTitleId;

        StarColor(int starColor, int starTitleId) {
            this.starColor = starColor;
            this.starTitleId = starTitleId;
        }

        public int getStarColor() {
            return starColor;
        }

        /**
         * Any value outside 1–5, including 0 and negatives, maps to DEFAULT_STAR.
         */
        public static StarColor fromInteger(int i) {
            switch (i) {
                case 1:
                    return FIRST_STAR;
                case 2:
                    return SECOND_STAR;
                case 3:
                    return THIRD_STAR;
                case 4:
                    return FOURTH_STAR;
                case 5:
                    return FIFTH_STAR;
                default:
                    return DEFAULT_STAR;
            }
        }
    }

}
