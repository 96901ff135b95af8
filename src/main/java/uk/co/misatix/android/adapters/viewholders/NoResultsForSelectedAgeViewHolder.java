/*
 * Builds the row shown when no results match the selected age, using the
 * vh_organiser_no_results_ages layout.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import uk.co.misatix.android.R;

public class NoResultsForSelectedAgeViewHolder extends BaseViewHolder {

    @BindView(R.id.button_more) Button buttonMore;

    public static NoResultsForSelectedAgeViewHolder inflate(final ViewGroup parent) {
        return new NoResultsForSelectedAgeViewHolder(BaseViewHolder.getContentView(R.layout.vh_organiser_no_results_ages, parent));
    }

    private NoResultsForSelectedAgeViewHolder(View contentView) {
        super(contentView);
    }

    /**
     * The button has no click listener until this is called; calling it again replaces the
     * previous listener.
     */
    public void setupView(View.OnClickListener buttonClick) {
        buttonMore.setOnClickListener(buttonClick);
    }

}
