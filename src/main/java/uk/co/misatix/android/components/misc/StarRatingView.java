/*
 * Draws a read-only row of five stars for a fractional rating. Each setRating call first loads
 * three drawables (full, half and empty) for the chosen theme into shared fields. It then resets
 * every star to empty and asks setImageViewStar to upgrade each star the rating reaches. The star
 * ImageViews come from ButterKnife binding in init, so setRating only works once construction has
 * finished.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Tint;

public class StarRatingView extends RelativeLayout {

  /**
   * setRating checks only for BLUE_THEME, so DEFAULT_THEME and any other value get the default
   * drawables.
   */
  public static final int DEFAULT_THEME = 0;
  public static final int BLUE_THEME = 3;
  /**
   * These are written by setBlueTheme or setDefaultTheme on every setRating call and read right
   * after; mutate() gives each copy its own state, so tinting here does not change other users of
   * the same resource.
   */
  Drawable halfStarDrawable;
  Drawable starDrawable;
  Drawable emptyStarDrawable;
  /**
   * These stay null until ButterKnife.bind in init fills them from the inflated layout.
   */
  @BindView(R.id.image_view_five) ImageView imageViewFive;
  @BindView(R.id.image_view_four) ImageView imageViewFour;
  @BindView(R.id.image_view_one) ImageView imageViewOne;
  @BindView(R.id.image_view_three) ImageView imageViewThree;
  @BindView(R.id.image_view_two) ImageView imageViewTwo;

  public StarRatingView(Context context) {
    super(context);
    init(context);

  }

  private void init(Context context) {

    // With attachToRoot true, the layout's children are added straight under this view; binding
    // must come after this, or the ids are not found.
    LayoutInflater.from(context).inflate(R.layout.component_star_rating, this, true);
    ButterKnife.bind(this);

  }

  private void setBlueTheme() {
    emptyStarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.star_blue).mutate();
    starDrawable = Tint.tintDrawable(getContext(), R.drawable.icon_star, R.color.hoop_blue).mutate();
    halfStarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.star_half_blue).mutate();
  }

  private void setDefaultTheme() {
    emptyStarDrawable = Tint.tintDrawable(getContext(), R.drawable.icon_star, R.color.star_rating_empty).mutate();
    starDrawable = Tint.tintDrawable(getContext(), R.drawable.icon_star, R.color.hoop_yellow).mutate();
    halfStarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_half_star).mutate();
  }

  public StarRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Compares the rating with this star's zero-based index. A gap above 0.25 and below 0.9 draws a
   * half star, a gap of 0.9 or more draws a full one, and anything else leaves the star as it is.
   * For example, rating 3.5 on star 3 gives 0.5, a half star, while rating 3.2 gives 0.2, which
   * leaves the star empty.
   */
  private void setImageViewStar(ImageView view,
      Drawable fullDrawable,
      Drawable halfDrawable,
      float rating, int starNumber
  ) {
    // Example: for rating 2.6, star 1 gives 1.6 (full), star 2 gives 0.6 (half), and setRating
    // never calls this for star 3.
    double difference = rating - starNumber;
    if (difference > 0.25 && difference < 0.9) {
      view.setImageDrawable(halfDrawable);
    } else if (difference >= 0.9) {
      view.setImageDrawable(fullDrawable);
    }
  }

  /**
   * The drawables are rebuilt on each call, so changing the theme between calls takes effect at
   * once.
   */
  public void setRating(int theme, float rating) {

    if (theme == BLUE_THEME) {
      setBlueTheme();
    } else {
      setDefaultTheme();
    }

    // Every star is reset first because setImageViewStar leaves a star untouched when its gap is
    // small; without this, stars from an earlier, higher rating would stay lit.
    imageViewOne.setImageDrawable(emptyStarDrawable);
    imageViewTwo.setImageDrawable(emptyStarDrawable);
    imageViewThree.setImageDrawable(emptyStarDrawable);
    imageViewFour.setImageDrawable(emptyStarDrawable);
    imageViewFive.setImageDrawable(emptyStarDrawable);

    // Each guard skips stars the rating does not pass, so zero or a negative rating leaves all
    // five empty, and a rating of 5 or more fills all five.
    if (rating > 0) {
      setImageViewStar(imageViewOne, starDrawable, halfStarDrawable, rating, 0);
    }

    if (rating > 1) {
      setImageViewStar(imageViewTwo, starDrawable, halfStarDrawable, rating, 1);
    }

    if (rating > 2) {
      setImageViewStar(imageViewThree, starDrawable, halfStarDrawable, rating, 2);
    }

    if (rating > 3) {
      setImageViewStar(imageViewFour, starDrawable, halfStarDrawable, rating, 3);
    }

    if (rating > 4) {
      setImageViewStar(imageViewFive, starDrawable, halfStarDrawable, rating, 4);
    }

  }
}
