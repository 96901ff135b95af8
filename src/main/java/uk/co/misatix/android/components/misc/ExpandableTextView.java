/*
 * Shows text clipped to a set number of lines, with a button that animates the view between that
 * clipped height and the full text height. setText marks the view for re-layout. The next
 * onMeasure then measures the text unclipped to record its full height, measures it clipped to
 * record the collapsed height, and shows the button only when the text runs past the limit. A
 * click flips isCollapsed and starts an ExpandCollapseAnimation that drives the view's layout
 * height and the text's max height together, while isAnimating makes the view swallow touches.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener;

public class ExpandableTextView extends LinearLayout {
    @BindView(R.id.expandable_text_view)
    TextView expandableTextView;
    @BindView(R.id.expand_collapse_button)
    View expandCollapseButton;

    private boolean isCollapsed = true;
    private boolean reLayout;
    private OnTextViewExpandListener onTextViewExpandListener;
    private int collapsedHeight;
    private boolean isAnimating;
    /**
     * The view's vertical space outside the text, read after a collapsed layout; each animated
     * height minus this gives the text's max height.
     */
    private int margin;
    private int textHeightExpanded;
    private int animationDuration;
    private int maxCollapsedLines;

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
        init();
    }

    /**
     * Estimates the unclipped text height. Example: line height 40, 5 lines, paddings 8 and 8 and
     * extra spacing 4 give 200 + 16 + 10 + 2 = 228.
     */
    private static int getTextHeight(TextView textView) {
        return Math.round(textView.getLineHeight() * textView.getLineCount()
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom()
                + textView.getLineSpacingExtra() / 2 * textView.getLineCount()
                + textView.getLineSpacingExtra() / 2);
    }

    private void init() {
        maxCollapsedLines = 3;
        animationDuration = 300;
        setOrientation(VERTICAL);
        // Starts hidden; setText shows the view once it gets non-empty text.
        setVisibility(GONE);

    }


    @OnClick(R.id.expand_collapse_button)
    public void onExpandCollapseButtonClick(View view) {

        // The button is hidden whenever the text fits within maxCollapsedLines, so clicks then do
        // nothing.
        if(expandCollapseButton.getVisibility() != VISIBLE) {
            return;
        }

        isCollapsed = !isCollapsed;

        isAnimating = true;

        if(onTextViewExpandListener != null) {
            onTextViewExpandListener.onChange(expandableTextView, !isCollapsed);
        }

        Animation animation;

        // Expanding targets the current height plus the text's growth; for example, a view of 200
        // with text of 150 and full text of 400 ends at 450. Collapsing returns to the height
        // measured with clipped lines.
        if(isCollapsed) {
            animation = new ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandCollapseAnimation(this, getHeight(),
                    getHeight() + textHeightExpanded- (expandableTextView.getHeight()));
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                isAnimating = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        clearAnimation();

        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps touches from reaching the text and the button.
        return isAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The two-pass measure runs once per setText, and not while the view is hidden.
        if(reLayout && getVisibility() != GONE) {
            reLayout = false;
            expandCollapseButton.setVisibility(GONE);
            expandableTextView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Text within the limit keeps unlimited lines and a hidden button; the measure just
            // done stands.
            if (expandableTextView.getLineCount() <= maxCollapsedLines) {
                return;
            }

            textHeightExpanded = getTextHeight(expandableTextView);

            // Measured collapsed in either state, so collapsing after new text goes to its height.
            expandableTextView.setMaxLines(maxCollapsedLines);

            expandCollapseButton.setVisibility(VISIBLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            collapsedHeight = getMeasuredHeight();

            if(isCollapsed) {
                // Posted so the heights are read after layout has applied the collapsed measure.
                expandableTextView.post(() -> margin = getHeight() - expandableTextView.getHeight());
            } else {
                // The view is already expanded, so it is measured again with all lines to keep its
                // expanded size.
                expandableTextView.setMaxLines(Integer.MAX_VALUE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(CharSequence text) {
        reLayout = true;
        // New text is measured free of the heights a past animation fixed.
        expandableTextView.setMaxHeight(Integer.MAX_VALUE);
        // Resets the fixed height that an animation's last frame left in the layout params.
        if (getLayoutParams() != null) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        expandableTextView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * maxCollapsedLines is read only in the measure that setText triggers, so call this before
     * setText for the count to apply to that text.
     */
    public void setup(OnTextViewExpandListener onTextViewExpandListener, int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
        this.onTextViewExpandListener = onTextViewExpandListener;
    }


    class ExpandCollapseAnimation extends Animation {
        private final View targetView;
        private final int startHeight;
        private final int endHeight;

        ExpandCollapseAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Example: with start 200 and end 450, an interpolated time of 0.5 gives 325, and with
            // a margin of 50 the text may be 275 tall.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            expandableTextView.setMaxHeight(newHeight - margin);
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
