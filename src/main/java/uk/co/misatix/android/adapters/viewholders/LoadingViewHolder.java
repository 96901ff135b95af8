/*
 * Holds a row inflated from the vh_global_loading layout, with no data to bind. The protected
 * constructor lets subclasses pass in their own view.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;

public class LoadingViewHolder extends BaseViewHolder {

    protected LoadingViewHolder(View containerView) {
        super(containerView);
    }

    public static LoadingViewHolder inflate(ViewGroup parent) {
        return new LoadingViewHolder(BaseViewHolder.getContentView(R.layout.vh_global_loading, parent));
    }
}
