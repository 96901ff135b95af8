/*
 * Frame layout holding one time label. Only the constructor that takes a time string inflates the
 * label layout and sets its text. The other three constructors leave the frame empty.
 */
package uk.co.misatix.android.components.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;

public final class TimeTextView extends FrameLayout {
    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeTextView(Context context, String time) {
        super(context);

        // Both checks throw if the argument is null, before any layout work.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(time, "title");

        View root = LayoutInflater.from(context)
                .inflate(R.layout.textview_activity_card_time, this, true);
        // Because inflate attaches to this, root is this frame itself, so the label is found among
        // its children.
        Intrinsics.checkNotNullExpressionValue(root, "root");

        TextView timeTextView = root.findViewById(R.id.textview_activity_card_time);
        Intrinsics.checkNotNullExpressionValue(timeTextView, "root.textview_activity_card_time");
        timeTextView.setText(time);
    }
}
