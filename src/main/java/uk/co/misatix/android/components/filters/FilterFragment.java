/*
 * Shows a filter screen that lets the user narrow search results, and keeps every selection in the
 * shared EventFilters held by Configuration. The host supplies option lists through the
 * setAvailable* setters, which cache them in fields and push them into the FilterAdapter once init
 * has built it from onViewCreated; init also replays any lists set before the view existed. The
 * on*Change callbacks write each new selection into Configuration and call
 * performNewApiCallAndSaveFilters, which shows a loading overlay, updates stored items and tells
 * the OnSearchConfigurationChange listener to search again. onDataLoaded hides that overlay, and
 * apply or close sends analytics events and then navigates back.
 */
package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.OnSearchConfigurationChange;
import uk.co.misatix.android.activities.lists.OrganiserListActivity;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.util.Tracking;

/**
 * Filter view.
 */
public final class FilterFragment extends BaseFragment implements OnFilterChangeListener {
  /**
   * Companion object.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Adapter for the filter view.
   */
  private FilterAdapter filterAdapter;

  /**
   * Available filters.
   */
  private List<String> availableFilters;

  /**
   * Available activity categories .
   */
  private List<FilterListData> availableCategories;

  /**
   * Available dates filters.
   */
  private List<FilterListData> availableDates;

  /**
   * Available activity types.
   */
  private List<FilterListData> availableTypes;

  /**
   * Available venue filters.
   */
  private List<FilterListData> availableVenues;

  /**
   * Whether today is selected.
   */
  private boolean isTodaySelected;

  /**
   * Reference to the search configuration listener.
   */
  private OnSearchConfigurationChange onSearchConfigurationChange;

  /**
   * Companion object.
   */
  public static final class Companion {
    /**
     * Create filters for main navigation.
     *
     * @param onSearchConfigurationChange reference to the navigation main
     *
     * @return instance of the filter fragment
     */
    public final FilterFragment newInstance(final OnSearchConfigurationChange onSearchConfigurationChange) {
      // Kotlin's null check throws at once for a null listener, so fragments built here always get
      // one; a fragment made through the plain constructor, as Android does when it recreates
      // fragments, keeps the field null.
      Intrinsics.checkNotNullParameter(onSearchConfigurationChange, "onSearchConfigurationChange");
      FilterFragment filterFragment = new FilterFragment();
      // The listener is stored directly in a field rather than in an arguments Bundle, so it does
      // not survive the fragment being recreated by the system.
      filterFragment.onSearchConfigurationChange = onSearchConfigurationChange;
      return filterFragment;
    }

    /**
     * Constructor.
     */
    private Companion() {
    }

    /**
     * Constructor taking the Kotlin default constructor marker.
     *
     * @param marker unused marker
     */
    public Companion(final DefaultConstructorMarker marker) {
      // Delegates to the private constructor and ignores the marker; outside code can only build a
      // Companion through this overload, and the static Companion field already holds one.
      this();
    }
  }

  /**
   * Initialise the fragment.
   */
  private void init() {
    // This fragment, which implements OnFilterChangeListener, is passed to the adapter together
    // with the context.
    filterAdapter = new FilterAdapter(getContext(), this);
    // getView() is non-null only because init runs from onViewCreated; calling init before the
    // view exists would throw here.
    RecyclerView recyclerView = getView().findViewById(R.id.recyclerview_filter);
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    recyclerView.setAdapter(filterAdapter);

    // The setters only cache their lists while filterAdapter is null, so any lists set before the
    // view existed reach the adapter here. Each check passes at this point because the adapter was
    // assigned just above.
    if (filterAdapter != null) {
      filterAdapter.setCategories(availableCategories);
    }
    if (filterAdapter != null) {
      filterAdapter.setDates(availableDates);
    }
    if (filterAdapter != null) {
      filterAdapter.setTypes(availableTypes);
    }
    if (filterAdapter != null) {
      filterAdapter.setVenues(availableVenues);
    }
    if (filterAdapter != null) {
      // The three price options are built here rather than supplied by the host, and no field
      // keeps them, so onResetClicked reads them back from the adapter through getPrices.
      filterAdapter.setPrices(CollectionsKt.listOf(
        new FilterListData(null,
                           "Free Activities",
                           null,
                           null,
                           false,
                           "free"),
        new FilterListData(null,
                           "Free Trials",
                           null,
                           null,
                           false,
                           "trials"),
        new FilterListData(null,
                           "Instant Book",
                           null,
                           "Go cashless and book through Tinkerly",
                           false,
                           "bookable")));
    }
    if (filterAdapter != null) {
      // availableFilters may still be null here. setAvailableFilters accepts only its first
      // non-null list, and it forwards that list itself if the adapter already exists.
      filterAdapter.setData(availableFilters);
    }
    if (filterAdapter != null) {
      filterAdapter.setToday(isTodaySelected);
    }

    // The save-filter row is hidden only when the host activity is OrganiserListActivity; every
    // other host shows it.
    if (getActivity() instanceof OrganiserListActivity) {
      ConstraintLayout constraintLayout = getView().findViewById(R.id.constraintlayout_save_filter);
      Intrinsics.checkNotNullExpressionValue(constraintLayout, "constraintlayout_save_filter");
      constraintLayout.setVisibility(View.GONE);
    }

    AppCompatCheckBox appCompatCheckBox = getView().findViewById(R.id.checkbox_filter_remember);
    Intrinsics.checkNotNullExpressionValue(appCompatCheckBox, "checkbox_filter_remember");
    // The checkbox starts from the persisted flag that Configuration reads through the context, so
    // it shows whether filters are currently being remembered.
    appCompatCheckBox.setChecked(Configuration.hasToBePersisted(getContext()));
    ((AppCompatCheckBox) getView().findViewById(R.id.checkbox_filter_remember)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View v) {
        FilterFragment filterFragment = FilterFragment.this;
        // The checkbox is looked up again rather than cast from v; by the time onClick runs the
        // click has already toggled it, so isChecked gives the new state.
        AppCompatCheckBox checkbox = getView().findViewById(R.id.checkbox_filter_remember);
        Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox_filter_remember");
        filterFragment.onRememberClicked(checkbox.isChecked());
      }
    });

    ((Button) getView().findViewById(R.id.button_filter_apply)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View v) {
        // Apply and the close icon share one handler, so closing also sends the analytics events
        // and navigates back.
        onApplyClicked();
      }
    });
    ((ImageView) getView().findViewById(R.id.imageview_filter_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View v) {
        onApplyClicked();
      }
    });
    ((TextView) getView().findViewById(R.id.textview_filter_reset)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View v) {
        onResetClicked();
      }
    });
    // The reset link is visible only while the shared filters hold a selection;
    // performNewApiCallAndSaveFilters repeats this same check after every change.
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    if (filters.isEmpty()) {
      TextView textView = getView().findViewById(R.id.textview_filter_reset);
      Intrinsics.checkNotNullExpressionValue(textView, "textview_filter_reset");
      textView.setVisibility(View.GONE);
    } else {
      TextView textView = getView().findViewById(R.id.textview_filter_reset);
      Intrinsics.checkNotNullExpressionValue(textView, "textview_filter_reset");
      textView.setVisibility(View.VISIBLE);
    }

    // This lookup tolerates a missing view, unlike the others, and the overlay starts hidden until
    // a change shows it.
    ConstraintLayout loadingLayout = getView().findViewById(R.id.constraintlayout_filter_loading);
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Apply the current sets of filters.
   */
  private void onApplyClicked() {
    // Sends one "Filters" analytics event for each group that has a selection, with multiple
    // values joined by ", ", and then navigates back. No search is started here, because each
    // change already started one.
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "filters");
    // A distance of 0 or less counts as unset and is not reported; the event is also skipped while
    // the fragment has no context.
    if (filters.getDistance() > 0) {
      Context context = getContext();
      if (context != null) {
        Tracking.trackAction("Filters",
                             "Distance",
                             String.valueOf(filters.getDistance()));
      }
    }
    Collection<String> selectedPrices = filters.getSelectedPrices();
    Intrinsics.checkNotNullExpressionValue(selectedPrices, "filters.selectedPrices");
    if (!selectedPrices.isEmpty()) {
      Tracking.trackAction("Filters",
                           "Price",
                           TextUtils.join(", ", filters.getSelectedPrices()));
    }
    if (filters.isSendActivities()) {
      Tracking.trackAction("Filters",
                           "SEND",
                           "Yes");
    }
    Collection<String> selectedTimes = filters.getSelectedTimes();
    Intrinsics.checkNotNullExpressionValue(selectedTimes, "filters.selectedTimes");
    if (!selectedTimes.isEmpty()) {
      Tracking.trackAction("Filters",
                           "Time",
                           TextUtils.join(", ", filters.getSelectedTimes()));
    }
    Collection<String> selectedDays = filters.getSelectedDays();
    Intrinsics.checkNotNullExpressionValue(selectedDays, "filters.selectedDays");
    if (!selectedDays.isEmpty()) {
      Tracking.trackAction("Filters",
                           "Day",
                           TextUtils.join(", ", filters.getSelectedDays()));
    }
    Collection<UUID> selectedCategories = filters.getSelectedCategories();
    Intrinsics.checkNotNullExpressionValue(selectedCategories, "filters.selectedCategories");
    if (!selectedCategories.isEmpty()) {
      // Selected categories are stored as UUIDs, so they are turned into titles by scanning the
      // cached list, keeping its order. For example, with selected {A, C} and available A "Music",
      // B "Art", the label is "Music": C is dropped because it is not in the list. When
      // availableCategories is null the event is still sent, with an empty label.
      Iterable<FilterListData> categories = availableCategories;
      Collection<String> categoryList = new ArrayList<>();
      if (categories != null) {
        Collection<FilterListData> matchingCategories = new ArrayList<>();
        for (FilterListData category : categories) {
          if (filters.getSelectedCategories().contains(category.getUuid())) {
            matchingCategories.add(category);
          }
        }

        // collectionSizeOrDefault uses the real size as the initial capacity when given a
        // Collection, and 10 otherwise.
        categoryList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingCategories, 10));
        Iterator<FilterListData> iterator = matchingCategories.iterator();

        while (iterator.hasNext()) {
          FilterListData item = iterator.next();
          categoryList.add(item.getTitle());
        }
      }

      Tracking.trackAction("Filters",
                           "Category",
                           TextUtils.join(", ", categoryList));
    }
    Collection<String> selectedActivityTypes = filters.getSelectedActivityTypes();
    Intrinsics.checkNotNullExpressionValue(selectedActivityTypes, "filters.selectedActivityTypes");
    if (!selectedActivityTypes.isEmpty()) {
      Iterable<String> activityTypes = filters.getSelectedActivityTypes();
      Intrinsics.checkNotNullExpressionValue(activityTypes, "filters.selectedActivityTypes");

      Collection titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(activityTypes, 10));

      for (String tag : activityTypes) {
        // Activity types are stored as tags; each tag is turned into a display title by the view
        // holder's companion before joining.
        titles.add(ActivityTypeFilterViewHolder.Companion.getTitleFromTag(tag));
      }
      Tracking.trackAction("Filters",
                           "Type",
                           TextUtils.join(", ", titles));
    }
    Collection<String> selectedDates = filters.getSelectedDates();
    Intrinsics.checkNotNullExpressionValue(selectedDates, "filters.selectedDates");
    if (!selectedDates.isEmpty()) {
      Context context = getContext();
      if (context != null) {
        // Describing a date needs a context, so the whole Date event is skipped while the fragment
        // is detached.
        Iterable<String> dates = filters.getSelectedDates();
        Intrinsics.checkNotNullExpressionValue(dates, "filters.selectedDates");

        Collection dateInfos = new ArrayList(CollectionsKt.collectionSizeOrDefault(dates, 10));

        for (String date : dates) {
          DateFilterViewHolder.Companion companion = DateFilterViewHolder.Companion;
          Intrinsics.checkNotNullExpressionValue(context, "context");
          String info = companion.getInfoFromDate(context,
                                                  date);
          // Fall back to the raw date when no description is available
          String label = info != null ? info : date;
          dateInfos.add(label);
        }
        Tracking.trackAction("Filters",
                             "Date",
                             TextUtils.join(", ", dateInfos));
      }
    }
    Collection<String> selectedAges = filters.getSelectedAges();
    Intrinsics.checkNotNullExpressionValue(selectedAges, "filters.selectedAges");
    if (!selectedAges.isEmpty()) {
      Iterable<String> ages = filters.getSelectedAges();
      Intrinsics.checkNotNullExpressionValue(ages, "filters.selectedAges");

      Collection titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(ages, 10));

      for (String tag : ages) {
        titles.add(AgeFilterViewHolder.Companion.getTitleFromTag(tag));
      }
      Tracking.trackAction("Filters",
                           "Age",
                           TextUtils.join(", ", titles));
    }
    Collection<UUID> selectedVenues = filters.getSelectedVenues();
    Intrinsics.checkNotNullExpressionValue(selectedVenues, "filters.selectedVenues");
    if (!selectedVenues.isEmpty()) {
      // Venues are matched by UUID against the cached list in the same way as categories, so
      // selected venues missing from that list are left out of the label.
      Iterable<FilterListData> venues = availableVenues;
      Collection<String> list = null;
      if (venues != null) {
        Collection<FilterListData> matchingVenues = new ArrayList<>();
        for (FilterListData venue : venues) {
          if (filters.getSelectedVenues().contains(venue.getUuid())) {
            matchingVenues.add(venue);
          }
        }

        list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingVenues, 10));
        Iterator<FilterListData> iterator = matchingVenues.iterator();

        while (iterator.hasNext()) {
          FilterListData item = iterator.next();
          list.add(item.getTitle());
        }
      }

      Tracking.trackAction("Filters",
                           "Venue",
                           TextUtils.join(", ", list));
    }
    // The back press closes this screen; with no activity attached, nothing happens after the
    // events are sent.
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  /**
   * Save filters.
   *
   * @param isChecked is the checkbox checked.
   */
  private void onRememberClicked(final boolean isChecked) {
    Context context = getContext();
    // The Save event is sent only when remembering goes from off to on. Checking the box while
    // persistence is already on sends nothing, and unchecking never sends it.
    if (!Configuration.hasToBePersisted(context) && isChecked) {
      Tracking.trackAction("Filters",
                           "Save",
                           null);
    }

    // The flag is written on every call, even when it has not changed; onResetClicked relies on
    // this to switch persistence off.
    Configuration.persistItems(context, isChecked);
  }

  /**
   * Reset all filters.
   */
  private void onResetClicked() {
    // Reset runs in a set order: stop persisting, clear the shared filters, untick the rows the
    // adapter holds, redraw, then search again with the now empty filters.
    AppCompatCheckBox checkbox = getView().findViewById(R.id.checkbox_filter_remember);
    Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox_filter_remember");
    checkbox.setChecked(false);
    onRememberClicked(false);
    Configuration.reset(getContext());
    if (filterAdapter != null) {
      // The ticks shown in the list live on the FilterListData objects, apart from Configuration,
      // so they are cleared one by one. Only the category, price, date, type and venue lists are
      // walked here.
      Iterable<FilterListData> categories = filterAdapter.getCategories();
      if (categories != null) {
        Iterator<FilterListData> iterator = categories.iterator();

        while (iterator.hasNext()) {
          FilterListData category = iterator.next();
          category.setSelected(false);
        }
      }
    }

    if (filterAdapter != null) {
      Iterable<FilterListData> prices = filterAdapter.getPrices();
      if (prices != null) {
        Iterator<FilterListData> iterator = prices.iterator();

        while (iterator.hasNext()) {
          FilterListData price = iterator.next();
          price.setSelected(false);
        }
      }
    }

    if (filterAdapter != null) {
      Iterable<FilterListData> dates = filterAdapter.getDates();
      if (dates != null) {
        Iterator<FilterListData> iterator = dates.iterator();

        while (iterator.hasNext()) {
          FilterListData date = iterator.next();
          date.setSelected(false);
        }
      }
    }

    if (filterAdapter != null) {
      Iterable<FilterListData> types = filterAdapter.getTypes();
      if (types != null) {
        Iterator<FilterListData> iterator = types.iterator();

        while (iterator.hasNext()) {
          FilterListData type = iterator.next();
          type.setSelected(false);
        }
      }
    }

    if (filterAdapter != null) {
      Iterable<FilterListData> venues = filterAdapter.getVenues();
      if (venues != null) {
        Iterator<FilterListData> iterator = venues.iterator();

        while (iterator.hasNext()) {
          FilterListData venue = iterator.next();
          venue.setSelected(false);
        }
      }
    }

    if (filterAdapter != null) {
      // One full redraw after all five lists have been cleared, rather than one per list.
      filterAdapter.notifyDataSetChanged();
    }

    performNewApiCallAndSaveFilters();
  }

  /**
   * Perform a new search API call.
   */
  private void performNewApiCallAndSaveFilters() {
    // The overlay and updateItems need a context; without one they are skipped, but the reset link
    // update and the listener call below still run. The overlay stays up until onDataLoaded hides
    // it.
    Context context = getContext();
    if (context != null) {
      ConstraintLayout loadingLayout = getView().findViewById(R.id.constraintlayout_filter_loading);
      Intrinsics.checkNotNullExpressionValue(loadingLayout, "constraintlayout_filter_loading");
      loadingLayout.setVisibility(View.VISIBLE);
      // Runs before the listener is notified, so the configuration update comes first and the new
      // search follows it.
      Configuration.updateItems(context);
    }

    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // The shared filters are read after the change was written, so the link matches the new state;
    // after a reset it becomes hidden.
    if (filters.isEmpty()) {
      TextView textView = getView().findViewById(R.id.textview_filter_reset);
      Intrinsics.checkNotNullExpressionValue(textView, "textview_filter_reset");
      textView.setVisibility(View.GONE);
    } else {
      TextView textView = getView().findViewById(R.id.textview_filter_reset);
      Intrinsics.checkNotNullExpressionValue(textView, "textview_filter_reset");
      textView.setVisibility(View.VISIBLE);
    }

    // The listener is null for fragments not built through newInstance; then no search is
    // requested, though the filters are still updated.
    if (onSearchConfigurationChange != null) {
      onSearchConfigurationChange.onNavigationFiltersChange();
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_filter, container, false);
  }

  @Override
  public void onViewCreated(final View view,
                            final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // init runs after super so that getView() returns the new view for its lookups.
    init();
  }

  /**
   * Hide loading on the filter fragment.
   */
  public final void onDataLoaded() {
    // Called when search results arrive, to end the overlay shown by
    // performNewApiCallAndSaveFilters. Lists load before the sheet is ever shown, when it has no
    // view yet.
    ConstraintLayout loadingLayout = getView() == null ? null : getView().findViewById(R.id.constraintlayout_filter_loading);

    // The view may be gone, or never created, when results arrive; the null result from the lookup
    // above covers both cases.
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    // filterAdapter is not cleared here; if the view is created again, init builds a new adapter
    // and replays the cached lists.
    super.onDestroyView();
  }

  /**
   * Handle an update on the age category.
   *
   * @param ageFilters list of active filters.
   */
  @Override
  public void onAgeChange(final List<String> ageFilters) {
    // Each callback follows the same pattern: replace one selection in the shared filters, then
    // start a new search. The list given replaces the old selection rather than adding to it.
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    filters.setSelectedAges(ageFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on the price category.
   *
   * @param priceFilters list of active filters.
   */
  @Override
  public void onPricesChange(final List<String> priceFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // Price values come from the fixed options that init builds, and onApplyClicked reports them
    // as they are.
    filters.setSelectedPrices(priceFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on the categories.
   *
   * @param categoryFilters list of active filters.
   */
  @Override
  public void onCategoriesChange(final List<UUID> categoryFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // Categories are kept as UUIDs; onApplyClicked turns them into titles later using
    // availableCategories.
    filters.setSelectedCategories(categoryFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on activity types.
   *
   * @param activityTypeFilters list of active filters.
   */
  @Override
  public void onActivityTypeChange(final List<String> activityTypeFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    filters.setSelectedActivityTypes(activityTypeFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on the days.
   *
   * @param dayFilters list of active filters.
   */
  @Override
  public void onDaysChange(final List<String> dayFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    filters.setSelectedDays(dayFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on times.
   *
   * @param timeFilters list of active filters.
   */
  @Override
  public void onTimesChange(final List<String> timeFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    filters.setSelectedTimes(timeFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handles an update on dates.
   *
   * @param dateFilters list of active filters.
   */
  @Override
  public void onDateChange(final List<String> dateFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    filters.setSelectedDates(dateFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on distance.
   *
   * @param meters maximum distance to look for
   */
  @Override
  public void onDistanceChange(final int meters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // Distance is in meters; onApplyClicked reports it only when it is greater than 0.
    filters.setDistance(meters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on the SEND filter.
   *
   * @param sendFilters whether SEND activities are selected.
   */
  @Override
  public void onSENDChange(final boolean sendFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // A single boolean rather than a list; onApplyClicked reports it only when it is true.
    filters.setSendActivities(sendFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Handle an update on the venue filters.
   *
   * @param venueFilters list of active filters.
   */
  @Override
  public void onVenueChange(final List<UUID> venueFilters) {
    EventFilters filters = Configuration.getFilters();
    Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
    // Venues are kept as UUIDs and turned into titles later using availableVenues.
    filters.setSelectedVenues(venueFilters);

    performNewApiCallAndSaveFilters();
  }

  /**
   * Get all list of filters that should be made available to use.
   *
   * @return list of available filters.
   */
  public final List<String> getAvailableFilters() {
    return availableFilters;
  }

  /**
   * Set all list of filters that should be made available to use.
   *
   * @param availableFilters available filters.
   */
  public final void setAvailableFilters(final List<String> availableFilters) {
    // Only the first non-null list is kept, and later calls are ignored even if the list differs.
    // For example, calls with null, then X, then Y leave X, because null does not fill the field.
    if (this.availableFilters == null) {
      this.availableFilters = availableFilters;
      if (availableFilters != null) {
        if (filterAdapter != null) {
          // Reached only when the adapter already exists; otherwise init passes the stored list on
          // later.
          filterAdapter.setData(availableFilters);
        }
      }
    }
  }

  /**
   * Get available activity type filters.
   *
   * @return list of available activity type filters.
   */
  public final List<FilterListData> getAvailableTypes() {
    return availableTypes;
  }

  /**
   * Set available activity type filters.
   *
   * @param availableTypes list of activity type filters.
   */
  public final void setAvailableTypes(final List<FilterListData> availableTypes) {
    // Unlike setAvailableFilters, each call overwrites the field. A null is stored but not passed
    // to the adapter, so the adapter keeps its previous list until the next init.
    this.availableTypes = availableTypes;
    if (availableTypes != null) {
      if (filterAdapter != null) {
        filterAdapter.setTypes(availableTypes);
      }
    }
  }


  /**
   * Get available dates filters.
   *
   * @return list of available date filters.
   */
  public final List<FilterListData> getAvailableDates() {
    return availableDates;
  }

  /**
   * Set available dates filters.
   *
   * @param availableDates list of available date filters.
   */
  public final void setAvailableDates(final List<FilterListData> availableDates) {
    // Same rule as the other setters: the field is always replaced, but only a non-null list
    // reaches an existing adapter.
    this.availableDates = availableDates;
    if (availableDates != null) {
      if (filterAdapter != null) {
        filterAdapter.setDates(availableDates);
      }
    }
  }

  /**
   * Get the available activity categories.
   *
   * @return list of available activity categories.
   */
  public final List<FilterListData> getAvailableCategories() {
    return availableCategories;
  }

  /**
   * Set the available activity categories.
   *
   * @param availableCategories available activity categories.
   */
  public final void setAvailableCategories(final List<FilterListData> availableCategories) {
    // This cached list is also what onApplyClicked searches to turn selected category UUIDs into
    // titles.
    this.availableCategories = availableCategories;
    if (availableCategories != null) {
      if (filterAdapter != null) {
        filterAdapter.setCategories(availableCategories);
      }
    }
  }

  /**
   * The available list of venue filters.
   *
   * @return list of available venues.
   */
  public final List<FilterListData> getAvailableVenues() {
    return availableVenues;
  }

  /**
   * Set the available venues.
   *
   * @param availableVenues available venues.
   */
  public final void setAvailableVenues(final List<FilterListData> availableVenues) {
    // This cached list is also what onApplyClicked searches to turn selected venue UUIDs into
    // titles.
    this.availableVenues = availableVenues;
    if (availableVenues != null) {
      if (filterAdapter != null) {
        filterAdapter.setVenues(availableVenues);
      }
    }
  }
  /**
   * True only for a non-null, non-empty list, so an empty list counts as not set; the same rule
   * holds for each of the four checks.
   */
  public final boolean hasSetAvailableCategories() {
    Collection<FilterListData> categories = availableCategories;
    if (categories != null && !categories.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }
  public final boolean hasSetAvailableDates() {
    Collection<FilterListData> dates = availableDates;
    if (dates != null && !dates.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }
  public final boolean hasSetAvailableTypes() {
    Collection<FilterListData> types = availableTypes;
    if (types != null && !types.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Check if there are venue filters available.
   *
   * @return true if there are venues to select from.
   */
  public final boolean hasSetAvailableVenues() {
    Collection<FilterListData> venues = availableVenues;
    if (venues != null && !venues.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Get whether today is selected or not.
   *
   * @return if today is selected or not.
   */
  public final boolean isTodaySelected() {
    return isTodaySelected;
  }

  /**
   * Set whether today is selected or not.
   *
   * @param todaySelected is today selected
   */
  public final void setTodaySelected(final boolean todaySelected) {
    // Stored so that init can replay it if the view does not exist yet; with an adapter already
    // present it is forwarded at once.
    isTodaySelected = todaySelected;
    if (filterAdapter != null) {
      filterAdapter.setToday(todaySelected);
    }
  }
}
