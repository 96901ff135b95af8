package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for com.github.chrisbanes.photoview.PhotoView (PhotoView): an ImageView. Pinch zoom is
 * not done; setZoomable only records the choice.
 */
public class PhotoView extends ImageView {

    private boolean zoomable = true;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
