/*
 * Renders a row card with an image, a title, a message, an optional row number and an action
 * button. The four-argument constructor chooses one of three layouts, binds the views, fills them
 * through setView and attaches the click listener. setView substitutes a default ActionButton when
 * the card has none, so the message and button helpers get a non-null button. It then loads a
 * thumbnail of the card's image.
 */
package uk.co.misatix.android.components.lists;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.cards.ActionButton;
import uk.co.misatix.android.models.cards.RowCard;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.RemoteImageSize;
import uk.co.misatix.android.util.Tint;

public class RowCardView extends LinearLayout {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.text_view_title)
    TextView title;

    @BindView(R.id.text_view_message)
    TextView message;

    @BindView(R.id.text_row_number)
    TextView rowNumberTextView;

    @BindView(R.id.action_button)
    TextView actionButtonTextView;

    public RowCardView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.vh_row_card, this, true);
        // This form only inflates and binds the plain row layout; setView is private, so the views
        // keep their layout defaults.
        ButterKnife.bind(this);
    }

    private void setDefaultMessage(String msg){
        message.setVisibility(VISIBLE);
        message.setText(msg);
        // Silver marks this fallback label, distinguishing it from the blueyGrey used by
        // setUpMessage.
        message.setTextColor(getResources().getColor(R.color.silver));
    }

    private void setUpActionButton(ActionButton button){

        // A missing button, or one without a title, is made INVISIBLE rather than GONE, so it
        // keeps its space in the row. Its listener is also cleared.
        if(button == null){
            actionButtonTextView.setVisibility(View.INVISIBLE);
            actionButtonTextView.setOnClickListener(null);
        }else{
            String text = button.getTitle();

            if (text == null){
                actionButtonTextView.setVisibility(View.INVISIBLE);
                actionButtonTextView.setOnClickListener(null);
            }else{
                actionButtonTextView.setVisibility(View.VISIBLE);
                actionButtonTextView.setText(text);

                // Fall back to the default colour if none or an invalid one is given.

                if(button.getTitleColour() != null){
                    try{
                        // parseColor accepts forms such as #RRGGBB and throws
                        // IllegalArgumentException for unknown strings; that case falls back to
                        // hoopBlue.
                        int colorInt = Color.parseColor(button.getTitleColour());
                        actionButtonTextView.setTextColor(colorInt);
                    }catch(IllegalArgumentException iae){
                        actionButtonTextView.setTextColor(getResources().getColor(R.color.hoopBlue));
                    }
                }else{
                    actionButtonTextView.setTextColor(getResources().getColor(R.color.hoopBlue));
                }

                // The drawable comes from shared resources; mutate below gives this view its own
                // copy, so tinting does not change other users of the drawable.
                Drawable buttonBackground = ContextCompat.getDrawable(getContext(), R.drawable.bkg_component_event_toolbar_book);

                // The background is tinted only when a colour is given and the drawable loaded;
                // otherwise the button keeps its layout background.
                if(button.getBackgroundColour() != null && buttonBackground != null){
                    buttonBackground = buttonBackground.mutate();
                    String colour = button.getBackgroundColour();
                    // Fall back to the default colour if none is given.

                    if(colour == null){
                        actionButtonTextView.setBackground(Tint.tintDrawable(getContext(), buttonBackground, R.color.silver_light));
                    }else{
                        actionButtonTextView.setBackground(Tint.tintDrawable(getContext(), buttonBackground, colour));
                    }
                }
            }
        }
    }

    private void setUpMessage(ActionButton actionButton){
        String text = actionButton.getMessage();

        // A null message sets the view to GONE, freeing its space, unlike the action button's
        // INVISIBLE.
        if(text == null){
            message.setVisibility(GONE);
        }else {
            message.setVisibility(VISIBLE);
            message.setText(text);

            // Fall back to the default colour if none or an invalid one is given.

            if (actionButton.getMessageColour() != null) {
                try {
                    // Unparseable colours fall back to blueyGrey, the same colour used when none
                    // is given.
                    int colorInt = Color.parseColor(actionButton.getMessageColour());
                    message.setTextColor(colorInt);
                } catch (IllegalArgumentException iae) {
                    message.setTextColor(getResources().getColor(R.color.blueyGrey));
                }
            } else {
                message.setTextColor(getResources().getColor(R.color.blueyGrey));
            }
        }
    }

    private void setView(RowCard card) {
        title.setText(card.getName());

        ActionButton button = card.getActionButton();

        if(button == null){
            // If there is no Action Button provided fill in the default one
            button = ActionButton.viewButton();
        }

        this.setUpMessage(button);
        this.setUpActionButton(button);

        // Only organiserRow cards (case ignored) whose button has no message get the silver
        // "Organiser" label. getType must not be null here, or this line throws.
        if (button.getMessage() == null && card.getType().equalsIgnoreCase("organiserRow")) {
            this.setDefaultMessage("Organiser");
        }

        int rowNumber = card.getRowNumber();

        // rowNumberTextView is bound optionally and may be absent, so both branches check for
        // null. A row number of zero or less hides the view; 3 shows "3".
        if(rowNumberTextView != null && rowNumber > 0){
            rowNumberTextView.setVisibility(VISIBLE);
            rowNumberTextView.setText(String.format("%s", rowNumber));

        }else{
            if(rowNumberTextView != null){
                rowNumberTextView.setVisibility(GONE);
            }
        }

        RequestCreator requestCreator = Picasso.with(getContext())
            .load(RemoteImageSize.getThumbnailImage(card.getImageURL()));
        requestCreator.placeholder(R.drawable.bkg_image_view_placeholder);
        requestCreator.error(Random.getEventPlaceHolder());
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(image);
    }

    public RowCardView(Context context, final RowCard card, boolean showDescriptionAsDefault, OnClickListener clickListener) {
        super(context);
        int layoutID;

        // showDescriptionAsDefault takes priority. Otherwise a positive row number picks the
        // numbered layout: row 2 gives vh_numbered_row_card, and row 0 gives vh_row_card.
        if(showDescriptionAsDefault){
            layoutID = R.layout.vh_organiser_row_card;
        }else{
            layoutID = card.getRowNumber() > 0 ? R.layout.vh_numbered_row_card : R.layout.vh_row_card;
        }

        LayoutInflater.from(getContext()).inflate(layoutID, this, true);
        ButterKnife.bind(this);

        // setView must follow bind, since it writes to the bound fields.
        setView(card);

        setOnClickListener(clickListener);

    }
}
