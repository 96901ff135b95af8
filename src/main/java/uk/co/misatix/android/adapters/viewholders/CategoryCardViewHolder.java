/*
 * Shows a recipe as a category card, with its name as the title and its image loaded with Picasso.
 * Row taps go to the item-click listener as the adapter position. The recipe passed to setRecipe
 * is kept on the holder.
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
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.util.Random;

public class CategoryCardViewHolder extends BaseViewHolder
{

	@BindView(R.id.title)
	TextView titleTextView;

	@BindView(R.id.image_view)
	ImageView imageView;


	/**
	 * Holds the last recipe bound by setRecipe; the holder code only reads it for the title.
	 */
	Recipe recipe;


	private CategoryCardViewHolder(View virtualView, OnItemClickListener onItemClickListener)
	{
		super(virtualView, onItemClickListener);
	}


	public static CategoryCardViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener)
	{

		View virtualView = CategoryCardViewHolder.getContentView(R.layout.vh_home_category, parent);

		return new CategoryCardViewHolder(virtualView, onItemClickListener);
	}

	public void setRecipe(Recipe recipe)
	{
		this.recipe = recipe;

		titleTextView.setText(this.recipe.name);

		RequestCreator requestCreator;

		// Picasso cancels the previous request for the same ImageView, so a recycled holder does
		// not show the old recipe's image.
		requestCreator = Picasso.with(context).load(recipe.imageURL);

		// If loading fails, the view shows a placeholder from Random.getEventPlaceHolder(0).
		requestCreator.error(Random.getEventPlaceHolder(0));

		// fit waits until imageView has been measured, then resizes the image to its bounds, and
		// centerCrop fills the bounds and trims the overflow.
		requestCreator.fit();
		requestCreator.centerCrop();
		requestCreator.into(imageView);

	}
}
