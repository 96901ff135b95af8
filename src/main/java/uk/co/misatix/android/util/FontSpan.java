/*
 * Text span that swaps the typeface of the text it covers. It applies the same change when
 * measuring and when drawing, so layout and rendering agree.
 */
package uk.co.misatix.android.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public class FontSpan extends MetricAffectingSpan {
    private final Typeface font;

    public FontSpan(Typeface typeface) {
        this.font = typeface;
    }

    // Applies the font while keeping the style already set on the paint
    private final void update(TextPaint paint) {
        Typeface fontInPaint = paint.getTypeface();
        // A paint with no typeface counts as NORMAL. Bold from an outer span stays bold in the new
        // font, because its style is passed to Typeface.create.
        int styleInPaint = fontInPaint == null ? Typeface.NORMAL : fontInPaint.getStyle();
        paint.setTypeface(Typeface.create(this.font, styleInPaint));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        this.update(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        this.update(textPaint);
    }
}
