/*
 * Picasso transformation that draws the source bitmap into a new bitmap of the same size as a
 * rounded rectangle with the given corner radius, leaving the cut-off corners transparent.
 */
package uk.co.misatix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {

    //~ Instance Fields

    private final int radius;

    //~ Constructors

    public RoundedTransformation(int radius) {
        this.radius = radius;
    }

    //~ Methods

    @Override public String key() {
        // The radius is part of the key, so Picasso caches results for different radii separately.
        return "rounded(radius=" + radius + ")";
    }

    @Override public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills the rounded rectangle with the source pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (source != output) {
            // Picasso expects the input to be recycled when a different bitmap is returned. Here
            // the output is always new, so the source is always recycled and must not be used
            // after this call.
            source.recycle();
        }
        return output;
    }
}
