/*
 * Builds a tappable playlist card: it inflates its layout, binds the image, title and root views,
 * and starts an asynchronous image load. It then sets the title and click listener and gives the
 * root one of two heights based on the card type. All of this runs in the constructor, so each
 * card shows the PlaylistCard it was created with.
 */
package uk.co.misatix.android.components;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.cards.PlaylistCard;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.RemoteImageSize;

public class CategoryCardView extends RelativeLayout {
    /**
     * Heights are in density-independent pixels and are converted to physical pixels in the
     * constructor.
     */
    private static int LARGE_HEIGHT = 184;
    private static int SMALL_HEIGHT = 90;
    @BindView(R.id.image_image_view)
    ImageView imageView;

    @BindView(R.id.root_relative_layout)
    RelativeLayout rootRL;

    @BindView(R.id.text_view_title)
    TextView titleTextView;

    public CategoryCardView(Context context, PlaylistCard playlistCard, OnClickListener onClickListener) {
        super(context);

        inflate(getContext(), R.layout.component_category_card_view, this);
        // Binding has to come after inflate, because it looks up views that the inflated layout
        // supplies.
        ButterKnife.bind(this);

        RequestCreator requestBuilder = Picasso.with(context).load(RemoteImageSize.getPlaylistImage(playlistCard.getImageURL()));
        requestBuilder.placeholder(R.drawable.bkg_image_view_placeholder);
        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails.
        requestBuilder.error(Random.getEventPlaceHolder());
        // fit waits until the image view is measured and resizes the image to its bounds;
        // centerCrop then fills those bounds and crops the overflow.
        requestBuilder.fit();
        requestBuilder.centerCrop();
        requestBuilder.into(this.imageView);

        this.titleTextView.setText(playlistCard.getName());
        if (playlistCard.getName().equalsIgnoreCase("Performances & Shows")) {
            this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        }
        setOnClickListener(onClickListener);
        float f = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 2.0, 90 * 2.0 + 0.5 = 180.5, which truncates
        // to 180; at density 2.625, 236.25 + 0.5 gives 236.
        int i = (int) ((((float) SMALL_HEIGHT) * f) + 0.5f);
        this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        if ("playlistLarge".equalsIgnoreCase(playlistCard.getType())) {
            i = (int) ((((float) LARGE_HEIGHT) * f) + 0.5f);
            this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        }
        // -2 is WRAP_CONTENT for the width, so only the height is fixed, for example 368 px for a
        // large card at density 2.0.
        LayoutParams layoutParams = new LayoutParams(-2, i);
        this.rootRL.setLayoutParams(layoutParams);
    }
}
