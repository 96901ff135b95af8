/*
 * Shows where an event takes place: place name, address, a static map, the nearest station's line
 * icons, amenity icons and venue ratings. The constructor inflates the layout, adds a lite-mode
 * map fragment to the host activity and hides the optional sections. setActivity then fills
 * everything from an Activity model and stores it for the click handlers. Taps open a geo intent
 * or a maps intent, a long press on the map copies the address, and the amenities button defers to
 * a listener from the caller. setActivity must run before any handler fires, since the handlers
 * read the stored model and listener.
 */
package uk.co.misatix.android.components.events;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.events.VenueRatingAdapter;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.activity.Benefit;
import uk.co.misatix.android.models.activity.Line;
import uk.co.misatix.android.models.activity.Station;
import uk.co.misatix.android.models.activity.VenueRating;
import uk.co.misatix.android.util.IntentBuilder;
import uk.co.misatix.android.util.Tracking;

public class EventVenueView extends RelativeLayout {

    @BindView(R.id.constraintlayout_event_venue)
    ConstraintLayout root;

    @BindView(R.id.textview_activity_venue_place)
    TextView placeTextView;
    @BindView(R.id.textview_activity_venue_address)
    TextView addressTextView;

    @BindViews({R.id.imageview_activity_venue_station_1,
            R.id.imageview_activity_venue_station_2,
            R.id.imageview_activity_venue_station_3})
    List<ImageView> stationIV;

    @BindViews({R.id.imageview_activity_venue_amenity_1,
            R.id.imageview_activity_venue_amenity_2,
            R.id.imageview_activity_venue_amenity_3,
            R.id.imageview_activity_venue_amenity_4,
            R.id.imageview_activity_venue_amenity_5})
    List<ImageView> amenitiesIV;

    @BindView(R.id.textview_activity_venue_station)
    TextView stationTV;
    @BindView(R.id.textview_activity_venue_amenity)
    TextView amenityTV;
    @BindView(R.id.textview_activity_venue_amenity_more)
    TextView amenityMoreBT;
    @BindView(R.id.button_activity_venue_direction)
    Button directionBT;

    @BindView(R.id.constraintlayout_activity_venue_station)
    ConstraintLayout stationCL;
    @BindView(R.id.constraintlayout_activity_venue_amenities)
    ConstraintLayout venueAmenitiesCL;
    @BindView(R.id.constraintlayout_activity_venue_rating)
    ConstraintLayout venueRatingCL;

    @BindView(R.id.recyclerview_activity_venue_rating)
    RecyclerView venueRatingRV;

    /**
     * Null when the view is built in edit mode, because the constructor returns before creating
     * it.
     */
    public SupportMapFragment mapFragment;
    /**
     * Event model given to setActivity; the click handlers read its address.
     */
    private Activity activity;
    private View.OnClickListener onAmenitiesClick;

    private VenueRatingAdapter venueRatingAdapter;

    public EventVenueView(Context context) {
        this(context, null);
    }


    public EventVenueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventVenueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.component_event_venue, this, true);

        setBackgroundResource(R.color.hoopWhite);

        ButterKnife.bind(this);

        // The layout editor preview has no host activity to add a fragment to, so setup stops
        // after binding.
        if (isInEditMode()) {
            return;
        }
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        // Lite mode draws a static image of the map, in keeping with the gestures turned off in
        // setActivity.
        googleMapOptions.liteMode(true);
        mapFragment = SupportMapFragment.newInstance(googleMapOptions);

        // The context must be an AppCompatActivity or this cast throws, and the fragment replaces
        // whatever sits in the map container.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_container, mapFragment);
        transaction.commit();

        // Station icons start GONE and amenity icons INVISIBLE, so unused station slots take no
        // space while the amenity row keeps its slots.
        for (ImageView imageView : stationIV) {
            imageView.setVisibility(GONE);
        }
        for (ImageView imageView : amenitiesIV) {
            imageView.setVisibility(INVISIBLE);
        }

        amenityTV.setVisibility(GONE);
        venueAmenitiesCL.setVisibility(GONE);
        amenityMoreBT.setVisibility(INVISIBLE);

        venueRatingRV.setHasFixedSize(true);
        venueRatingRV.setLayoutManager(new LinearLayoutManager(context));
        venueRatingAdapter = new VenueRatingAdapter();
        venueRatingRV.setAdapter(venueRatingAdapter);
    }

    /**
     * A null or empty list hides the whole amenities block.
     */
    private void displayAmenities(List<Benefit> amenities) {
        if (amenities != null && amenities.size() > 0) {
            List<String> temp = new ArrayList<>();
            for (Benefit benefit : amenities) {
                String scale1url = benefit.getImageURL(1);
                temp.add(scale1url);
            }

            // The HashSet drops duplicate URLs but also loses the list's order, so the icons
            // appear in no fixed order.
            List<String> amenitiesUrls = new ArrayList<>(new HashSet<>(temp));

            // With several amenities, up to five unique icons show and the button reads see-all. A
            // sixth unique URL turns the button into a count of the rest: 8 amenities with 8
            // different URLs show five icons and "+3". The count comes from all amenities, not the
            // unique URLs.
            if (amenities.size() != 1) {
                for (int i = 0; i < amenitiesUrls.size(); i++) {
                    // Reaching index 5 means all five icon views are filled, so the loop stops
                    // before amenitiesIV.get(5) would be out of range.
                    if (i == 5) {
                        amenityMoreBT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        amenityMoreBT.setText("+" + String.valueOf(amenities.size() - 5));
                        break;
                    }
                    amenityMoreBT.setText(R.string.collection_see_all_button);
                    amenityMoreBT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    RequestCreator imageRequest = Picasso.with(getContext()).load(amenitiesUrls.get(i));
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(amenitiesIV.get(i));
                    amenitiesIV.get(i).setVisibility(VISIBLE);
                }
                amenityTV.setVisibility(GONE);
                amenityMoreBT.setVisibility(VISIBLE);
            } else {
                RequestCreator imageRequest = Picasso.with(getContext()).load(amenities.get(0).getImageURL(1));
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(amenitiesIV.get(0));
                amenityTV.setText(amenities.get(0).getName());

                amenitiesIV.get(0).setVisibility(VISIBLE);
                amenityTV.setVisibility(VISIBLE);
                amenityMoreBT.setVisibility(INVISIBLE);
            }
            venueAmenitiesCL.setVisibility(VISIBLE);
        } else {
            venueAmenitiesCL.setVisibility(GONE);
        }
    }

    private void displayStation(Station station) {
        if (station != null) {
            stationTV.setText(station.getName());

            List<String> temp = new ArrayList<>();
            for (Line line : station.getLines()) {
                String imageUrl = line.getImageURL();
                temp.add(imageUrl);
            }

            // Line icons are deduplicated the same way, so a line listed twice shows one icon, and
            // at most three icons appear.
            List<String> imageUrls = new ArrayList<>(new HashSet<>(temp));
            // Only as many lines as there are image views
            for (int i = 0; i < imageUrls.size() && i < stationIV.size(); i++) {
                RequestCreator imageRequest = Picasso.with(getContext()).load(imageUrls.get(i));
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(stationIV.get(i));
                stationIV.get(i).setVisibility(VISIBLE);
            }

            stationCL.setVisibility(VISIBLE);

            // Cloning the root constraints and setting a horizontal bias of 1.0 pushes the
            // directions button to the end of its constrained span once the station row is shown.
            ConstraintSet set = new ConstraintSet();
            set.clone(root);
            set.setHorizontalBias(directionBT.getId(), 1.0F);
            set.applyTo(root);
        } else {
            stationCL.setVisibility(GONE);
        }
    }

    private void displayVenueRating(List<VenueRating> venueRatings) {
        if (venueRatings != null && venueRatings.size() > 0) {
            // Reads the list from the stored model rather than the argument, so it relies on
            // setActivity having set this.activity first.
            venueRatingAdapter.setData(activity.venueRatings);

            venueRatingCL.setVisibility(VISIBLE);
        } else {
            venueRatingCL.setVisibility(GONE);
        }
    }

    @OnClick({2131361949, 2131362614})
    public void onClick() {
        try {
            // Locale.ENGLISH keeps a dot as the decimal separator on any device locale. For
            // latitude 51.5 and longitude -0.12 this gives "geo:51.500000,-0.120000?q=", and the
            // encoded address is then appended.
            String uri = String.format(Locale.ENGLISH, "geo:%f,%f?q=", activity.address.latitude,
                    activity.address.longitude);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri + activity.address.toEncodedString()));
            // If no app can handle the intent, the exception is swallowed and the tap does
            // nothing.
            getContext().startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(2131363075)
    public void onMapClick() {
        getContext().startActivity(IntentBuilder.createGoogleMapsIntent(activity));
        // The tracking call runs only after startActivity returns without throwing.
        Tracking.trackAction("Navigation", "Map", "Google");
    }

    @OnLongClick(2131363075)
    public boolean onMapLongClick() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the address as its toString gives it, not the encoded form used for the geo
        // intent.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", activity.address.toString()));
        Toast.makeText(getContext(), R.string.activity_event_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the map's click handler does not also fire.
        return true;
    }

    @OnClick(R.id.textview_activity_venue_amenity_more)
    public void amenitiesClick() {
        // Relies on the listener passed to setActivity, which receives the more button as the
        // clicked view.
        onAmenitiesClick.onClick(amenityMoreBT);
    }

    public void setActivity(Activity activity, OnClickListener onAmenityClick) {
        this.activity = activity;
        this.onAmenitiesClick = onAmenityClick;

        // With no place name, the first address line becomes the place and the rest form the
        // address. For ["1 High St", "London", "N1"] the place reads "1 High St" and the address
        // reads "London" over "N1".
        String place = activity.place;
        List<String> addressArray = activity.address.toList();
        if (place == null) {
            place = addressArray.get(0);
            addressArray = addressArray.subList(1, addressArray.size());
        }

        placeTextView.setText(place);
        addressTextView.setText(TextUtils.join("\n", addressArray));

        // Taken before the async call so the callback uses this location whenever it fires.
        final LatLng location = activity.address.getLatLng();

        // The map can be changed only once this callback runs. It turns off the toolbar, zoom
        // buttons and gestures, centres on the venue at zoom 15 and adds one marker there.
        mapFragment.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(location);
            googleMap.addMarker(markerOptions);
        });

        // Station, ratings and amenities are filled last, after this.activity is stored, which
        // displayVenueRating needs.
        displayStation(activity.station);
        displayVenueRating(activity.venueRatings);
        displayAmenities(activity.amenities);
    }

}
