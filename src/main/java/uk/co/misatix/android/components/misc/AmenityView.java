package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import d.l.b.C;
import d.l.b.J;

import f.e.b.j_2;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.Benefit;

public final class AmenityView extends ConstraintLayout {
    public AmenityView(Context context, Benefit amenity, int padding, boolean showSeparator) {
        super(context);

        j_2.b(context, "context");
        j_2.b(amenity, "amenity");

        init(context, amenity, padding, showSeparator);
    }

    /**
     * Padding is applied to top and bottom only, so horizontal spacing comes from the layout.
     */
    private final void init(Context context, Benefit amenity, int padding, boolean showSeparator){
        LayoutInflater.from(context).inflate(R.layout.component_amenity, this, true);
        ButterKnife.bind(this);

        TextView amenityText = findViewById(R.id.textview_amenity);
        amenityText.setPadding(0, padding, 0, padding);

        // Set the title
        TextView titleTextView = findViewById(R.id.textview_amenity);
        j_2.a(titleTextView, "textview_amenity");
        titleTextView.setText(amenity.getName());

        // Load in the provided icon
        J requestCreator = C.a(getContext()).a(amenity.getImageURL(1.0F));
        requestCreator.c();
        requestCreator.a();
        requestCreator.a((ImageView) findViewById(R.id.imageview_amenity_icon));

        // GONE rather than INVISIBLE, so a hidden separator takes no space.
        View separator = findViewById(R.id.separator);
        j_2.a(separator, "separator");
        separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }
}
