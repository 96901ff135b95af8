/*
 * Builds the empty-results row for class lists from vh_class_no_results and wires its single
 * button to a click handler supplied at creation.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import uk.co.misatix.android.R;

public class NoClassesResultsViewHolder extends BaseViewHolder {

    @BindView(R.id.button_action)
    Button buttonAction;

    private NoClassesResultsViewHolder(final View contentView, View.OnClickListener buttonClick) {
        super(contentView, null);
        // buttonAction is used right after super returns, so the base constructor must already
        // have bound the view fields.
        buttonAction.setOnClickListener(buttonClick);
    }

    public static NoClassesResultsViewHolder inflate(ViewGroup parent, View.OnClickListener buttonClick) {
        return new NoClassesResultsViewHolder(BaseViewHolder.getContentView(R.layout.vh_class_no_results, parent), buttonClick);
    }
}
