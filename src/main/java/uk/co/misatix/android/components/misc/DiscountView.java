/*
 * Renders a promotion banner made of title and message text, a background colour and an image.
 * Construction inflates the layout and binds the child views; setupView then fills them from the
 * promotion's banner, and styleTextView applies each text's optional colours. Colours arrive as
 * strings and are parsed with Color.parseColor.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.promotion.Banner;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.models.promotion.Text;

public class DiscountView extends RelativeLayout {

  @BindView(R.id.relative_layout_background) View backgroundView;
  @BindView(R.id.rounded_image_view) RoundedImageView roundedImageView;
  @BindView(R.id.text_view_title) TextView textViewTitle;
  @BindView(R.id.text_view_message) TextView textViewMessage;

  public DiscountView(Context context) {
    super(context);
    init(context);
  }

  public DiscountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public DiscountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Inflating with attachToRoot true makes the layout this view's children, which ButterKnife.bind
   * then looks up, so bind must come after inflate.
   */
  void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.component_discount, this, true);
    ButterKnife.bind(this);
  }

  /**
   * A null colour string leaves the current colour untouched, and a string that parseColor rejects
   * falls back to the given default; for example "#FF0000" sets red, while "reddish" gives
   * defaultColor.
   */
  private void styleTextView(TextView textView, Text text, int defaultColor, int defaultBackground) {

    textView.setText(text.getText());

    if (text.getTextColour() != null) {
      try {
        int textColor = Color.parseColor(text.getTextColour());
        textView.setTextColor(textColor);
      } catch (IllegalArgumentException ignored) {
        textView.setTextColor(defaultColor);
      }
    }

    if (text.getBackgroundColour() != null) {
      try {
        int backgroundColor = Color.parseColor(text.getBackgroundColour());
        textView.setBackgroundColor(backgroundColor);
      } catch (IllegalArgumentException ignored) {
        textView.setBackgroundColor(defaultBackground);
      }
    }
  }

  public void setupView(Promotion promotion) {
    Banner banner = promotion.getBanner();
    styleTextView(textViewTitle, banner.getTitle(), getResources().getColor(R.color.greyBlue), getResources().getColor(R.color.transparent));
    styleTextView(textViewMessage, banner.getMessage(), getResources().getColor(R.color.greyBlue), getResources().getColor(R.color.transparent));

    // Unlike the text colours, an unparsable banner background is ignored, so the background from
    // the layout stays.
    if (banner.getBackgroundColour() != null) {
      try {
        int backgroundColor = Color.parseColor(banner.getBackgroundColour());
        backgroundView.setBackgroundColor(backgroundColor);
      } catch (IllegalArgumentException ignored) {}
    }

    // If the image fails to load, the announcement_photo drawable is shown in its place.
    RequestCreator requestBuilder = Picasso.with(getContext()).load(banner.getImageURL());
    requestBuilder.error(R.drawable.announcement_photo);
    requestBuilder.into(roundedImageView);
  }
}
