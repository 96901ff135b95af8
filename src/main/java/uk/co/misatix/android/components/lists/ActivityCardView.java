package uk.co.misatix.android.components.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.Screen;

/**
 * Card for one activity, built in code: image, name, category and ages, location, its times, and
 * a bookmark that saves or unsaves it. A large card has a taller image.
 * <p>
 * Taps on the bookmark post the same bus messages as the activity page's save button
 * ("HAS_SAVED"/"HAS_DELETED", the id, the referer), which EventDispatcher sends to the server.
 */
public class ActivityCardView extends FrameLayout {

    private static final int SMALL_IMAGE_HEIGHT_DP = 120;
    private static final int LARGE_IMAGE_HEIGHT_DP = 184;

    private ImageView imageView;
    private ImageView saveImageView;
    private TextView highlightTextView;
    private TextView nameTextView;
    private TextView categoryTextView;
    private TextView locationTextView;
    private LinearLayout timesContainer;

    private boolean isLarge;
    private ActivityCard card;

    /**
     * Used from layouts, e.g. the organiser page's next activity. Always a medium card.
     */
    public ActivityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    public ActivityCardView(Context context, boolean isLarge) {
        super(context);
        init(context, isLarge);
    }

    /**
     * A card for a collection: shown at once with its save button, and the listener gets taps on
     * the whole card.
     */
    public ActivityCardView(Context context, boolean isLarge, ActivityCard card, String referer, View.OnClickListener listener) {
        super(context);
        init(context, isLarge);
        setCard(card, referer, true);
        setOnClickListener(listener);
    }

    private void init(Context context, boolean isLarge) {
        this.isLarge = isLarge;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.component_activity_card_view, this, true);

        imageView = findViewById(R.id.imageview_activity_card_image);
        saveImageView = findViewById(R.id.imageview_activity_card_save);
        highlightTextView = findViewById(R.id.textview_activity_card_highlight);
        nameTextView = findViewById(R.id.textview_activity_card_name);
        categoryTextView = findViewById(R.id.textview_activity_card_category);
        locationTextView = findViewById(R.id.textview_activity_card_location);
        timesContainer = findViewById(R.id.linearlayout_activity_card_times);

        int imageHeight = Screen.convertDpToPixel(isLarge ? LARGE_IMAGE_HEIGHT_DP : SMALL_IMAGE_HEIGHT_DP);
        imageView.getLayoutParams().height = imageHeight;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public boolean isLarge() {
        return isLarge;
    }

    /**
     * Shows the card. The referer is sent with saves made from this card, e.g. "Saved Events".
     * A null card leaves the view as it was.
     */
    public void setCard(ActivityCard card, String referer, boolean showSaveButton) {
        if (card == null) {
            return;
        }
        this.card = card;

        loadImage(card);

        setTextAndVisibility(highlightTextView, card.getHighlightText());
        setTextAndVisibility(nameTextView, card.getName());
        setTextAndVisibility(categoryTextView, categoryText(card));
        setTextAndVisibility(locationTextView, locationText(card));

        timesContainer.removeAllViews();
        List<String> times = card.getTimes();
        if (times != null) {
            for (String time : times) {
                if (time != null) {
                    timesContainer.addView(new TimeTextView(getContext(), time));
                }
            }
        }
        timesContainer.setVisibility(timesContainer.getChildCount() > 0 ? VISIBLE : GONE);

        setUpSaveButton(card, referer, showSaveButton);
    }

    private void loadImage(ActivityCard card) {
        String url = card.getHeaderImage();
        // Picasso rejects an empty path, so a card without an image shows the placeholder only.
        if (url == null || url.trim().isEmpty()) {
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.bkg_image_view_placeholder);
            return;
        }
        RequestCreator requestCreator = Picasso.with(getContext()).load(url);
        requestCreator.placeholder(R.drawable.bkg_image_view_placeholder);
        requestCreator.error(Random.getEventPlaceHolder());
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageView);
    }

    /**
     * Category and ages joined, e.g. "Swimming · 3-5 years". Category "event" shows just the ages,
     * as on the activity page.
     */
    private static String categoryText(ActivityCard card) {
        String category = card.getCategory();
        String ages = card.getAges();
        if (category == null || category.isEmpty()) {
            return ages;
        }
        if (ages == null || ages.isEmpty()) {
            return category;
        }
        if (category.equalsIgnoreCase("event")) {
            return ages;
        }
        return category + " \u00b7 " + ages;
    }

    /**
     * Neighbourhood and distance, e.g. "Soho 1.2 mi" or "Soho 1.9 km" in the user's unit.
     */
    @SuppressLint("DefaultLocale")
    private String locationText(ActivityCard card) {
        StringBuilder location = new StringBuilder();
        if (card.getNeighbourhood() != null) {
            location.append(card.getNeighbourhood());
        }
        Double distance = card.getDistance();
        if (distance != null) {
            if (location.length() > 0) {
                location.append(' ');
            }
            // Distances come in miles.
            if (User.getDistanceUnit(getContext()) == User.DistanceUnit.KILOMETRES) {
                location.append(String.format("%.1f km", distance * 1.61));
            } else {
                location.append(String.format("%.1f mi", distance));
            }
        }
        return location.toString();
    }

    private void setUpSaveButton(final ActivityCard card, final String referer, boolean showSaveButton) {
        if (!showSaveButton || card.getId() == null) {
            saveImageView.setVisibility(GONE);
            saveImageView.setOnClickListener(null);
            return;
        }

        saveImageView.setVisibility(VISIBLE);
        setSaveIcon(card.getHasSaved());

        saveImageView.setOnClickListener(view -> {
            User user = User.from(getContext());
            boolean isLoggedIn = user != null && !user.isGuest();

            // A guest is asked to sign up instead, when the card is shown in a screen that can
            // host the dialog.
            if (!isLoggedIn) {
                if (getContext() instanceof FragmentActivity) {
                    SignUpDialogFragment.newInstance("Auth_Modal_Saved Events", card.getId())
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog");
                }
                return;
            }

            // The message carries the state before the tap; the flag flips last.
            String action = card.getHasSaved() ? "HAS_DELETED" : "HAS_SAVED";
            BusProvider.getInstance().post(new String[]{action, card.getId().toString(), referer});
            card.setHasSaved(!card.getHasSaved());
            setSaveIcon(card.getHasSaved());
        });
    }

    /**
     * The saved state shows a filled bookmark tinted with the saved colour, otherwise an outline.
     */
    private void setSaveIcon(boolean saved) {
        if (saved) {
            saveImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bookmark));
            saveImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.vh_card_event_star_saved));
        } else {
            saveImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bookmark_border));
            saveImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.component_saved_events_page_star));
        }
    }

    private static void setTextAndVisibility(TextView textView, String text) {
        if (text == null || text.isEmpty()) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public ActivityCard getCard() {
        return card;
    }
}
