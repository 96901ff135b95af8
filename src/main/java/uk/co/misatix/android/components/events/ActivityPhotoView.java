/*
 * Shows up to four gallery photos of an activity in fixed image slots, with a "+N" counter taking
 * the fourth slot's place when the gallery holds more than four. setupView inflates the layout
 * into this view and hides every slot and the counter. It then walks the gallery once, loading
 * each of the first four urls through Picasso and switching to the counter for any later item.
 * Taps on the first photo and on the view-all text both go to the onImageClicked callback; while
 * that callback is null, taps do nothing.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundedImageView;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.RemoteImageSize;

public final class ActivityPhotoView extends ConstraintLayout {
    /**
     * Callback for taps, read at click time rather than when listeners are attached, so setting it
     * after setupView still takes effect.
     */
    private Function2<? super String, ? super Integer, Unit> onImageClicked;

    /**
     * Returns the stored callback under the exact parameter types callers use; the cast is
     * unchecked.
     */
    public final Function2<String, Integer, Unit> getOnImageClicked() {
        return (Function2<String, Integer, Unit>) this.onImageClicked;
    }

    public final void setOnImageClicked(Function2<? super String, ? super Integer, Unit> listener) {
        this.onImageClicked = listener;
    }

    public ActivityPhotoView(Context context) {
        super(context);
    }

    public ActivityPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setupView(Activity activity) {
        // Inflation happens here, not in the constructors, so the slot, counter and view-all views
        // exist only after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.component_activity_photo, this, true);
        // Slot order fixes placement: gallery item i goes to element i for i from 0 to 3.
        List<RoundedImageView> imageViews = CollectionsKt.listOf(new RoundedImageView[]{
                (RoundedImageView) findViewById(R.id.imageview_activity_photo_1),
                (RoundedImageView) findViewById(R.id.imageview_activity_photo_2),
                (RoundedImageView) findViewById(R.id.imageview_activity_photo_3),
                (RoundedImageView) findViewById(R.id.imageview_activity_photo_4)});
        Iterator<RoundedImageView> imageViewIterator = imageViews.iterator();

        // Starts every slot hidden, so only slots that receive a gallery item
        // become visible.
        while(imageViewIterator.hasNext()) {
            RoundedImageView it = imageViewIterator.next();
            it.setVisibility(View.GONE);
        }

        // The counter stays hidden unless the gallery loop reaches a fifth item.
        ConstraintLayout moreLayout = (ConstraintLayout)this.findViewById(R.id.constraintlayout_activity_photo_more);
        moreLayout.setVisibility(View.GONE);
        // A null activity or null gallery leaves all slots and the counter hidden, though the
        // click handlers below are still attached.
        if (activity != null) {
            List<String> gallery = activity.gallery;
            if (gallery != null) {
                int index = 0;

                for(Iterator<String> galleryIterator = gallery.iterator(); galleryIterator.hasNext(); index++) {
                    String url = galleryIterator.next();
                    // Example with six urls: indices 0 to 3 fill all four slots, then index 4
                    // hides the fourth slot and shows "+3", and index 5 repeats the same steps.
                    // With exactly four urls this branch never runs and all four photos show.
                    if (index >= 4) {
                        // Only three photos fit beside the "more" counter
                        RoundedImageView lastImageView = imageViews.get(3);
                        lastImageView.setVisibility(View.GONE);
                        ConstraintLayout moreContainer = (ConstraintLayout)this.findViewById(R.id.constraintlayout_activity_photo_more);
                        moreContainer.setVisibility(View.VISIBLE);
                        TextView countTextView = (TextView)this.findViewById(R.id.textview_activity_photo_count);
                        // Because the other operand is a String, the char is concatenated rather
                        // than added numerically, giving text such as "+3"; subtracting 3 counts
                        // the now hidden fourth photo among the extras.
                        countTextView.setText('+' + String.valueOf(gallery.size() - 3));
                    } else {
                        RoundedImageView imageView = imageViews.get(index);
                        imageView.setVisibility(View.VISIBLE);
                        // Requests the header-sized variant of the url, with a placeholder shown
                        // until it loads.
                        RequestCreator request = Picasso.with(this.getContext()).load(RemoteImageSize.getHeaderImage(url));
                        request.centerCrop();
                        request.placeholder(Random.getEventPlaceHolder());
                        // fit() waits for the slot to be measured and resizes to it, which gives
                        // centerCrop the target size it needs.
                        request.fit();
                        request.into((ImageView)imageViews.get(index));
                    }
                }

                // With one photo the view-all link is hidden; an empty gallery leaves it visible.
                if (gallery.size() == 1) {
                    TextView viewAllTextView = (TextView)this.findViewById(R.id.textview_activity_photo_view_all);
                    viewAllTextView.setVisibility(View.GONE);
                }
            }
        }

        ((RoundedImageView)this.findViewById(R.id.imageview_activity_photo_1)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function2<String, Integer, Unit> listener = ActivityPhotoView.this.getOnImageClicked();
                if (listener != null) {
                    // Sends null for the string and 0 for the index, the same arguments the
                    // view-all handler uses.
                    listener.invoke(null, 0);
                }

            }
        });
        ((TextView)this.findViewById(R.id.textview_activity_photo_view_all)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function2<String, Integer, Unit> listener = ActivityPhotoView.this.getOnImageClicked();
                if (listener != null) {
                    // Same callback and arguments as a tap on the first photo, so both entry
                    // points behave alike.
                    listener.invoke(null, 0);
                }

            }
        });
    }
}
