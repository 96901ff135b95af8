/*
 * Draws a tinted circle that shows either an icon or a short text, never both. Each icon setter
 * hides the text and shows the image, and setText and showText do the reverse. setSize switches
 * padding and text size between default and small. The circle tint and the optional icon tint go
 * through Tint.tintDrawable, and the text colour comes from a resource. The layout must be
 * inflated and bound in init before any setter runs.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

public class RoundTipView extends RelativeLayout {

    /**
     * Values accepted by setSize; any value other than SIZE_DEFAULT is handled as small.
     */
    public static final int SIZE_DEFAULT = 0;
    public static final int SIZE_SMALL = 1;

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.text_view)
    TextView textView;

    @BindView(R.id.layout_circle_background)
    RelativeLayout layoutCircleBackground;

    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;

    public RoundTipView(Context context) {
        super(context);
        init(context);
    }

    public RoundTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoundTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_round_tip, this, true);
        ButterKnife.bind(this);
    }

    public void setCircleBackgroundColor(int color) {
        // mutate() keeps the tint on this instance, so other views that use the circle drawable
        // keep their colour.
        Drawable circle = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.circle, null).mutate();
        layoutCircleBackground.setBackground(Tint.tintDrawable(getContext(), circle, color));
    }

    public void setIcon(int res, Integer color) {
        Drawable icon = ResourcesCompat.getDrawable(getContext().getResources(), res, null).mutate();
        // A null color keeps the icon's own colours.
        if (color != null) {
            icon = Tint.tintDrawable(getContext(), icon, color);
        }
        textView.setVisibility(GONE);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Picasso loads the image asynchronously, so the image view is shown at once and filled in
     * when the load finishes.
     */
    public void setIcon(String imageUrl) {
        Picasso.with(getContext()).load(imageUrl).into(imageView);

        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }

    public void setSize(int size) {
        if (size == SIZE_DEFAULT) {
            // The default size has no padding and 20sp text; the small branch adds 4dp padding on
            // every side and uses 16sp text.
            layoutContainer.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            int padding = Screen.convertDpToPixel(4);
            layoutContainer.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public void setText(String text, Integer color) {
        // A null color keeps whatever text colour was set before; otherwise the resource id is
        // resolved through ContextCompat.
        if (color != null) {
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        imageView.setVisibility(GONE);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    /**
     * Call to switch back to text view again
     */
    public void showText() {
        // Leaves the text and its colour unchanged, so whatever setText last set is shown again.
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

}
