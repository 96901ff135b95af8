/*
 * Lets the user pick a location and returns it to the calling activity as the result. When the
 * editor action fires, the typed query goes to the search service, and the screen moves through
 * the INITIAL, LOADING and RESULTS states of StateActivity; their annotated handlers show or hide
 * the spinner, header and list. Picking a search result, the saved postcode or the current
 * location calls returnResult, which sets RESULT_OK and finishes. Current location returns a null
 * intent and needs the fine location permission first. Recent results loaded in onCreate decide
 * the first state when StateActivity's onStart runs.
 */
package uk.co.misatix.android.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.LocationsAdapter;
import uk.co.misatix.android.adapters.listeners.OnSearchResultClickListener;
import uk.co.misatix.android.annotations.OnStateChange;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Network;
import uk.co.misatix.android.util.Permissions;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class ListLocationsActivity extends StateActivity implements
        TextView.OnEditorActionListener,
        OnSearchResultClickListener,
        TextWatcher {

  public static final int LOCATION_REQUEST_CODE = 1;

  public static Intent createIntent(Context context) {
    return new Intent(context, ListLocationsActivity.class);
  }

  @BindView(R.id.container)
  View containerView;
  @BindView(R.id.loading)
  ProgressBar loadingProgressBar;
  @BindView(R.id.location)
  EditText locationTextView;
  @BindView(R.id.results_header)
  TextView resultsHeaderTextView;
  @BindView(R.id.results)
  RecyclerView resultsRecyclerView;
  @BindView(R.id.postcode_container)
  View postcodeContainer;
  @BindView(R.id.postcode)
  TextView postcodeTextView;
  @BindView(R.id.clear)
  ImageView clear;
  @BindView(R.id.googleLogo)
  FrameLayout googleLogo;
  @BindView(R.id.postcode_value)
  TextView postcodeValueTextView;

  /**
   * One adapter serves both lists: it shows either the latest search results or the recent
   * locations, depending on which RESULTS branch ran.
   */
  private LocationsAdapter adapter;

  /**
   * Recent locations, loaded in onCreate. They are shown in RESULTS only while no search has
   * produced results.
   */
  private LocationSearchResult[] previousResults;
  /**
   * Filled only by a non-empty search response and never cleared, so once set it takes precedence
   * over previousResults.
   */
  private LocationSearchResult[] searchResults;

  /**
   * A null searchResult still finishes with RESULT_OK but with no data intent; both
   * current-location paths use this.
   */
  private void returnResult(LocationSearchResult searchResult) {
    Intent intent = null;
    if (searchResult != null) {
      intent = searchResult.createIntent();
    }

    setResult(RESULT_OK, intent);
    finish();
  }

  private void setupResultsView() {

    adapter = new LocationsAdapter();
    adapter.setOnSearchResultClickListener(this);

    resultsRecyclerView.setAdapter(adapter);
    resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  /**
   * Runs from StateActivity.onStart, after onCreate has loaded previousResults. Any recent result
   * starts the screen in RESULTS, otherwise it starts in INITIAL.
   */
  @Override
  protected int getInitialState() {
    if (previousResults.length > 0) {
      return ListState.RESULTS;
    }
    return ListState.INITIAL;
  }

  /**
   * setText(null) fires onTextChanged with empty text, which sets the button GONE. The next line
   * then leaves it INVISIBLE, so it keeps its layout space.
   */
  @OnClick(R.id.clear)
  public void onClearTextClick() {
    locationTextView.setText(null);
    clear.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // This must run before StateActivity's onStart calls getInitialState, which reads the array.
    previousResults = LocationSearchResult.getPreviousResults(this);

    setupResultsView();
    locationTextView.setOnEditorActionListener(this);
    locationTextView.addTextChangedListener(this);

    User currentUser = User.from(this);
    // The postcode row is shown only when User.from returns a user with a postcode; otherwise its
    // visibility is left as the layout sets it.
    if ((currentUser != null) && (currentUser.postcode != null)) {
      postcodeContainer.setVisibility(View.VISIBLE);
      postcodeTextView.setText(getString(R.string.home));
      postcodeValueTextView.setText(currentUser.postcode);
    }

    if (getSupportActionBar() != null) {
      Drawable backArrow = Tint.tintDrawable(this, R.drawable.icon_backarrow_android,
          android.R.color.white);
      getSupportActionBar().setHomeAsUpIndicator(backArrow);
    }

    // Starts hidden because the field is empty; onTextChanged shows it once text is typed.
    clear.setVisibility(View.GONE);
  }

  @OnClick(R.id.current_location)
  public void onCurrentLocationClick() {
    // If the permission is already held, the activity finishes at once. Otherwise the answer
    // arrives in onRequestPermissionsResult.
    if (Permissions.from(this).hasGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      returnResult(null);
    } else {
      Permissions.from(this).request(Manifest.permission.ACCESS_FINE_LOCATION);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

    // The query is trimmed, so one made only of spaces counts as empty. Returning false leaves the
    // editor's default action handling in place.
    String query = v.getText().toString().trim();
    if (query.length() == 0) {
      return false;
    }

    if (!Network.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
      return false;
    }

    // A Success shows its results. Any other result shows a message and returns to INITIAL.
    ServiceGenerator.INSTANCE.createService(this).sendUserSearch(query).process(r -> {
      if (r instanceof Result.Success) {
        // The unchecked cast treats the data of a Success from this call as a list of location
        // results.
        List<LocationSearchResult> searchResults = ((Result.Success<List<LocationSearchResult>>) r).getData();
        onExecuteResponse(searchResults);
      } else {
        Toast.makeText(this, "The search could not be completed. Please try again.",
            Toast.LENGTH_SHORT).show();
        setState(ListState.INITIAL);
      }
      return null;
    });

    // Hides the soft keyboard while the search runs, but only when it is accepting text and some
    // view holds focus.
    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isAcceptingText() && (getCurrentFocus() != null)) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          0);
    }

    // LOADING shows only the spinner until the callback switches to RESULTS or INITIAL.
    setState(ListState.LOADING);

    return false;
  }

  /**
   * For example, a response of three locations is copied into a three-element array, and RESULTS
   * shows them under the search results header. An empty list leaves any earlier search results in
   * place and goes back to INITIAL with a red snackbar.
   */
  public void onExecuteResponse(List<LocationSearchResult> response) {

    if (!response.isEmpty()) {
      searchResults = new LocationSearchResult[response.size()];
      response.toArray(searchResults);
      setState(ListState.RESULTS);
    } else {
      Snackbar snackbar =
          Snackbar.make(containerView, "There were no results for your search.", Snackbar.LENGTH_LONG);

      snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.hoopRed));
      snackbar.show();

      setState(ListState.INITIAL);
    }
  }

  @OnStateChange(ListState.INITIAL)
  public void onInitialState() {
    loadingProgressBar.setVisibility(View.GONE);
    resultsHeaderTextView.setVisibility(View.GONE);
    resultsRecyclerView.setVisibility(View.GONE);
  }

  @OnStateChange(ListState.LOADING)
  public void onLoading() {
    loadingProgressBar.setVisibility(View.VISIBLE);
    resultsHeaderTextView.setVisibility(View.GONE);
    resultsRecyclerView.setVisibility(View.GONE);
  }

  @OnClick(R.id.postcode_container)
  public void onPostcodeContainerClick() {
    // onCreate makes this row visible only when a user with a postcode exists, so the coordinates
    // come from that user's stored postcode.
    User currentUser = User.from(this);
    LocationSearchResult postcodeResult =
        new LocationSearchResult(currentUser.postcodeLatitude, currentUser.postcodeLongitude);

    returnResult(postcodeResult);
  }

  /**
   * If neither array holds anything, only the spinner is hidden, and the header and list keep
   * whatever visibility they had.
   */
  @OnStateChange(ListState.RESULTS)
  public void onRecentResults() {
    loadingProgressBar.setVisibility(View.GONE);

    if (searchResults != null) {
      resultsHeaderTextView.setText(R.string.search_results);
      adapter.setSearchResults(searchResults, false);
      resultsHeaderTextView.setVisibility(View.VISIBLE);
      resultsRecyclerView.setVisibility(View.VISIBLE);
    } else if ((previousResults != null) && previousResults.length > 0) {
      resultsHeaderTextView.setText(R.string.recent_locations);
      adapter.setSearchResults(previousResults, true);
      resultsHeaderTextView.setVisibility(View.VISIBLE);
      resultsRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The request code and grant arrays are ignored and the permission is checked directly. Any
   * callback that finds the permission held therefore returns the current location.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {

    Permissions permissionsInstance = Permissions.from(this);
    if (permissionsInstance.hasGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      Tracking.trackAction("Location Choice", "System", "Yes");
      returnResult(null); // so that it will use the current location.
    } else {
      Tracking.trackAction("Location Choice", "System", "No");
    }
  }

  @Override
  public void onSearchResultClick(LocationSearchResult searchResult) {
    returnResult(searchResult);
  }

  /**
   * Shows the clear button whenever the field has text and removes it from the layout when the
   * field is empty.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 0) {
      clear.setVisibility(View.GONE);
    } else {
      clear.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Each time the window gains focus while a view is focused, the soft keyboard is hidden.
    if (hasFocus && (getCurrentFocus() != null)) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_locations;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  /**
   * None of these values is 0, so the first setState from StateActivity's starting state of 0
   * always runs the matching handler.
   */
  static class ListState {
    static final int INITIAL = 1;
    static final int LOADING = 2;
    static final int RESULTS = 3;
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
