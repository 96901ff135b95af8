/*
 * Displays one amenity row: its name, an icon loaded by Picasso, vertical padding and a separator
 * that can be hidden. Everything is set once in the constructor from the given Benefit, and no
 * method here updates the row afterwards.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.Benefit;

public final class AmenityView extends ConstraintLayout {
    public AmenityView(Context context, Benefit amenity, int padding, boolean showSeparator) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        // Both checks throw before inflation if context or amenity is null.
        Intrinsics.checkNotNullParameter(amenity, "amenity");

        init(context, amenity, padding, showSeparator);
    }

    private final void init(Context context, Benefit amenity, int padding, boolean showSeparator){
        LayoutInflater.from(context).inflate(R.layout.component_amenity, this, true);
        ButterKnife.bind(this);

        TextView amenityText = findViewById(R.id.textview_amenity);
        // Only the top and bottom get the padding, in pixels; e.g. 16 gives 16 px above and below
        // and none at the sides.
        amenityText.setPadding(0, padding, 0, padding);

        // Set the title
        TextView titleTextView = findViewById(R.id.textview_amenity);
        Intrinsics.checkNotNullExpressionValue(titleTextView, "textview_amenity");
        titleTextView.setText(amenity.getName());

        // Load in the provided icon
        RequestCreator requestCreator = Picasso.with(getContext()).load(amenity.getImageURL(1.0F));
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into((ImageView) findViewById(R.id.imageview_amenity_icon));

        View separator = findViewById(R.id.separator);
        Intrinsics.checkNotNullExpressionValue(separator, "separator");
        // GONE also frees the separator's space, unlike INVISIBLE.
        separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }
}
