/*
 * Builds a card that shows a ticket's name, time, location text and banner image, inflating its
 * layout into itself and binding the child views with ButterKnife. The three-argument constructor
 * fills the card at once and makes the whole card clickable. The one-argument constructor leaves
 * the views empty until setView is called.
 */
package uk.co.misatix.android.components.lists;

import android.annotation.SuppressLint;
import android.content.Context;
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
import uk.co.misatix.android.models.cards.TicketCard;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Random;

public class TicketCardView extends LinearLayout {
    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.neighbourhood_text_view)
    TextView neighbourhoodTextView;
    @BindView(R.id.banner_image_view)
    ImageView imageView;

    /**
     * Leaves the bound views blank; nothing is shown until setView is called.
     */
    public TicketCardView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.vh_ticket_medium, this, true);

        ButterKnife.bind(this);
    }

    public TicketCardView(Context context, TicketCard ticketCard, View.OnClickListener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.vh_ticket_medium, this, true);

        // Binding must come before setView, which writes into the bound fields.
        ButterKnife.bind(this);

        setView(ticketCard);

        setOnClickListener(listener);
    }

    @SuppressLint("DefaultLocale")
    public void setView(TicketCard ticketCard) {
        nameTextView.setText(ticketCard.getName());

        timeTextView.setText(ticketCard.getTime());

        // Set up the location text views
        final String centreName = ticketCard.getNeighbourhood();
        final Double distance = ticketCard.getDistance();

        // There are three cases. A name and a distance give e.g. "Park 3.2 km", a name alone gives
        // just the name, and a missing name clears the text even when a distance is present.
        if (distance != null && centreName != null) {
            String formattedDistance;
            if (User.getDistanceUnit(getContext()) == User.DistanceUnit.KILOMETRES) {
                // The distance is taken as miles and scaled by 1.61 for kilometre users. For
                // example, 2.0 becomes 3.22 and is shown as 3.2 km, with the default locale's
                // decimal mark.
                formattedDistance = String.format("%.1f km", distance * 1.61);
            } else {
                formattedDistance = String.format("%.1f mi", distance);
            }

            String neighbourhoodText = centreName + " " + formattedDistance;
            neighbourhoodTextView.setText(neighbourhoodText);
        } else if (centreName != null) {
            neighbourhoodTextView.setText(centreName);
        } else {
            neighbourhoodTextView.setText(null);
        }

        // Load the card image, with a placeholder while loading and a random event image on error
        RequestCreator requestCreator = Picasso.with(getContext()).load(ticketCard.getImageURL());
        requestCreator.placeholder(R.drawable.bkg_image_view_placeholder);
        requestCreator.error(Random.getEventPlaceHolder());
        // fit waits until the image view has been measured and resizes the image to its bounds,
        // which centerCrop needs in order to crop.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageView);
    }
}
