/*
 * Shows one event image in a zoomable photo view: either a placeholder or a picture fetched from a
 * URL. The five-argument constructor inflates the layout and may swap the URL for its header form.
 * It then passes the request to Picasso. The mask constructor fills in default values before
 * handing off to it.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.github.chrisbanes.photoview.PhotoView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.RemoteImageSize;

public final class EventImageView extends ConstraintLayout {

	public EventImageView(Context context) {
		super(context);
	}

	public EventImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EventImageView(Context context, String imageURL, boolean centerCrop, boolean zoomable, boolean headerImage) {
		super(context);
		// Attaching the inflated layout to this view is what lets the findViewById lookups below
		// find the photo view.
		LayoutInflater.from(context).inflate(R.layout.component_event_image, this, true);
		PhotoView imageView = findViewById(R.id.imageview_event_image);
		imageView.setZoomable(zoomable);
		// The header rewrite runs before the null check, so if it yields null the placeholder is
		// shown.
		if (headerImage) {
			imageURL = RemoteImageSize.getHeaderImage(imageURL);
		}
		if (imageURL == null) {
			((PhotoView) findViewById(R.id.imageview_event_image)).setImageResource(Random.getEventPlaceHolder());
		} else {
			RequestCreator imageRequest = Picasso.with(context).load(imageURL);
			// fit() sizes the download to the view's measured bounds, and a failed load falls back
			// to the same placeholder used for a missing URL.
			imageRequest.fit();
			imageRequest.error(Random.getEventPlaceHolder());
			if(centerCrop) {
				imageRequest.centerCrop();
			} else {
				imageRequest.centerInside();
			}
			imageRequest.into((PhotoView) findViewById(R.id.imageview_event_image));
		}
	}

	// Applies the default values for the arguments flagged in defaultsMask
	public EventImageView(Context context, String imageURL, boolean centerCrop, boolean zoomable, boolean headerImage,
			int defaultsMask, DefaultConstructorMarker marker) {
		// Each set bit overrides one argument: 4 forces centerCrop true, 8 forces zoomable false
		// and 0x10 forces headerImage true. For example, a mask of 0x14 gives centerCrop and
		// headerImage true while zoomable keeps the passed value.
		this(context, imageURL, (defaultsMask & 4) != 0 ? true : centerCrop, (defaultsMask & 8) != 0 ? false : zoomable,
				(defaultsMask & 0x10) != 0 ? true : headerImage);
	}
}
