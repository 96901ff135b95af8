/*
 * A RecyclerView adapter that shows one filter row for each name in an ordered list of strings,
 * with the row built and bound by a view holder chosen by that name. setData supplies the names.
 * getItemViewType maps each name through FilterType's lookup table to an enum ordinal, and
 * onCreateViewHolder indexes FilterType.values() by that ordinal so the constant builds its holder
 * with the shared change listener. onBindViewHolder then hands each holder the option list or flag
 * that fits its class. All rows share the option lists and isToday; every list setter redraws the
 * whole list, but setToday does not.
 */
package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Options for category rows; stays null until setCategories is called, and null is passed to the
   * holder as is.
   */
  private List<FilterListData> categories;

  private final Context context;
  /**
   * Row names in display order; its size is the item count, and a null list means zero rows.
   */
  private List<String> data;
  private List<FilterListData> dates;
  /**
   * Read by time rows only when they bind, so a change reaches the screen only when those rows
   * next rebind.
   */
  private boolean isToday;
  /**
   * The same listener instance goes to every holder created by this adapter.
   */
  private final OnFilterChangeListener onFilterChangeListener;
  private List<FilterListData> prices;
  private List<FilterListData> types;
  private List<FilterListData> venues;

  public FilterAdapter(Context context, OnFilterChangeListener onFilterChangeListener) {

    this.context = context;
    this.onFilterChangeListener = onFilterChangeListener;
  }

  /**
   * Each constant pairs a string key with a factory for its view holder. The ordinal doubles as
   * the RecyclerView view type, so getItemViewType and onCreateViewHolder must both keep using
   * ordinal() and values() in the same order.
   */
  public enum FilterType {
    DISTANCE("distance") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {

        return DistanceFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    DAYS("weekdays") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {

        return DaysFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    CATEGORY("categories") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {

        return CategoryFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    TIME("time") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {

        return TimeFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    PRICE("price") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {

        return PriceFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    SEND("send") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {
        return SendFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    AGE("age") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {
        return AgeFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    ACTIVITY_TYPE("type") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {
        return ActivityTypeFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    DATE("date") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {
        return DateFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    },
    VENUE("venue") {
      @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
          OnFilterChangeListener onFilterChangeListener) {
        return VenueFilterViewHolder.Companion.newInstance(parent, onFilterChangeListener);
      }
    };

    private FilterType(String type) {
      this.type = type;
    }

    private final String type;

    /**
     * Single shared instance through which callers reach fromString without an enum constant.
     */
    public static final Companion Companion = new Companion();

    /**
     * Filled by the static block below, which runs after all constants are constructed, so
     * values() is complete by then.
     */
    private static final Map<String, FilterType> map;

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
        OnFilterChangeListener onFilterChangeListener);

    public final String getType() {
      return type;
    }

    public static final class Companion {
      private Companion() {
      }

      /**
       * Returns null for a key with no constant, for example "foo", and returns PRICE for "price".
       */
      public final FilterType fromString(String type) {
        return FilterType.map.get(type);
      }
    }

    static {
      Map<String, FilterType> typeMap = new LinkedHashMap<>();
      // Keys are distinct, so each constant gets its own entry; a repeated key would leave only
      // the later constant.
      for (FilterType filterType : FilterType.values()) {
        typeMap.put(filterType.getType(), filterType);
      }
      map = typeMap;
    }
  }

  public final List<FilterListData> getCategories() {
    return categories;
  }

  public final Context getContext() {
    return context;
  }

  public final List<String> getData() {
    return data;
  }

  public final List<FilterListData> getDates() {
    return dates;
  }

  @Override public int getItemCount() {
    List<String> list = data;
    return list != null ? list.size() : 0;
  }

  // The view type is the ordinal of the matching FilterType; unknown names fall back to 0.
  @Override public int getItemViewType(int position) {
    List<String> list = data;
    // A null entry becomes "", which has no constant. For data ["weekdays", null, "price"], the
    // view types are 1, 0 and 4, so a null or unknown name shows a distance row.
    String item = list != null ? list.get(position) : null;
    FilterType type = FilterType.Companion.fromString(item != null ? item : "");
    return type != null ? type.ordinal() : 0;
  }

  public final List<FilterListData> getPrices() {
    return prices;
  }

  public final List<FilterListData> getTypes() {
    return types;
  }

  public final List<FilterListData> getVenues() {
    return venues;
  }

  public final boolean isToday() {
    return isToday;
  }

  /**
   * Binding looks only at the holder's class, never at position or the name in data; each
   * instanceof check that matches passes that holder its field, which may still be null if its
   * setter was never called.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    SendFilterViewHolder sendViewHolder;
    DistanceFilterViewHolder distanceFilterViewHolder = holder instanceof DistanceFilterViewHolder
        ? (DistanceFilterViewHolder) holder : null;
    if (distanceFilterViewHolder != null) {
      distanceFilterViewHolder.bind();
    }

    DaysFilterViewHolder daysFilterViewHolder = holder instanceof DaysFilterViewHolder ? (DaysFilterViewHolder) holder : null;
    if (daysFilterViewHolder != null) {
      daysFilterViewHolder.bind();
    }

    CategoryFilterViewHolder categoryFilterViewHolder = holder instanceof CategoryFilterViewHolder ? (CategoryFilterViewHolder) holder : null;
    if (categoryFilterViewHolder != null) {
      categoryFilterViewHolder.bind(categories);
    }

    TimeFilterViewHolder timeFilterViewHolder = holder instanceof TimeFilterViewHolder ? (TimeFilterViewHolder) holder : null;
    if (timeFilterViewHolder != null) {
      // The current flag is passed on every bind, so a recycled time row picks up the latest
      // value.
      timeFilterViewHolder.bind(isToday);
    }

    PriceFilterViewHolder priceFilterViewHolder = holder instanceof PriceFilterViewHolder ? (PriceFilterViewHolder) holder : null;
    if (priceFilterViewHolder != null) {
      priceFilterViewHolder.bind(prices);
    }

    sendViewHolder = holder instanceof SendFilterViewHolder ? (SendFilterViewHolder) holder : null;
    if (sendViewHolder != null) {
      sendViewHolder.bind();
    }
    AgeFilterViewHolder ageFilterViewHolder = holder instanceof AgeFilterViewHolder ? (AgeFilterViewHolder) holder : null;
    if (ageFilterViewHolder != null) {
      ageFilterViewHolder.bind();
    }
    ActivityTypeFilterViewHolder activityFilterViewHolder = holder instanceof ActivityTypeFilterViewHolder
        ? (ActivityTypeFilterViewHolder) holder : null;
    if (activityFilterViewHolder != null) {
      activityFilterViewHolder.bind(this.types);
    }
    DateFilterViewHolder eventDateFilterViewHolder = holder instanceof DateFilterViewHolder ? (DateFilterViewHolder) holder : null;
    if (eventDateFilterViewHolder != null) {
      eventDateFilterViewHolder.bind(dates);
    }
    VenueFilterViewHolder venueFilterViewHolder = holder instanceof VenueFilterViewHolder
        ? (VenueFilterViewHolder) holder : null;
    if (venueFilterViewHolder != null) {
      venueFilterViewHolder.bind(venues);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType comes from getItemViewType, so it is always a valid index into values(); for
    // example, 4 selects PRICE and builds a PriceFilterViewHolder.
    return FilterType.values()[viewType].createViewHolder(parent, onFilterChangeListener);
  }

  public final void setCategories(List<FilterListData> value) {
    categories = value;
    // Rebinds every visible row, so category rows receive the new list on their next bind.
    notifyDataSetChanged();
  }

  public final void setData(List<String> value) {
    data = value;
    // Both the item count and the view types come from this list, so replacing it requires a full
    // refresh.
    notifyDataSetChanged();
  }

  public final void setDates(List<FilterListData> value) {
    dates = value;
    notifyDataSetChanged();
  }

  public final void setPrices(List<FilterListData> value) {
    prices = value;
    this.notifyDataSetChanged();
  }

  public final void setToday(boolean value) {
    // Triggers no refresh; time rows on screen keep the old value until some other setter or a
    // scroll rebinds them.
    isToday = value;
  }

  public final void setTypes(List<FilterListData> value) {
    types = value;
    notifyDataSetChanged();
  }

  public final void setVenues(List<FilterListData> value) {
    venues = value;
    notifyDataSetChanged();
  }
}
