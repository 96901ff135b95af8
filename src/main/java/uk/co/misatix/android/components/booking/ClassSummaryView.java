/*
 * Builds a one-row summary for a class, a ticket or a plain message. Each constructor inflates the
 * same layout and binds the four child views, then passes its data through setCircleAppearance and
 * setLabelsText. A non-null availability reason marks the row as inactive: the circle shows an "X"
 * and the reason appears in the third label. Otherwise the circle shows the first letter of the
 * title. Only the ticket constructor passes a remaining-sessions count; the other two pass null.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;
import uk.co.misatix.android.models.booking.Term;
import uk.co.misatix.android.models.booking.Ticket;

public class ClassSummaryView extends LinearLayout {

    @BindView(R.id.textview_day)
    TextView dayTextView;

    @BindView(R.id.textview_time)
    TextView timeTextView;

    @BindView(R.id.textview_remaining_sessions)
    TextView remainingSessionsTextView;

    @BindView(R.id.round_tip)
    RoundTipView roundTipView;


    public ClassSummaryView(Context context, String message) {
        super(context);

        inflate(context, R.layout.component_term_summary_view, this);
        ButterKnife.bind(this);

        // In the layout editor the constructor stops after inflating and binding, so a preview
        // never reads model data.
        if(isInEditMode()) {
            return;
        }

        // The message is passed as the reason. A non-null message therefore gives the inactive "X"
        // circle and fills the third label, while the title label is set to null.
        setCircleAppearance(message, null);
        setLabelsText(context, null, message, null, null);
    }

    public ClassSummaryView(Context context, Term.Class theClass) {
        super(context);

        inflate(context, R.layout.component_term_summary_view, this);
        ButterKnife.bind(this);

        if(isInEditMode()) {
            return;
        }

        setCircleAppearance(theClass.getAvailability(), theClass.getTitle());
        setLabelsText(context, theClass.getTitle(), theClass.getTimes(), theClass.getAvailability(), null);
    }

    public ClassSummaryView(Context context, Ticket ticket) {
        super(context);

        inflate(context, R.layout.component_term_summary_view, this);
        ButterKnife.bind(this);

        if(isInEditMode()) {
            return;
        }

        setCircleAppearance(ticket.getAvailability(), ticket.getTitle());
        setLabelsText(context, ticket.getTitle(), ticket.getTimes(), ticket.getAvailability(), ticket.getRemainingSessions());
    }

    /**
     * Chooses the circle style from the reason alone. A reason of "Full" gives a silver "X" on the
     * inactive background. A null reason with the title "Yoga" gives a blue "Y" on the active
     * background. The active branch needs a title of at least one character.
     */
    private void setCircleAppearance(String reason, String title) {
        if (reason != null) {
            roundTipView.setText("X", R.color.silver);
            roundTipView.setCircleBackgroundColor(R.color.inactive_circle_background);
        } else {
            roundTipView.setText(title.substring(0, 1), R.color.hoop_blue);
            roundTipView.setCircleBackgroundColor(R.color.active_circle_background);
        }
    }

    /**
     * Fills the title and time labels, then picks the third label's content in priority order: the
     * reason first, then the session count, and otherwise the label is hidden.
     */
    private void setLabelsText(Context context, String title, String times, String reason, Integer remainingSessions) {
        dayTextView.setText(title);
        timeTextView.setText(times);

        if (reason != null) {
            remainingSessionsTextView.setText(reason);
            remainingSessionsTextView.setVisibility(View.VISIBLE);
        } else if (remainingSessions == null || remainingSessions < 0) {
            remainingSessionsTextView.setVisibility(View.GONE);
        } else {
            // The count serves as both the plural selector and the format argument, so 1 and 3
            // each pick their matching plural form and insert the number.
            remainingSessionsTextView.setText(context.getResources().getQuantityString(R.plurals.sessions_remaining, remainingSessions, remainingSessions));
            remainingSessionsTextView.setVisibility(View.VISIBLE);
        }
    }
}
