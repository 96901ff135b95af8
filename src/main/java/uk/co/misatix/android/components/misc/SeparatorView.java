package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.misatix.android.R;

/**
 * A one pixel high, full width separator line. Left padding indents the line.
 */
public class SeparatorView extends FrameLayout {

    public SeparatorView(Context context) {
        super(context);
        init(context);
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The line is a child, so padding set on this view moves the line in from the edges.
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.separator));
        addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
