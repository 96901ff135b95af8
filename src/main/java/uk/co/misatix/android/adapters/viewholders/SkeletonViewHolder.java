/*
 * A row holder with no fields or setters. inflate wraps the view that getContentView returns for
 * the skeleton activity layout, and the private constructor allows no other way to create one.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;

public class SkeletonViewHolder extends BaseViewHolder {

    private SkeletonViewHolder(View imageVH) {
        super(imageVH);
    }

    public static SkeletonViewHolder inflate(ViewGroup parent) {
        return new SkeletonViewHolder(getContentView(R.layout.vh_skeleton_activity, parent));
    }

}
