/*
 * Builds the Search tab view, then lets three listeners on the search box choose what the shared
 * adapter shows: the focus and text listeners switch between recent searches and explore whenever
 * the box is blank, and the search key sends a query. Each of showExplore, showRecent and
 * showResults sets all four adapter inputs (trending, both category lists and the section types),
 * so nothing from one mode leaks into the next. Network replies arrive later and are drawn only
 * while the fragment is added and the screen still wants them. Recent searches live as one JSON
 * list in Preferences, read and written whole.
 */
package uk.co.misatix.android.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.fragments.search.SearchAdapter;
import uk.co.misatix.android.models.cards.SearchResult;
import uk.co.misatix.android.models.search.SearchExploreResult;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.URLEncodedUtils;

/**
 * The home screen's Search tab. HomeActivity creates it once and shows it again on every return
 * to the tab.
 * <p>
 * Three modes share one SearchAdapter: explore (trending, the categories with an image as a grid
 * and those without as rows, for the selected ages), recent (the kept searches while the empty
 * search box has focus) and results (the rows a typed search returned). Tapping a result of a
 * typed search keeps it at the top of the recent searches.
 */
public final class SearchTabFragment
  extends BaseFragment
{
  public static final Companion Companion = new Companion(null);

  /** Recent searches kept, newest first; older ones drop off. */
  private static final int MAX_RECENT = 5;

  private SearchAdapter adapter;
  private EditText searchEditText;
  /**
   * Last explore reply. While it is null, showExplore draws no sections at all.
   */
  private SearchExploreResult explore;
  /**
   * True only while showResults' rows are on screen. A late explore reply checks it so it doesn't
   * replace them, and onResultClick checks it to decide whether a tap is kept as a recent search.
   */
  private boolean showingResults;

  public SearchTabFragment() {}

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_search_tab, container, false);

    // The first callback handles a tapped row and the second deletes a recent entry. Both return
    // Unit because the adapter takes Kotlin function types.
    adapter = SearchAdapter.Companion.newInstance(result -> {
      onResultClick(result);
      return Unit.INSTANCE;
    }, result -> {
      deleteRecent(result);
      return Unit.INSTANCE;
    });
    RecyclerView recyclerView = view.findViewById(R.id.recyclerview_search_tab);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    searchEditText = view.findViewById(R.id.edittext_search_tab);
    // Acts only while the box is blank, so moving focus with a query still typed keeps its results
    // on screen. Focusing the empty box shows recent searches, and leaving it shows explore.
    searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
      if (searchEditText.getText().toString().trim().isEmpty()) {
        if (hasFocus) {
          showRecent();
        } else {
          showExplore();
        }
      }
    });
    searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      String query = textView.getText().toString().trim();
      // A blank query sends nothing.
      if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isEmpty()) {
        return false;
      }
      search(query);
      return true;
    });
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the box leaves the results: recent searches while typing, explore otherwise.
        if (s.toString().trim().isEmpty()) {
          if (searchEditText.hasFocus()) {
            showRecent();
          } else {
            showExplore();
          }
        }
      }
    });

    // Runs on every onCreateView. The reply comes back asynchronously through loadExplore's
    // callback.
    loadExplore();
    return view;
  }

  /**
   * Asks for explore content for the ages saved in AgeChoice. A successful reply is stored even
   * when it can't be drawn yet, so a later showExplore uses it.
   */
  private void loadExplore() {
    ServiceGenerator.INSTANCE.createService(getContext())
        .searchExplore(AgeChoice.loadSelectedAges(getContext()))
        .process(result -> {
          if (result instanceof Result.Success && isAdded()) {
            explore = ((Result.Success<SearchExploreResult>) result).getData();
            // Skips redrawing if results are showing or the box has focus, because explore would
            // otherwise replace what the user is looking at.
            if (!showingResults && !searchEditText.hasFocus()) {
              showExplore();
            }
          }
          return Unit.INSTANCE;
        });
  }

  /**
   * For example, searching "swim" and then changing the box to "swimming" before the reply arrives
   * drops the "swim" reply.
   */
  private void search(String query) {
    ServiceGenerator.INSTANCE.createService(getContext()).search(query).process(result -> {
      // A reply for a query that is no longer in the box is dropped.
      if (result instanceof Result.Success && isAdded() && query.equals(searchEditText.getText().toString().trim())) {
        // The cards come back as untyped objects. Each one goes through Gson to JSON and back to
        // become a SearchResult.
        List<SearchResult> results = new ArrayList<>();
        GenericListResponse response = ((Result.Success<GenericListResponse>) result).getData();
        Gson gson = new Gson();
        // A null card list leaves the list empty, so showResults draws the NO_RESULT row.
        if (response.getCards() != null) {
          for (Object card : response.getCards()) {
            results.add(gson.fromJson(gson.toJson(card), SearchResult.class));
          }
        }
        showResults(results);
      }
      return Unit.INSTANCE;
    });
  }

  /**
   * Section order is one TRENDING row if there are any trending items, one EXPLORE row for the
   * whole image grid, then one ROW per category without an image. For example, trending with 3
   * items and categories A (image), B and C give [TRENDING, EXPLORE, ROW, ROW].
   */
  private void showExplore() {
    showingResults = false;
    List<SearchResult> withImage = new ArrayList<>();
    List<SearchResult> withoutImage = new ArrayList<>();
    List<String> sections = new ArrayList<>();
    if (explore != null) {
      if (explore.getCategories() != null) {
        for (SearchResult category : explore.getCategories()) {
          (category.getImageURL() != null ? withImage : withoutImage).add(category);
        }
      }
      if (explore.getTrending() != null && !explore.getTrending().isEmpty()) {
        sections.add(SearchAdapter.SearchType.TRENDING.getType());
      }
      if (!withImage.isEmpty()) {
        sections.add(SearchAdapter.SearchType.EXPLORE.getType());
      }
      for (int i = 0; i < withoutImage.size(); i++) {
        sections.add(SearchAdapter.SearchType.ROW.getType());
      }
      adapter.setTrending(explore.getTrending());
    } else {
      adapter.setTrending(null);
    }
    adapter.setCategoriesWithImage(withImage);
    adapter.setCategoriesWithoutImage(withoutImage);
    adapter.setData(sections);
  }

  /**
   * Recent searches go into the slot for categories without an image. The sections are a single
   * RECENT or NO_RECENT entry.
   */
  private void showRecent() {
    showingResults = false;
    List<SearchResult> recent = loadRecent();
    adapter.setTrending(null);
    adapter.setCategoriesWithImage(null);
    adapter.setCategoriesWithoutImage(recent);
    adapter.setData(Arrays.asList(recent.isEmpty() ? SearchAdapter.SearchType.NO_RECENT.getType() : SearchAdapter.SearchType.RECENT.getType()));
  }

  /**
   * One ROW per result, or a lone NO_RESULT when there are none.
   */
  private void showResults(List<SearchResult> results) {
    showingResults = true;
    List<String> sections = new ArrayList<>();
    for (int i = 0; i < results.size(); i++) {
      sections.add(SearchAdapter.SearchType.ROW.getType());
    }
    if (results.isEmpty()) {
      sections.add(SearchAdapter.SearchType.NO_RESULT.getType());
    }
    adapter.setTrending(null);
    adapter.setCategoriesWithImage(null);
    adapter.setCategoriesWithoutImage(results);
    adapter.setData(sections);
  }

  /**
   * A tap in explore with the box unfocused isn't kept. Otherwise the entry moves to the front
   * with earlier copies removed by id, and the list is cut to MAX_RECENT. For example, [A,B,C,D,E]
   * with C tapped becomes [C,A,B,D,E]. Tapping a new F gives [F,A,B,C,D,E], which is saved as
   * [F,A,B,C,D].
   */
  private void onResultClick(SearchResult result) {
    if (result == null || getContext() == null) {
      return;
    }
    // Results of a typed search and recent searches are kept, the newest first.
    if (showingResults || searchEditText.hasFocus()) {
      List<SearchResult> recent = loadRecent();
      removeById(recent, result);
      recent.add(0, result);
      saveRecent(recent.size() > MAX_RECENT ? recent.subList(0, MAX_RECENT) : recent);
    }
    if (result.getDestinationURL() != null) {
      Destination.openRoute(getContext(), URLEncodedUtils.normalizeDestinationURL(result.getDestinationURL()));
    }
  }

  /** null clears every recent search. */
  private void deleteRecent(SearchResult result) {
    List<SearchResult> recent = loadRecent();
    if (result == null) {
      recent.clear();
    } else {
      removeById(recent, result);
    }
    // Saves first and then redraws from storage, so the screen matches the stored list.
    saveRecent(recent);
    showRecent();
  }

  /**
   * Walks backwards so that removing an entry doesn't skip the next one, and every copy with the
   * same id goes. Entries with a null id are never removed.
   */
  private static void removeById(List<SearchResult> list, SearchResult result) {
    for (int i = list.size() - 1; i >= 0; i--) {
      if (list.get(i).getId() != null && list.get(i).getId().equals(result.getId())) {
        list.remove(i);
      }
    }
  }

  /**
   * A null string gives an empty list. The result is always a fresh ArrayList, so callers can add
   * and remove entries freely.
   */
  private List<SearchResult> loadRecent() {
    String json = Preferences.from(getContext()).getString("RECENT_SEARCHES_MAIN");
    List<SearchResult> recent = json == null ? null
        : new Gson().<List<SearchResult>>fromJson(json, new TypeToken<List<SearchResult>>() {}.getType());
    return recent == null ? new ArrayList<>() : new ArrayList<>(recent);
  }

  /**
   * Overwrites the whole stored list under the same key that loadRecent reads.
   */
  private void saveRecent(List<SearchResult> recent) {
    Preferences.from(getContext()).putString("RECENT_SEARCHES_MAIN", new Gson().toJson(recent));
  }

  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    /**
     * Returns a fresh fragment with no arguments.
     */
    public final SearchTabFragment newInstance()
    {
      return new SearchTabFragment();
    }
  }
}
