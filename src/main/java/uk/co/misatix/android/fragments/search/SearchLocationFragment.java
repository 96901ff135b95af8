/*
 * Lets the user choose the location for class searches from a typed query, recent locations, their
 * current location or the home postcode stored on the user. Pressing the keyboard's search action
 * sends the query through ServiceGenerator; a non-empty reply replaces the list with search
 * results and an empty one shows a snackbar. Each choice ends in setLocationSearchResult, which
 * saves it through Configuration.Classes.saveLocation and leaves the screen with back.
 * renderRecyclerView chooses between search results and recent locations, and once searchResults
 * is set nothing here resets it.
 */
package uk.co.misatix.android.fragments.search;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.search.LocationActivity;
import uk.co.misatix.android.adapters.LocationsAdapter;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.search.LastLocationSearchPreference;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class SearchLocationFragment extends BaseFragment {

    /**
     * Created in onCreateView; renderRecyclerView depends on it, so it must not run earlier.
     */
    private LocationsAdapter adapter;
    /**
     * Reloaded from LocationSearchResult.getPreviousResults on each onCreateView and listed when
     * no search has returned results.
     */
    private LocationSearchResult[] previousResults;
    /**
     * Stays null until a search returns at least one result.
     */
    private LocationSearchResult[] searchResults;
    /**
     * Set on every editor action, even when the text is blank or the action is not search, so it
     * can hold an empty string; it goes into the analytics event when a chosen result is saved.
     */
    private String searchQuery;
    private Unbinder unbinder;

    @BindView(R.id.edit_text_search)
    EditText editTextSearch;

    @BindView(R.id.text_view_current_location)
    TextView textViewCurrentLocation;

    @BindView(R.id.text_view_home)
    TextView textViewHome;

    @BindView(R.id.text_view_postcode)
    TextView textViewPostcode;

    @BindView(R.id.text_view_results_header)
    TextView textViewResultsHeader;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.google_logo)
    FrameLayout googleLogo;

    @BindView(R.id.layout_postcode_container)
    RelativeLayout layoutPostcodeContainer;

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;

    @BindView(R.id.text_view_reset)
    TextView textViewReset;

    /**
     * Shows the header and fills the adapter, preferring search results over recent locations; the
     * flag passed to the adapter is false for search results and true for recent ones.
     */
    private void renderRecyclerView() {
        textViewResultsHeader.setVisibility(View.VISIBLE);

        if (searchResults != null) {
            textViewResultsHeader.setText(R.string.search_results);
            adapter.setSearchResults(searchResults, false);
        } else {
            textViewResultsHeader.setText(R.string.recent_locations);
            adapter.setSearchResults(previousResults, true);
        }
    }

    /**
     * A result is saved with LocationSearchResult.save only when the preference has isSearch set
     * and carries a result, and it is tracked as a Search/Classes event only if a query has been
     * entered. Every preference, whatever its flags, is then stored by
     * Configuration.Classes.saveLocation before the screen is left.
     */
    private void setLocationSearchResult(LastLocationSearchPreference lastLocationSearchPreference) {

        if (lastLocationSearchPreference.isSearch && lastLocationSearchPreference.locationSearchResult != null) {
            lastLocationSearchPreference.locationSearchResult.save(getContext());

            if (searchQuery != null) {

                Tracking.track(
                        new AnalyticsEvent.Builder(getContext())
                                .setEventFields("Search", "Classes", null)
                                .setLocation(lastLocationSearchPreference.locationSearchResult.getLocation())
                                .setSearchQuery(searchQuery)
                                .build()
                );
            }
        }

        Configuration.Classes.saveLocation(getContext(), lastLocationSearchPreference);
        getActivity().onBackPressed();
    }

    @OnClick(R.id.image_view_close)
    public void onCloseClick() {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_location, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        previousResults = LocationSearchResult.getPreviousResults(getContext());

        // Returning false for blank text or for any other action lets the editor handle the key as
        // usual; returning true consumes the search action.
        editTextSearch.setOnEditorActionListener((TextView textView, int actionId, KeyEvent keyEvent) -> {

            searchQuery = textView.getText().toString().trim();

            if (searchQuery.length() == 0) {
                return false;
            }

            int endKeyAction = EditorInfo.IME_ACTION_SEARCH;

            // Only the keyboard's search action sends the query
            if (actionId == endKeyAction) {
                ServiceGenerator.INSTANCE.createService(getContext()).sendUserSearch(searchQuery).process(response -> {
                    // Applies only a successful reply, and only while the fragment still has a
                    // view, because onExecuteResponse changes views; any other response is ignored
                    // here.
                    if (response instanceof Result.Success && getView() != null) {
                        onExecuteResponse(((Result.Success<List<LocationSearchResult>>) response).getData());
                    }

                    return null;
                });

                Screen.closeKeyboard(getContext(), textView);

                return true;
            }

            return false;
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The reset control is visible whenever the field holds any text.
                textViewReset.setVisibility((charSequence.length() == 0) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        User user = User.from(getContext());

        // The home row shows only when User.from returns a user with a postcode, so
        // onPostcodeContainerClick can be reached only in that case.
        if (user == null || user.postcode == null) {
            layoutPostcodeContainer.setVisibility(View.GONE);
        } else {
            textViewHome.setText(getString(R.string.home));
            textViewPostcode.setText(user.postcode);
        }

        // Both start hidden; renderRecyclerView makes the header visible.
        textViewReset.setVisibility(View.GONE);
        textViewResultsHeader.setVisibility(View.GONE);

        adapter = new LocationsAdapter();
        // Tapping any row, whether a recent location or a search result, saves it with the flags
        // false, false, true.
        adapter.setOnSearchResultClickListener((LocationSearchResult locationSearchResult) -> setLocationSearchResult(new LastLocationSearchPreference(false, false, true, locationSearchResult)));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Tint.addSupportTextDrawableLeft(getContext(), textViewCurrentLocation, R.drawable.icon_currentlocation_android, R.color.blueyGrey);
        Tint.addSupportTextDrawableLeft(getContext(), textViewHome, R.drawable.icon_home, R.color.blueyGrey);

        // Recent locations are listed only when there are at least two; with none or one the
        // keyboard opens on the search field instead.
        if (previousResults.length > 1) {
            renderRecyclerView();
        } else {
            Screen.openKeyboard(getContext());
            editTextSearch.requestFocus();
        }

        return rootView;
    }

    @OnClick(R.id.text_view_current_location)
    public void onCurrentLocationClick() {
        // Passes no result, so setLocationSearchResult saves only the flags false, true, false.
        setLocationSearchResult(new LastLocationSearchPreference(false, true, false, null));
        ((LocationActivity) getActivity()).requestLocationPermissionIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is closed before unbinding, while editTextSearch is still bound.
        Screen.closeKeyboard(getContext(), editTextSearch);
        unbinder.unbind();
    }

    /**
     * A non-empty list becomes an array of the same size, e.g. three results give three entries,
     * and the header switches to search results. An empty list leaves the list as it was and shows
     * a long snackbar with a hoopRed background.
     */
    public void onExecuteResponse(List<LocationSearchResult> locationSearchResults) {
        if (!locationSearchResults.isEmpty()) {
            searchResults = locationSearchResults.toArray(new LocationSearchResult[ locationSearchResults.size()]);
            renderRecyclerView();
        } else {
            BaseTransientBottomBar snackbar = Snackbar.make(getView(), "There were no results for your search.", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.hoopRed));
            snackbar.show();
        }
    }

    @OnClick(R.id.layout_postcode_container)
    public void onPostcodeContainerClick() {
        User user = User.from(getContext());
        // The result is built only from the coordinates stored on the user's postcode.
        LocationSearchResult locationSearchResult = new LocationSearchResult(user.postcodeLatitude, user.postcodeLongitude);
        setLocationSearchResult(new LastLocationSearchPreference(true, false, false, locationSearchResult));
    }

    @OnClick(R.id.text_view_reset)
    public void onResetTextClick() {
        // Passing null clears the field to empty.
        editTextSearch.setText(null);
        textViewReset.setVisibility(View.GONE);
    }

    @Override
    protected void trackScreen() { Tracking.trackScreen("Classes_Search"); }

}
