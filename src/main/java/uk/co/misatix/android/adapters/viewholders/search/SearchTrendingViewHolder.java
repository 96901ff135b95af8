/*
 * Builds a list cell that lays out search results in a nested RecyclerView using a
 * FlexboxLayoutManager, so items wrap across lines. Companion.newInstance inflates the cell layout
 * and passes along the click callback, which the holder keeps for its lifetime. Each bind call
 * creates a new SearchTrendingAdapter around that callback, installs it with a fresh layout
 * manager, then hands it the list.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;
import uk.co.misatix.android.models.cards.SearchResult;

public final class SearchTrendingViewHolder extends BaseViewHolder {

    public static final Companion Companion = new Companion(null);
    private final Function1<SearchResult, Unit> resultClickListener;

    public SearchTrendingViewHolder(View view, Function1<? super SearchResult, Unit> resultClickListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.resultClickListener = (Function1<SearchResult, Unit>) resultClickListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SearchTrendingViewHolder newInstance(ViewGroup parent, Function1<? super SearchResult, Unit> resultClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            SearchTrendingViewHolder.Companion companion = SearchTrendingViewHolder.Companion;
            // attachToRoot is false because the RecyclerView adds the holder's view to its parent
            // itself; attaching it here as well would conflict with that.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_trending, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…_trending, parent, false)");
            return new SearchTrendingViewHolder(view, resultClickListener);
        }
    }



    public final void bind(List<? extends SearchResult> list) {
        View itemView = this.itemView;
        // A recycled holder gets a new adapter and layout manager on every bind rather than
        // reusing the previous ones, so no adapter state carries over between bindings.
        SearchTrendingAdapter adapter = new SearchTrendingAdapter(resultClickListener);
        RecyclerView view = (RecyclerView) itemView.findViewById(R.id.recyclerview_cell_search_trending);
        view.setHasFixedSize(false);
        view.setLayoutManager(new FlexboxLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        adapter.setData(list);
    }
}
