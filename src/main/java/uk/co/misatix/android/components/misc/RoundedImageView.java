/*
 * Clips every draw of the image to a rounded rectangle covering the whole view. All three
 * constructors call init, which sets the radius to the 4dp default converted to pixels.
 * setCornerRadius replaces that pixel value and redraws.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import uk.co.misatix.android.util.Screen;

/**
 * ImageView that shows its image with rounded corners (4dp), e.g. the activity photos.
 */
public class RoundedImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        cornerRadius = Screen.convertDpToPixel(CORNER_RADIUS_DP);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds span the full view, padding included, and are recomputed on each draw, so a
        // resize needs no separate handling.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Restoring to the saved count removes the clip, so nothing drawn after the image is
        // clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
