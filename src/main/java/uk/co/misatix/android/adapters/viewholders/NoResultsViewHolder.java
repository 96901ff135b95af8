/*
 * Holds a single-text row built only through inflate, since the constructor is private; callers
 * then choose its text with setButtonText.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;

public class NoResultsViewHolder extends BaseViewHolder {

    @BindView(R.id.text_view)
    TextView textView;

    private NoResultsViewHolder(View view) {
        super(view);
    }

    public static NoResultsViewHolder inflate(ViewGroup parent) {
        return new NoResultsViewHolder(getContentView(R.layout.vh_organiser_no_results, parent));
    }

    /**
     * Takes a string resource id, not a literal string, and writes that text into the bound
     * textView.
     */
    public void setButtonText(int textResId) {
        textView.setText(textResId);
    }

}
