/*
 * Shows one suggested recipe as a background image with its name. Item clicks go to the listener
 * passed up to the base holder.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.misc.RoundedCornersTransformation;
import uk.co.misatix.android.models.savedevent.SuggestedRecipe;

public class SavedTabRecipeViewHolder extends BaseViewHolder {
    @BindView(R.id.imageview_saved_tab_recipe) ImageView backgroundIV;
    @BindView(R.id.textview_saved_tab_recipe_title) TextView titleTV;

    public SavedTabRecipeViewHolder(View itemView, OnItemClickListener clickListener) {
        super(itemView, clickListener);
    }

    public static SavedTabRecipeViewHolder inflate(ViewGroup parent, OnItemClickListener clickListener) {
        return new SavedTabRecipeViewHolder(getContentView(R.layout.cell_saved_tab_recipe, parent), clickListener);
    }

    public void setupView(SuggestedRecipe suggestion) {
        RoundedCornersTransformation cornersTransformation =
                new RoundedCornersTransformation(6, 0);

        // Picasso loads the image from the URL asynchronously. The request is configured step by
        // step, and only the into call at the end starts it.
        RequestCreator requestBuilder = Picasso.with(context)
                .load(suggestion.imageURL);
        requestBuilder.transform(cornersTransformation);
        // fit waits until the ImageView is measured and then resizes the image to its bounds.
        // centerCrop needs that target size, because Picasso rejects centerCrop when no size is
        // set.
        requestBuilder.fit();
        requestBuilder.centerCrop();
        requestBuilder.into(backgroundIV);

        titleTV.setText(suggestion.name);
    }
}
