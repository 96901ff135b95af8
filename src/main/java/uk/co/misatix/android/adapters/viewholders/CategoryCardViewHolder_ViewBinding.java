/*
 * Connects CategoryCardViewHolder to its layout by finding the image and title views and storing
 * them in the holder. unbind clears them.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class CategoryCardViewHolder_ViewBinding implements Unbinder
{
    private CategoryCardViewHolder target;

    /**
     * Throws if either id is missing or has the wrong view type.
     */
    public CategoryCardViewHolder_ViewBinding(CategoryCardViewHolder target, View source)
    {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        CategoryCardViewHolder target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleTextView = null;
    }
}
