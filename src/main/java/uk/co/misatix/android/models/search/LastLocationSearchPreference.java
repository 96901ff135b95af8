/*
 * Remembers the kind of location the last search used, as three flags for home, current location
 * and search plus a LocationSearchResult, and compares instances field by field.
 */
package uk.co.misatix.android.models.search;

public class LastLocationSearchPreference {
  public boolean isHome;
  public boolean isCurrentLocation;
  public boolean isSearch;
  public LocationSearchResult locationSearchResult;

  /**
   * Starts as home with an empty result, so equals and hashCode have a non-null result to work
   * with.
   */
  public LastLocationSearchPreference() {
    this.isHome = true;
    this.locationSearchResult = new LocationSearchResult();
  }

  public LastLocationSearchPreference(boolean isHome, boolean isCurrentLocation,
      boolean isSearch, LocationSearchResult locationSearchResult) {
    this.isHome = isHome;
    this.isCurrentLocation = isCurrentLocation;
    this.isSearch = isSearch;
    this.locationSearchResult = locationSearchResult;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LastLocationSearchPreference)) return false;

    LastLocationSearchPreference that = (LastLocationSearchPreference) o;

    if (isHome != that.isHome) return false;
    if (isCurrentLocation != that.isCurrentLocation) return false;
    if (isSearch != that.isSearch) return false;
    // locationSearchResult must be non-null on this object, or this call throws
    // NullPointerException.
    return locationSearchResult.equals(that.locationSearchResult);
  }

  @Override public int hashCode() {
    int result = (isHome ? 1 : 0);
    result = 31 * result + (isCurrentLocation ? 1 : 0);
    result = 31 * result + (isSearch ? 1 : 0);
    // Example: isHome true and the other flags false gives ((1*31)*31)*31 + h = 29791 + h, where h
    // is the result's hash.
    result = 31 * result + locationSearchResult.hashCode();
    return result;
  }
}
