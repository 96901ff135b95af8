/*
 * Displays a small organiser card. Both constructors inflate the small organiser layout into this
 * view and bind its child views. setView then fills in the name, description, rating and review
 * count, and starts asynchronous Picasso loads for the photo and the logo. The three-argument
 * constructor also fills the card and attaches the given click listener. The one-argument
 * constructor leaves the card empty until setView is called.
 */
package uk.co.misatix.android.components.lists;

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
import uk.co.misatix.android.components.misc.StarRatingView;
import uk.co.misatix.android.models.cards.OrganiserCard;
import uk.co.misatix.android.util.Random;

public class OrganiserCardView extends LinearLayout {

    @BindView(R.id.photo_view)
    ImageView photoView;

    @BindView(R.id.logo_view)
    ImageView logoView;

    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @BindView(R.id.category_text_view)
    TextView categoryTextView;

    @BindView(R.id.star_rating_view)
    StarRatingView starRatingView;

    @BindView(R.id.text_view_review_count)
    TextView reviewCountTextView;

    public OrganiserCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vh_organiser_small, this, true);
        // Binding must come after inflation, because the lookups search this view's new children;
        // setView writes to these fields and needs them set.
        ButterKnife.bind(this);
    }

    public void setView(OrganiserCard card) {
        nameTextView.setText(card.getName());
        String categoryName = card.getDescription();
        categoryTextView.setText(categoryName);
        starRatingView.setRating(3, card.getAverageRating());
        // Concatenating with an empty string passes a CharSequence, so setText never reads the
        // count as a string resource id.
        reviewCountTextView.setText("" + card.getReviewCount());
        String photoURL = card.getPhotoURL();

        RequestCreator requestCreator = Picasso.with(getContext())
            .load(photoURL);
        // The placeholder shows while the image loads, and Random.getEventPlaceHolder supplies the
        // image shown if the load fails. fit waits for the ImageView's measured size, and
        // centerCrop fills it by cropping any overflow.
        requestCreator.placeholder(R.drawable.bkg_image_view_placeholder);
        requestCreator.error(Random.getEventPlaceHolder());
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(photoView);

        String logoURL = card.getLogoURL();

        // The logo request uses the same placeholder, error, fit and crop settings as the photo,
        // but loads into logoView.
        RequestCreator requestCreator2 = Picasso.with(getContext())
            .load(logoURL);
        requestCreator2.placeholder(R.drawable.bkg_image_view_placeholder);
        requestCreator2.error(Random.getEventPlaceHolder());
        requestCreator2.fit();
        requestCreator2.centerCrop();
        requestCreator2.into(logoView);
    }

    public OrganiserCardView(Context context, OrganiserCard organiserCard, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vh_organiser_small, this, true);
        ButterKnife.bind(this);
        // setView runs only after bind, so the bound fields exist when it writes to them.
        setView(organiserCard);
        setOnClickListener(clickListener);
    }
}
