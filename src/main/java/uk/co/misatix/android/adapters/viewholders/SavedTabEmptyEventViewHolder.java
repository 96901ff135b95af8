/*
 * Shows the empty saved-tab message with a bookmark icon drawn inline between two text parts.
 * Tapping the row flips isEmptyStateStarTapped and calls setupView again. setupView picks the
 * filled or outline icon, sizes it to the text's line height and rebuilds the whole spanned text.
 * setupView needs subtitleTV bound before it runs.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Tint;

public class SavedTabEmptyEventViewHolder extends BaseViewHolder {
    @BindView(R.id.textview_cell_tab_empty_subtitle)
    TextView subtitleTV;

    /**
     * Starts false, so the first setupView shows the outline icon. Only the click listener changes
     * it.
     */
    private boolean isEmptyStateStarTapped;

    public SavedTabEmptyEventViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener((view) -> {
            isEmptyStateStarTapped = !isEmptyStateStarTapped;
            setupView();
        });
    }

    public static SavedTabEmptyEventViewHolder inflate(ViewGroup parent) {
        return new SavedTabEmptyEventViewHolder(getContentView(R.layout.cell_saved_tab_empty, parent));
    }

    public void setupView() {
        Drawable starIcon = isEmptyStateStarTapped
                ? Tint.tintDrawable(context, R.drawable.ic_bookmark, R.color.vh_card_event_star_saved)
                : Tint.tintDrawable(context, R.drawable.ic_bookmark_border, R.color.component_saved_events_page_star);
        if (starIcon != null) {
            // Makes the icon a square one line high, for example 48 by 48 pixels for a line height
            // of 48. getSize later reports that same 48 as the span width.
            starIcon.setBounds(0, 0, subtitleTV.getLineHeight(), subtitleTV.getLineHeight());
        }

        // Draws the star icon in place of the trailing space, aligned to the line bottom
        ImageSpan imageSpan = new ImageSpan(starIcon) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end,
                             float x, int top, int y, int bottom, Paint paint) {
                Drawable b = getDrawable();
                canvas.save();

                // Shifts the icon so its bottom meets the line bottom. With bottom 120 and a
                // bounds bottom of 48, the canvas moves down by 72.
                int transY = bottom - b.getBounds().bottom;

                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();
            }
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                Drawable d = getDrawable();
                Rect rect = d.getBounds();

                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    int fontHeight = fmPaint.descent - fmPaint.ascent;
                    int drHeight = rect.height();

                    // Scales the paint's ascent and descent to the icon height so the line grows
                    // to fit it. For example, ascent -40 and descent 10 give a font height of 50;
                    // a 60-pixel icon gives ratio 1.2, so ascent becomes -48 and descent 12.
                    float ratio = (float) drHeight / (float) fontHeight;
                    fm.ascent = Float.valueOf(fmPaint.ascent * ratio).intValue();
                    fm.descent = Float.valueOf(fmPaint.descent * ratio).intValue();
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }

                return rect.right;
            }

        };

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(context.getString(R.string.empty_event_part_1)).append(" ");

        // The span covers only the trailing space appended just above, so the icon replaces that
        // one character.
        ssb.setSpan(imageSpan,
                ssb.length() - 1,
                ssb.length(),
                0);

        ssb.append(context.getString(R.string.empty_event_part_2));

        subtitleTV.setText(ssb);
    }
}
