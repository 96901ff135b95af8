/*
 * Shows a header with a title and an optional subtitle. inflate builds the holder from the
 * vh_home_header layout, and setText fills both views each time it is called.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;

public class HomeHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.subtitle)
    TextView subtitleView;

    public HomeHeaderViewHolder(View v) {
        super(v);
    }

    public static HomeHeaderViewHolder inflate(ViewGroup parent) {
        return new HomeHeaderViewHolder(getContentView(R.layout.vh_home_header, parent));
    }

    public void setText(String title, String subTitle) {
        titleView.setText(title);
        // A null subtitle hides the view with GONE so it takes no space, while any non-null text,
        // even empty, is shown. Both branches set visibility, so a holder that is filled again
        // never keeps an earlier hidden or shown state.
        if (subTitle != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subTitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }
}
