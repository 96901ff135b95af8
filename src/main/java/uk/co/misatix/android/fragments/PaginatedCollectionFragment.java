/*
 * Base for lists loaded a page of ten items at a time; subclasses must override createAdapter and
 * createApiCall, which throw here.
 */
package uk.co.misatix.android.fragments;

import retrofit2.Call;

import uk.co.misatix.android.adapters.listeners.OnPaginationChangeListener;
import uk.co.misatix.android.api.responses.GenericListResponse;

public class PaginatedCollectionFragment extends CollectionFragment {

    protected final int count = 10;
    protected int offset = 0;

    /**
     * Each page request moves offset on by count (0, then 10, then 20) before issuing the next
     * call.
     */
    protected OnPaginationChangeListener onPaginationChangeListener = () -> {
        offset += count;
        generateAndExecuteApiCall();
    };

    @Override
    public void createAdapter() {
        throw new IllegalStateException("Subclass must override this method");
    }

    @Override
    protected Call<GenericListResponse> createApiCall() {
        throw new IllegalStateException("Subclass must override this method");
    }

    protected String getScreenName() {
        return null;
    }
}
