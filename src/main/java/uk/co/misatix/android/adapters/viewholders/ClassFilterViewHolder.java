/*
 * Builds the header row of a class search list, which has a location area and a filters area.
 * setupView fills the location from the user's postcode or the last saved location preference. It
 * shows either a filter prompt or the active filter description with a reset button. Taps on
 * either area go to the class filter listener, and reset goes to the hosting context and then
 * rebuilds the row.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v4.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.OnSearchConfigurationChange;
import uk.co.misatix.android.adapters.listeners.OnClassFilterClickListener;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.models.search.LastLocationSearchPreference;
import uk.co.misatix.android.models.user.User;

public class ClassFilterViewHolder extends BaseViewHolder
{
	@BindView(R.id.layout_location)
	RelativeLayout layoutLocation;

	@BindView (R.id.layout_filters)
	RelativeLayout layoutFilters;

	@BindView(R.id.text_view_location)
	TextView textViewLocation;

	@BindView(R.id.image_view_reset)
	ImageView imageViewReset;

	@BindView(R.id.image_view_filters)
	ImageView imageViewFilters;

	@BindView(R.id.text_view_filter_action)
	TextView textViewFilterAction;

	@BindView(R.id.text_view_filters)
	TextView textViewFilters;

	/**
	 * Receives location and filter taps; it is called without a null check, so it must be
	 * supplied.
	 */
	private OnClassFilterClickListener onClassFilterClickListener;


	/**
	 * The item-click listener is null, so plain row taps do nothing and only the annotated views
	 * respond.
	 */
	private ClassFilterViewHolder(View virtualView, OnClassFilterClickListener onClassFilterClickListener)
	{

		super(virtualView, null);
		this.onClassFilterClickListener = onClassFilterClickListener;
	}


	public static ClassFilterViewHolder inflate(ViewGroup parent, OnClassFilterClickListener onClassFilterClickListener)
	{
		View virtualView = ClassFilterViewHolder.getContentView(R.layout.vh_class_filter, parent);
		return new ClassFilterViewHolder(virtualView, onClassFilterClickListener);
	}


	/**
	 * The area, its text and its icon all lead to the same callback, so a tap anywhere in the area
	 * counts.
	 */
	@OnClick ( {R.id.layout_location, R.id.text_view_location, R.id.image_view_location})
	public void onLayoutLocationClick()
	{
		onClassFilterClickListener.onLocationClick();
	}


	@OnClick ( {R.id.layout_filters, R.id.text_view_filters, R.id.image_view_filters})
	public void onLayoutCategoryClick()
	{
		onClassFilterClickListener.onFiltersClick();
	}


	/**
	 * Can be called again at any time, for example after reset; it resets every view it touches,
	 * so repeated calls leave no stale state.
	 */
	public void setupView()
	{

		Typeface typefaceRobotoRegular = null;
		Typeface typefaceRobotoBold = null;

		Typeface typefaceRoboto = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface typefaceRobotoNormal = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf");

		// If the font resources cannot be loaded, the platform default bold and normal faces are
		// used instead, so the spans below always get a typeface.
		try
		{
			typefaceRobotoBold = ResourcesCompat.getFont(context, R.font.roboto_medium);
			typefaceRobotoRegular = ResourcesCompat.getFont(context, R.font.roboto_regular);
		}
		catch (Exception e)
		{
			typefaceRobotoBold = Typeface.defaultFromStyle(Typeface.BOLD);
			typefaceRobotoRegular = Typeface.defaultFromStyle(Typeface.NORMAL);
		}

		// The default label is "Home" in medium, followed by the user's postcode in regular when a
		// user with a postcode exists.
		SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan("Home", typefaceRobotoBold));

		User user = User.from(context);

		if (user != null)
		{
			if (user.postcode != null)
			{
				sb.append(CalligraphyUtils.applyTypefaceSpan(" " + user.postcode, typefaceRobotoRegular));
			}
		}

		textViewLocation.setText(sb);

		// A saved preference replaces the "Home" text. Current location wins over a search result.
		// If neither flag is set, the "Home" text stays.
		Configuration.Classes configuration = Configuration.Classes.load(context);

		if (configuration != null)
		{

			LastLocationSearchPreference lastLocationSearchPreference = configuration.getLastLocationSearchPreference();

			if (lastLocationSearchPreference != null)
			{
				if (lastLocationSearchPreference.isCurrentLocation)
				{
					textViewLocation.setText(new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan("Current Location", typefaceRoboto)), TextView.BufferType.SPANNABLE);
				}
				else if (lastLocationSearchPreference.isSearch)
				{
					// When isSearch is set, locationSearchResult and its name are read without a
					// check, so they must be present.
					textViewLocation.setText(new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(lastLocationSearchPreference.locationSearchResult.name, typefaceRoboto)), TextView.BufferType.SPANNABLE);
				}
			}
		}

		EventFilters eventFilters = Configuration.getFilters();

		// With no filters, the prompt is built from two strings in two weights, reset and action
		// are hidden and the filter icon is shown. INVISIBLE keeps their space, so the layout does
		// not shift.
		if (eventFilters.isEmpty())
		{
			sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(context.getString(R.string.component_filter_title), typefaceRoboto));
			sb.append(CalligraphyUtils.applyTypefaceSpan(context.getString(R.string.component_filter_title_part_two_case), typefaceRobotoNormal));
			textViewFilters.setText(sb);
			imageViewReset.setVisibility(View.INVISIBLE);
			imageViewFilters.setVisibility(View.VISIBLE);
			textViewFilterAction.setVisibility(View.INVISIBLE);
		}
		else
		{

			// Active filters swap the icons: the description replaces the prompt, and reset and
			// action text take the icon's place.
			textViewFilters.setText(CalligraphyUtils.applyTypefaceSpan(eventFilters.getDescription(context, null), typefaceRoboto));
			imageViewReset.setVisibility(View.VISIBLE);
			imageViewFilters.setVisibility(View.INVISIBLE);
			textViewFilterAction.setVisibility(View.VISIBLE);

			// The context must implement OnSearchConfigurationChange, or this cast throws when
			// filters are active.
			OnSearchConfigurationChange listener = (OnSearchConfigurationChange)context;
			// Reset asks the host to clear the filters, then calls setupView again so the row
			// shows the empty state. This works only if the host has cleared the filters before
			// returning.
			imageViewReset.setOnClickListener(view -> {
				listener.onNavigationFiltersReset();
				ClassFilterViewHolder.this.setupView();
			});
		}
	}
}
