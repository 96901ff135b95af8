/*
 * Inflates the notice layout into itself, binds its views and fills the title and message with
 * default feed text. A tap on the dismiss view reaches the listener as onNoticeDismiss("dismiss").
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.OnFeedOperationListener;

public class HoopPicksNoticeView extends RelativeLayout {

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.message)
    TextView messageTextView;
    @BindView(R.id.background)
    ImageView background;
    private OnFeedOperationListener onFeedOperationListener;

    public HoopPicksNoticeView(Context context, OnFeedOperationListener onFeedOperationListener) {
        super(context);
        init(onFeedOperationListener);
    }

    private void init(OnFeedOperationListener onFeedOperationListener) {
        // Inflation must come before ButterKnife.bind, which needs the title, message, background
        // and dismiss views to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.component_notice, this, true);
        ButterKnife.bind(this);

        this.onFeedOperationListener = onFeedOperationListener;

        titleTextView.setText(R.string.vh_notice_default_feed_title);
        messageTextView.setText(R.string.vh_notice_default_feed_message);
    }

    @OnClick(R.id.dismiss)
    public void onDismissClick() {
        // The listener is not null-checked, so it must be non-null by the time dismiss is tapped.
        onFeedOperationListener.onNoticeDismiss("dismiss");
    }
}
