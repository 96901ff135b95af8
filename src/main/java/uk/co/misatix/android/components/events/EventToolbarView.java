/*
 * Fills a toolbar for one event card with a save toggle, a share button, a status message and an
 * action button. Construction inflates the layout and binds the four child views. setupView then
 * wires each part from the ActivityCard, using a stock view button when the card has none. Save
 * and share taps log analytics events, and save taps post String arrays on the shared bus carrying
 * a status word, the event id and the referer. Users who are not logged in get a sign-up dialog
 * instead of a save.
 */
package uk.co.misatix.android.components.events;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.ActionButton;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class EventToolbarView extends FrameLayout {

    @BindView(R.id.action_button)
    TextView actionButtonTextView;
    @BindView(R.id.info_text_view)
    TextView infoTextView;
    @BindView(R.id.button_save)
    ImageButton saveButton;
    @BindView(R.id.button_share)
    ImageButton shareButton;

    public EventToolbarView(Context context) {
        super(context);
        init();
    }

    public EventToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EventToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so the bound fields are ready before setupView is called.
     */
    private void init() {
        inflate(getContext(), R.layout.component_event_toolbar, this);
        ButterKnife.bind(this);
    }

    /**
     * A saved event gets the filled bookmark with the saved colour, and an unsaved one gets the
     * bordered bookmark with the default star colour.
     */
    private void setButtonIcon(boolean saved) {
        Drawable favouriteFilled = ContextCompat.getDrawable(getContext(), R.drawable.ic_bookmark);
        Drawable favouriteBordered = ContextCompat.getDrawable(getContext(), R.drawable.ic_bookmark_border);

        if (saved) {
            saveButton.setImageDrawable(favouriteFilled);
            saveButton.setColorFilter(getContext().getResources().getColor(R.color.vh_card_event_star_saved));
        } else {
            saveButton.setImageDrawable(favouriteBordered);
            saveButton.setColorFilter(getContext().getResources().getColor(R.color.component_saved_events_page_star));
        }
    }

    /**
     * A null title hides the button but keeps its space (INVISIBLE) and drops any earlier click
     * listener. This matters when the view is reused for another card.
     */
    private void setUpActionButton(ActionButton actionButton) {
        String actionButtonTitle = actionButton.getTitle();
        if (actionButtonTitle == null) {
            actionButtonTextView.setVisibility(View.INVISIBLE);
            actionButtonTextView.setOnClickListener(null);
            return;
        }

        actionButtonTextView.setVisibility(View.VISIBLE);
        actionButtonTextView.setText(actionButtonTitle);
        if (actionButton.getTitleColour() != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so a bad
            // colour string falls back to the same default blue as a missing one.
            try {
                int color = Color.parseColor(actionButton.getTitleColour());
                actionButtonTextView.setTextColor(color);
            } catch (IllegalArgumentException e) {
                actionButtonTextView.setTextColor(getResources().getColor(R.color.hoopBlue));
            }
        } else {
            actionButtonTextView.setTextColor(getResources().getColor(R.color.hoopBlue));
        }

        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.bkg_component_event_toolbar_book);
        if (actionButton.getBackgroundColour() != null && background != null) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // users of the same resource drawable.
            background = background.mutate();
            String backgroundColourString = actionButton.getBackgroundColour();
            Drawable drawable = backgroundColourString == null
                    ? Tint.tintDrawable(getContext(), background, R.color.silver_light)
                    : Tint.tintDrawable(getContext(), background, backgroundColourString);
            actionButtonTextView.setBackground(drawable);
        }
    }

    /**
     * A missing button or a missing message hides the text but leaves its space in the layout.
     */
    private void setUpMessage(ActionButton actionButton) {
        if (actionButton == null) {
            infoTextView.setVisibility(View.INVISIBLE);
            return;
        }

        String message = actionButton.getMessage();
        if (message == null) {
            infoTextView.setVisibility(View.INVISIBLE);
            return;
        }

        infoTextView.setVisibility(View.VISIBLE);
        infoTextView.setText(message);
        if (actionButton.getMessageColour() != null) {
            try {
                int color = Color.parseColor(actionButton.getMessageColour());
                infoTextView.setTextColor(color);
            } catch (IllegalArgumentException e) {
                infoTextView.setTextColor(getResources().getColor(R.color.greyBlue));
            }
        } else {
            infoTextView.setTextColor(getResources().getColor(R.color.greyBlue));
        }

        // The match ignores case, so "Small" or "SMALL" also give 12sp; any other style, including
        // null, gives 16sp.
        if ("small".equalsIgnoreCase(actionButton.getMessageStyle())) {
            infoTextView.setTextSize(12);
        } else {
            infoTextView.setTextSize(16);
        }
    }

    /**
     * event.getHasSaved() is the only saved state kept here, and the click handler flips it after
     * each tap.
     */
    private void setUpSaveButton(ActivityCard event, boolean isLoggedIn, String referer, BaseActivity activity) {
        if (isLoggedIn) {
            setButtonIcon(event.getHasSaved());
            saveButton.setOnClickListener(v1 -> {
                // The icon switches first so the tap shows at once. The branch below still reads
                // the old state: a saved event posts HAS_DELETED, and an unsaved one logs
                // eventSave and posts HAS_SAVED.
                setButtonIcon(!event.getHasSaved());
                if (event.getHasSaved()) {
                    BusProvider.getInstance().post(new String[]{"HAS_DELETED", event.getId().toString(), referer});
                } else {
                    Bundle params = new Bundle();
                    params.putString("content_category", event.getCategory());
                    params.putString("content_category_group", event.getCategoryGroup());
                    params.putString("content_name", event.getName());
                    params.putString("fb_content_id", event.getId().toString());
                    params.putString("fb_currency", "GBP");
                    // Remove all null values
                    for (String key : new ArrayList<>(params.keySet())) {
                        if (params.getString(key) == null) {
                            params.remove(key);
                        }
                    }
                    AppEventsLogger.newLogger(activity).logEvent("eventSave", params);
                    BusProvider.getInstance().post(new String[]{"HAS_SAVED", event.getId().toString(), referer});
                }
                // Flipping the flag last keeps the icon, the bus message and the model in step, so
                // the next tap does the reverse.
                event.setHasSaved(!event.getHasSaved());
            });
        } else {
            // Logged-out taps open the sign-up dialog tagged with the event id and never change
            // the saved state.
            saveButton.setOnClickListener(v1 -> SignUpDialogFragment.newInstance("Auth_Modal_Saved Events", event.getId())
                    .show(activity.getSupportFragmentManager(), "dialog"));
        }
    }

    private void setUpShareButton(ActivityCard event, String referer, BaseActivity activity) {
        // Without a share URL the button keeps its place but is hidden and does nothing when
        // tapped.
        if (event.getShareURL() == null) {
            shareButton.setVisibility(View.INVISIBLE);
            shareButton.setOnClickListener(null);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString("content_category", event.getCategory());
                params.putString("content_category_group", event.getCategoryGroup());
                params.putString("content_name", event.getName());
                params.putString("fb_content_id", event.getId().toString());
                params.putString("fb_currency", "GBP");
                // Remove all null values
                for (String key : new ArrayList<>(params.keySet())) {
                    if (params.getString(key) == null) {
                        params.remove(key);
                    }
                }
                AppEventsLogger.newLogger(activity).logEvent("eventShare", params);
                Intent sendIntent = new Intent();
                // The shared text is the event name, a space, then the share URL.
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", event.getName(), event.getShareURL().toString()));
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, "Share Event"));
                Tracking.track(new AnalyticsEvent.Builder(activity)
                        .setEventFields("Social", "Share", null)
                        .setReferer(referer)
                        .setEntityID(event.getId())
                        .build());
            });
        }
    }

    public void setupView(ActivityCard event, boolean isLoggedIn, String referer) {
        // The context must be a BaseActivity or this cast throws ClassCastException. The handlers
        // use it to start activities, show the dialog and build loggers.
        BaseActivity activity = (BaseActivity) getContext();
        setUpSaveButton(event, isLoggedIn, referer, activity);
        setUpShareButton(event, referer, activity);
        ActionButton actionButton = event.getActionButton();
        if (actionButton == null) {
            // Falling back to the stock view button means the message and the action button are
            // always set from a non-null object here.
            actionButton = ActionButton.viewButton();
        }
        setUpMessage(actionButton);
        setUpActionButton(actionButton);
    }
}
