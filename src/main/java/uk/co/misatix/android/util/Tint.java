/*
 * Static helpers that recolour drawables and set them as a TextView's left compound drawable. Each
 * tint path mutates the drawable first, so the tint stays off other users of the same resource. It
 * then wraps the drawable with DrawableCompat, applies the colour in SRC_IN mode so only the
 * shape's alpha survives, and unwraps the result. The rotating variant turns the bitmap 180
 * degrees and tints again.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

public class Tint {

    private static Drawable rotate(Context context, Drawable drawable, int rotationAngleDegree) {

        // Works only on a BitmapDrawable; any other drawable fails this cast. The result is a new
        // drawable over new pixels, so it carries none of the input's tint.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree);
        Bitmap bitmapRotate = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return new BitmapDrawable(context.getResources(), bitmapRotate);
    }

    /**
     * Tints Drawable and sets to needed TextView as Drawable left.
     */
    public static void addSupportTextDrawableLeft(Context context, TextView textView, int drawableId, int tintColorId, boolean rotate) {
        Drawable drawable = tintDrawable(context, drawableId, tintColorId);
        if (rotate) {
            // The rotated copy is built from the raw bitmap and has lost the tint, hence the
            // second tintDrawable call; a null drawable from a missing resource fails inside
            // rotate.
            drawable = tintDrawable(context, rotate(context,drawable,180), tintColorId);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Tints drawable by given resource color id.
     */
    public static Drawable tintDrawable(Context context, int drawableId, int tintColorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // A missing resource yields null; the non-rotating addSupportTextDrawableLeft then clears
        // the left drawable rather than fail.
        if (drawable == null) {
            return null;
        }

        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context, tintColorId));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        return DrawableCompat.unwrap(drawable);
    }


    /**
     * Tints Drawable and sets to needed TextView as Drawable left.
     */
    public static void addSupportTextDrawableLeft(Context context, TextView textView, int drawableId, int tintColorId) {
        Drawable drawable = tintDrawable(context, drawableId, tintColorId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Tints drawable by given resource color id.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int tintColorId) {
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context, tintColorId));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        return DrawableCompat.unwrap(drawable);
    }

    /**
     * Tints drawable by given resource color string.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, String tintColor) {
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(
                drawable,
                Color.parseColor(tintColor));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        return DrawableCompat.unwrap(drawable);
    }

}
