/*
 * Displays a single line of text with vertical padding and an optional separator. All of it is set
 * once from the constructor arguments after the layout is inflated and bound.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class AttributeView extends RelativeLayout {
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.separator)
    View separator;

    public AttributeView(Context context, String text, int padding, boolean showSeparator) {
        super(context);
        init(context, text, padding, showSeparator);
    }

    private void init(Context context, String text, int padding, boolean showSeparator) {
        LayoutInflater.from(context).inflate(R.layout.component_attribute, this, true);
        // Binding fills textView and separator, which the next lines need.
        ButterKnife.bind(this);

        // Padding goes to the text only, top and bottom, in pixels.
        textView.setPadding(0, padding, 0, padding);

        textView.setText(text);

        separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }
}
