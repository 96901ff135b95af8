/*
 * Shows location search results as rows and passes the tapped result to an
 * OnSearchResultClickListener. setSearchResults drops home-postcode entries, stores the rest
 * together with the recent flag, and refreshes the list. Row positions therefore index the
 * filtered array that onItemClick reads.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.listeners.OnSearchResultClickListener;
import uk.co.misatix.android.adapters.viewholders.LocationViewHolder;
import uk.co.misatix.android.models.search.LocationSearchResult;

public class LocationsAdapter extends RecyclerView.Adapter<LocationViewHolder> implements
    OnItemClickListener {

    private LocationSearchResult[] searchResults;

    private OnSearchResultClickListener onSearchResultClickListener;
    private boolean isRecent;

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LocationViewHolder.inflate(parent, this);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position)
    {
        // The same isRecent flag applies to every row of the current result set.
        holder.setSearchResult(searchResults[position], isRecent);
    }

    @Override
    public int getItemCount()
    {
        return searchResults == null ? 0 : searchResults.length;
    }

    /**
     * The incoming array must not be null, because it is iterated directly. An empty array, or one
     * holding only home postcodes, gives zero rows.
     */
    public void setSearchResults(LocationSearchResult[] searchResults, boolean isRecent)
    {
        List<LocationSearchResult> validSearchResults = new ArrayList<>();
        for (LocationSearchResult locationSearchResult: searchResults) {
            if (!locationSearchResult.isHomePostcode) {
                validSearchResults.add(locationSearchResult);
            }
        }

        this.searchResults = validSearchResults.toArray(new LocationSearchResult[validSearchResults.size()]);
        this.isRecent = isRecent;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position)
    {
        if (onSearchResultClickListener != null) {
            onSearchResultClickListener.onSearchResultClick(searchResults[position]);
        }
    }

    public void setOnSearchResultClickListener(OnSearchResultClickListener onSearchResultClickListener)
    {
        this.onSearchResultClickListener = onSearchResultClickListener;
    }

}
