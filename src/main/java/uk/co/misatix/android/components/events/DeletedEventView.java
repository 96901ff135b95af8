/*
 * Shows a fixed graphic loaded from a bundled drawable. Each constructor calls init, which
 * inflates the layout into this view, binds the two image fields and asks Picasso to load the
 * drawable into the front image.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import uk.co.misatix.android.R;

public class DeletedEventView extends FrameLayout {

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.image)
    ImageView image;

    public DeletedEventView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the layout's children to this view, which the bind call
        // needs.
        inflate(context, R.layout.component_deleted_event, this);
        ButterKnife.bind(this);
        // Picasso loads the drawable asynchronously by resource id, so the image may appear after
        // construction returns.
        Picasso.with(context).load(R.drawable.graphic_whoops).into(image);
    }

    public DeletedEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeletedEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DeletedEventView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
