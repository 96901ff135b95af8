/*
 * Shows one RecyclerView row that renders a MultiPurposeCard in one of several layouts picked by
 * its type string: a countdown panel, a link card with a large image, or a prompt card for sharing
 * or recommending. bind stores the card and calls initialState. initialState resets panel
 * visibility, then either hands off to configureCountdownCard or configureLinkCard, or fills the
 * shared prompt views itself. Clicks go through small private handlers that log a tracking action
 * and forward to the action or close listener given at construction. When the owner calls
 * onPostAction, the stored card's type selects a thank-you view with confetti, and share cards are
 * rebound five seconds later on the main thread.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardCloseListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardPostListener;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.util.Confetti;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

/**
 * Implements MultiPurposeCardPostListener so its owner can tell this holder, once a share or
 * recommend action completes, to switch to its thank-you state.
 */
public final class MultiPurposeCardViewHolder extends RecyclerView.ViewHolder implements MultiPurposeCardPostListener {
    /**
     * Single shared factory instance; rows are built through Companion.inflate.
     */
    public static final Companion Companion = new Companion();
    private final MultiPurposeCardActionListener multiPurposeCardActionListener;
    private final MultiPurposeCardCloseListener multiPurposeCardCloseListener;
    /**
     * Last card passed to bind with a non-null argument, and null until then. onPostAction, both
     * thank-you views and the delayed share rebind read this field rather than any captured card.
     */
    MultiPurposeCard multiPurposeCard;

    public static final class Companion {
        private Companion() {
        }

        public final MultiPurposeCardViewHolder inflate(ViewGroup viewGroup, MultiPurposeCardActionListener multiPurposeCardActionListener, MultiPurposeCardCloseListener multiPurposeCardCloseListener) {
            // Inflates against the parent so its layout params resolve, but with attachToRoot
            // false because RecyclerView adds the item view itself.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_multi_purpose_card, viewGroup, false);
            Companion companion = MultiPurposeCardViewHolder.Companion;
            return new MultiPurposeCardViewHolder(inflate, multiPurposeCardActionListener, multiPurposeCardCloseListener);
        }
    }

    public MultiPurposeCardViewHolder(View view, MultiPurposeCardActionListener multiPurposeCardActionListener, MultiPurposeCardCloseListener multiPurposeCardCloseListener) {
        super(view);
        this.multiPurposeCardActionListener = multiPurposeCardActionListener;
        this.multiPurposeCardCloseListener = multiPurposeCardCloseListener;
    }

    /**
     * Fills the countdown panel's time, title, message and button text; initialState has already
     * shown that panel and hidden the content panel. The click handler reads the button URL from
     * the card captured here, not from the field.
     */
    private final void configureCountdownCard(final MultiPurposeCard multiPurposeCard) {
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_countdown_time_left);
        textView.setText(multiPurposeCard.getTime());
        TextView textView2 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_countdown_title);
        textView2.setText(multiPurposeCard.getTitle());
        TextView textView3 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_countdown_text);
        textView3.setText(multiPurposeCard.getMessage());
        TextView textView4 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_countdown_action);
        textView4.setText(multiPurposeCard.getButtonText());
        ((TextView) view.findViewById(R.id.textview_multi_purpose_card_countdown_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                onActionCountDownClicked(multiPurposeCard.getButtonURL());
            }
        });
    }

    /**
     * Turns the content panel into a link card by hiding the close icon, title, small icon and
     * check area and showing the large icon. initialState shows the close icon, small icon and
     * title again for prompt types, so a reused holder that last showed a link card is restored
     * there.
     */
    private final void configureLinkCard(final MultiPurposeCard multiPurposeCard) {
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
        textView.setText(multiPurposeCard.getButtonText());
        TextView textView2 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_text);
        textView2.setText(multiPurposeCard.getMessage());
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_close);
        // GONE frees the space as well as hiding the view.
        imageView.setVisibility(View.GONE);
        TextView textView3 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_title);
        textView3.setVisibility(View.GONE);
        imageView = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon);
        imageView.setVisibility(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_multi_purpose_card_check);
        relativeLayout.setVisibility(View.GONE);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon_big);
        imageView2.setVisibility(View.VISIBLE);
        // fit() waits until the ImageView has been measured and resizes the image to its bounds;
        // centerCrop then fills those bounds, cropping any overflow.
        RequestCreator request = Picasso.with(view.getContext()).load(multiPurposeCard.getIconURL());
        request.fit();
        request.centerCrop();
        request.into((ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon_big));
        ((TextView) view.findViewById(R.id.textview_multi_purpose_card_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                onActionLinkClicked(multiPurposeCard.getButtonURL());
            }
        });
    }

    /**
     * Countdown and link types return early after their own setup. Share and recommend log a view
     * event, set their action label, then continue into the common prompt setup. A null or unknown
     * type also gets the prompt setup but keeps whatever action label the view already had, and
     * its click listeners do nothing.
     */
    private final void initialState(final MultiPurposeCard multiPurposeCard) {
        View view = this.itemView;
        // Resets both panels first because the holder is reused across cards; without it, a row
        // that last showed a countdown would keep that panel for other types.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintlayout_multi_purpose_card_countdown);
        constraintLayout.setVisibility(View.GONE);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.constraintlayout_multi_purpose_card_content);
        constraintLayout2.setVisibility(View.VISIBLE);
        String type = multiPurposeCard.getType();
        if (type != null) {
            switch (type) {
                case "countdownMedium":
                    constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintlayout_multi_purpose_card_countdown);
                    constraintLayout.setVisibility(View.VISIBLE);
                    constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.constraintlayout_multi_purpose_card_content);
                    constraintLayout2.setVisibility(View.GONE);
                    configureCountdownCard(multiPurposeCard);
                    return;
                case "shareMedium":
                    Tracking.trackAction("Share Card", "View", "Share Hoop");
                    TextView textView3 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
                    textView3.setText(R.string.refer_friend);
                    break;
                case "linkMedium":
                    configureLinkCard(multiPurposeCard);
                    return;
                case "recommendMedium":
                    Tracking.trackAction("Share Card", "View", "Recommend an organiser");
                    TextView textView4 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
                    textView4.setText(R.string.recommend);
                    break;
                default:
                    break;
            }
        }
        ((ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon_big)).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.imageview_multi_purpose_card_close)).setVisibility(View.VISIBLE);
        // The prompt path requires getPrompt() to be non-null, since its icon URL, title and
        // message are read directly here and below.
        RequestCreator request = Picasso.with(view.getContext()).load(multiPurposeCard.getPrompt().iconURL);
        request.fit();
        request.centerCrop();
        request.into((ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon));
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon);
        imageView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_multi_purpose_card_check);
        relativeLayout.setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_title);
        textView.setText(multiPurposeCard.getPrompt().title);
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_text);
        textView2.setText(multiPurposeCard.getPrompt().message);
        textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
        textView.setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.imageview_multi_purpose_card_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The type comes from the card captured when these listeners were set, so the
                // branch matches that bind.
                String cardType = multiPurposeCard.getType();
                if ("recommendMedium".equals(cardType)) {
                    onRecommendClose();
                } else if ("shareMedium".equals(cardType)) {
                    onShareClose();
                }
            }
        });
        ((TextView) view.findViewById(R.id.textview_multi_purpose_card_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                String cardType = multiPurposeCard.getType();
                if ("recommendMedium".equals(cardType)) {
                    onActionRecommendClicked();
                } else if ("shareMedium".equals(cardType)) {
                    onActionShareClicked(multiPurposeCard);
                }
            }
        });
    }

    /**
     * A null URL skips both the tracking event and the listener call.
     */
    private final void onActionCountDownClicked(String str) {
        if (str != null) {
            Tracking.trackAction("Share Card", "Press", "Countdown");
            this.multiPurposeCardActionListener.onCountdownClicked(str);
        }
    }

    /**
     * Same as the countdown handler but without tracking; a null URL is ignored.
     */
    private final void onActionLinkClicked(String str) {
        if (str != null) {
            this.multiPurposeCardActionListener.onLinkClicked(str);
        }
    }

    private final void onActionRecommendClicked() {
        View view = this.itemView;
        Tracking.trackAction("Share Card", "Press", "Recommend an organiser");
        this.multiPurposeCardActionListener.onRecommendClicked();
    }

    private final void onActionShareClicked(MultiPurposeCard multiPurposeCard) {
        View view = this.itemView;
        Tracking.trackAction("Share Card", "Press", "Share Hoop");
        this.multiPurposeCardActionListener.onShareClicked(multiPurposeCard);
    }

    /**
     * Stores true under SHOW_RECOMMEND_CARD, then passes getAdapterPosition(), which is
     * RecyclerView.NO_POSITION if the row is no longer bound to an adapter position.
     */
    private final void onRecommendClose() {
        View view = this.itemView;
        Tracking.trackAction("Share Card", "Dismiss", "Recommend an organiser");
        Preferences.from(view.getContext()).putBoolean("SHOW_RECOMMEND_CARD", true);
        this.multiPurposeCardCloseListener.onRecommendClose(getAdapterPosition());
    }

    /**
     * Swaps the prompt icon, title and message for the card's thanks values, relabels the action
     * as recommend again, and plays confetti over the card. Each thanks value falls back to null
     * when no card is stored or getThanks() is null. The action listener set in initialState stays
     * in place, so pressing the button runs the recommend action again.
     */
    private final void onRecommendPostAction() {
        View view = this.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon);
        imageView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_multi_purpose_card_check);
        relativeLayout.setVisibility(View.GONE);
        Picasso loader = Picasso.with(view.getContext());
        MultiPurposeCard multiPurposeCard = this.multiPurposeCard;
        RequestCreator request = loader.load(multiPurposeCard != null && multiPurposeCard.getThanks() != null ? multiPurposeCard.getThanks().iconURL : null);
        request.fit();
        request.centerCrop();
        request.into((ImageView) this.itemView.findViewById(R.id.imageview_multi_purpose_card_icon));
        TextView textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_title);
        MultiPurposeCard multiPurposeCard2 = this.multiPurposeCard;
        textView.setText(multiPurposeCard2 != null && multiPurposeCard2.getThanks() != null ? multiPurposeCard2.getThanks().title : null);
        textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_text);
        MultiPurposeCard multiPurposeCard3 = this.multiPurposeCard;
        textView.setText(multiPurposeCard3 != null && multiPurposeCard3.getThanks() != null ? multiPurposeCard3.getThanks().message : null);
        TextView textView2 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
        textView2.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.textview_multi_purpose_card_action)).setText(R.string.recommend_again);
        View view2 = this.itemView;
        CardView cardView = (CardView) view2.findViewById(R.id.cardview_multi_purpose_card);
        Confetti.startConfetti(view2.getContext(), cardView);
    }

    /**
     * Same as onRecommendClose, using the SHOW_SHARE_CARD key and the share close callback.
     */
    private final void onShareClose() {
        View view = this.itemView;
        Tracking.trackAction("Share Card", "Dismiss", "Share Hoop");
        Preferences.from(view.getContext()).putBoolean("SHOW_SHARE_CARD", true);
        this.multiPurposeCardCloseListener.onShareClose(getAdapterPosition());
    }

    /**
     * Uses the same thanks content and confetti as the recommend version, but hides the action
     * button, and the card reverts by itself after the delay.
     */
    private final void onSharePostAction() {
        View view = this.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_multi_purpose_card_icon);
        imageView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_multi_purpose_card_check);
        relativeLayout.setVisibility(View.GONE);
        Picasso loader = Picasso.with(view.getContext());
        MultiPurposeCard multiPurposeCard = this.multiPurposeCard;
        RequestCreator request = loader.load(multiPurposeCard != null && multiPurposeCard.getThanks() != null ? multiPurposeCard.getThanks().iconURL : null);
        request.fit();
        request.centerCrop();
        request.into((ImageView) this.itemView.findViewById(R.id.imageview_multi_purpose_card_icon));
        TextView textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_title);
        MultiPurposeCard multiPurposeCard2 = this.multiPurposeCard;
        textView.setText(multiPurposeCard2 != null && multiPurposeCard2.getThanks() != null ? multiPurposeCard2.getThanks().title : null);
        textView = (TextView) view.findViewById(R.id.textview_multi_purpose_card_text);
        MultiPurposeCard multiPurposeCard3 = this.multiPurposeCard;
        textView.setText(multiPurposeCard3 != null && multiPurposeCard3.getThanks() != null ? multiPurposeCard3.getThanks().message : null);
        TextView textView2 = (TextView) view.findViewById(R.id.textview_multi_purpose_card_action);
        textView2.setVisibility(View.GONE);
        View view2 = this.itemView;
        CardView cardView = (CardView) view2.findViewById(R.id.cardview_multi_purpose_card);
        Confetti.startConfetti(view2.getContext(), cardView);
        // After five seconds, rebind the card on the main thread to restore its initial state
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // bind changes views, and views may only be changed on the UI thread, so the
                // rebind is posted to the main looper rather than run on this thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        // Reads the field when the post runs: if the holder was rebound to another
                        // card meanwhile, that card is the one bound again.
                        bind(MultiPurposeCardViewHolder.this.multiPurposeCard);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * A null card leaves the holder and the stored card untouched and returns null. Otherwise it
     * returns Unit.INSTANCE.
     */
    public final Unit bind(MultiPurposeCard multiPurposeCard) {
        if (multiPurposeCard != null) {
            this.multiPurposeCard = multiPurposeCard;
            // Setting the field here is what onPostAction and the delayed share rebind depend on.
            initialState(multiPurposeCard);
            return Unit.INSTANCE;
        }
        return null;
    }

    @Override
    public void onPostAction() {
        String str = null;
        MultiPurposeCard multiPurposeCard = this.multiPurposeCard;
        if (multiPurposeCard != null) {
            str = multiPurposeCard.getType();
        }
        if (str != null) {
            // Each hash case is confirmed with equals, so a different string whose hash collides
            // returns without acting.
            switch (str.hashCode()) {
                case -121690060:
                    if (str.equals("shareMedium")) {
                        onSharePostAction();
                        return;
                    }
                    return;
                case 1885409105:
                    if (str.equals("recommendMedium")) {
                        onRecommendPostAction();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
