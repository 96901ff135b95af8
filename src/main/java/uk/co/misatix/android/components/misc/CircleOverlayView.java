/*
 * Draws a gradient overlay on top of the layout's children and, once a hole position is set, cuts
 * a transparent circle into it at that point. The overlay is painted into an off-screen bitmap the
 * size of the view; each layout pass discards it so the next draw recreates it at the new size.
 * setHolePosition stores the centre and requests a redraw, and createWindowFrame repaints the
 * bitmap on every draw.
 */
package uk.co.misatix.android.components.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import uk.co.misatix.android.R;

public class CircleOverlayView extends LinearLayout {

  /**
   * -1 for both coordinates means no hole has been set, so only the gradient is drawn.
   */
  float centerX = -1;
  float centerY = -1;
  int radius;
  private Bitmap bitmap;


  public CircleOverlayView(Context context) {
    super(context);
  }

  public CircleOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
          int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      createWindowFrame();
    } else {
      // The reused bitmap is cleared so the previous frame, such as an older hole, cannot blend
      // through the semi-opaque gradient.
      bitmap.eraseColor(Color.TRANSPARENT);
      createWindowFrame();
    }

    canvas.drawBitmap(bitmap, 0, 0, null);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    bitmap = null;
  }

  protected void createWindowFrame() {
    Canvas osCanvas = new Canvas(bitmap);

    RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

    Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    outerPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), getResources().getColor(R.color.hoop_green), getResources().getColor(R.color.hoopDarkGreen), Shader.TileMode.MIRROR));
    outerPaint.setAlpha(245);
    osCanvas.drawRect(outerRectangle, outerPaint);

    if (centerX == -1 && centerY == -1)
      return;

    outerPaint.setColor(Color.TRANSPARENT);
    // SRC_OUT with a transparent source clears the pixels the circle covers, leaving a see-through
    // hole instead of painting a shape.
    outerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    // getContext() must be an Activity, or the cast below throws.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // For example, a 1080-pixel-wide display gives (int)(270 × 0.9) = 243 pixels.
    radius = (int) ((displayMetrics.widthPixels / 4.0f) * 0.9f); //Set the radius of the transparent circle

    osCanvas.drawCircle(centerX, centerY, radius, outerPaint);
  }

  public void setHolePosition(float x, float y) {
    centerX = x;
    centerY = y;
    invalidate();
  }

  @Override
  public boolean isInEditMode() {
    return true;
  }
}
