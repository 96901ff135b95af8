/*
 * Builds the classes list on the home screen: `createAdapter` makes a `ClassAdapter` around the
 * API call that `createApiCall` assembles. That call is built from the stored location choice, the
 * selected ages and the saved filters. The adapter's filter and location taps are sent back to the
 * host, which must be a `HomeActivity`. `setAwaitingLocationState` swaps the list for a single
 * utility card.
 */
package uk.co.misatix.android.fragments.home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.adapters.ClassAdapter;
import uk.co.misatix.android.adapters.listeners.OnClassFilterClickListener;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.fragments.CollectionFragment;
import uk.co.misatix.android.fragments.search.SearchLocationFragment;
import uk.co.misatix.android.models.cards.UtilityCard;
import uk.co.misatix.android.models.search.LastLocationSearchPreference;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;

public class ClassFragment extends CollectionFragment {

    /**
     * The filters that classes take (ages come from the home screen's ages selector), offered by
     * the filter sheet in the home screen's drawer.
     */
    public static final List<String> FILTERS = Arrays.asList("distance", "weekdays", "categories", "time", "price");

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    public String getFragmentReferer() {
        return "Classes";
    }

    @Override
    public void createAdapter() {
        String referer = getFragmentReferer();
        Call call = createApiCall();

        // Both the filter-row listener and the trailing click lambda open the same class filters
        // drawer. A location tap instead loads the location search screen in the host activity.
        adapter = new ClassAdapter(getContext(), call, referer, new OnClassFilterClickListener() {
            @Override
            public void onFiltersClick() {
                ((HomeActivity) getActivity()).showClassFiltersDrawer();
            }

            @Override
            public void onLocationClick() {
                ((HomeActivity) getActivity()).loadFilterFragment(SearchLocationFragment.class);
            }
        }, v -> ((HomeActivity) getActivity()).showClassFiltersDrawer());
    }

    @Override
    protected Call createApiCall() {
        // The stored result object itself is changed below when `isHome` is set, so the home
        // postcode coordinates overwrite whatever it held.
        LastLocationSearchPreference locationSearchPreference = Configuration.Classes.load(getContext())
                .getLastLocationSearchPreference();
        LocationSearchResult locationSearchResult = locationSearchPreference.locationSearchResult;

        if (locationSearchPreference.isHome) {
            User user = User.from(getContext());
            locationSearchResult.latitude = user.postcodeLatitude;
            locationSearchResult.longitude = user.postcodeLongitude;
        }

        // The position is sent as a single "lat,long" string, for example 51.5 and -0.12 become
        // "51.5,-0.12".
        String currentLatLong = String.format("%s,%s", locationSearchResult.latitude, locationSearchResult.longitude);
        String searchLatLong = null;

        // A searched location is sent as the search position instead of the current one
        if (locationSearchPreference.isSearch) {
            searchLatLong = currentLatLong;
            currentLatLong = null;
        }

        String age = AgeChoice.loadSelectedAges(getContext());
        // Only the keys listed in `FILTERS` are turned into request parameters, with distances
        // expressed in the user's chosen unit.
        final Map<String, String> filterMap = Configuration.getFilters().toMap(User.getDistanceUnit(getContext()), null, FILTERS);

        return API.Creator.create(getContext()).classes(currentLatLong, searchLatLong, age, filterMap);
    }

    @Override
    public int getCorrectedClickPosition(int clickedIndex) {
        // A click on adapter index 3 maps to 2, so every index is shifted down by one before it is
        // used.
        return clickedIndex - 1;
    }

    /**
     * Replaces whatever the list shows with one utility card, leaving no class rows until the next
     * load.
     */
    public void setAwaitingLocationState() {
        List<Object> cards = new ArrayList<>(1);
        cards.add(new UtilityCard(2));
        adapter.refreshList(cards);
    }
}
