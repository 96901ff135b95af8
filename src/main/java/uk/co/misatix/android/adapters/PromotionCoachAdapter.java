/*
 * Lists promotion perk titles, one text row per string. setData replaces the list and refreshes
 * every row, and a null list shows nothing. Each row is inflated from cell_promotion_perk by the
 * holder's Companion.newInstance, and bind writes the string into the row's title TextView.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;

public final class PromotionCoachAdapter extends RecyclerView.Adapter<PromotionCoachAdapter.ViewHolder>
{
    /**
     * May be null until setData is called; getItemCount and onBindViewHolder both treat null as an
     * empty list.
     */
    private List<String> data;

    public final List<String> getData()
    {
        return data;
    }

    @Override
    public int getItemCount()
    {
        return data != null ? data.size() : 0;
    }

    public final void setData(List<String> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The Intrinsics checks throw as soon as a null reaches a parameter or view lookup that
        // must not be null.
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(data != null ? data.get(position) : null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ViewHolder.Companion.newInstance(parent);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        public static final PromotionCoachAdapter.ViewHolder.Companion Companion = new PromotionCoachAdapter.ViewHolder.Companion((DefaultConstructorMarker) null);


        public final void bind(String item)
        {
            TextView view = (TextView) itemView.findViewById(R.id.textview_promotion_perk_title);
            // The title view must exist in the inflated layout, so a missing id fails here rather
            // than on setText.
            Intrinsics.checkNotNullExpressionValue(view, "textview_promotion_perk_title");
            view.setText(item);
        }


        public ViewHolder(View view)
        {
            super(view);
        }

        public static final class Companion
        {
            private Companion(){

            }

            public Companion(DefaultConstructorMarker marker)
            {
                this();
            }


            public final ViewHolder newInstance(ViewGroup parent)
            {
                Intrinsics.checkNotNullParameter(parent, "parent");
                Object o = Companion;
                // Inflated with attachToRoot false, so that the RecyclerView attaches the row and
                // not the parent.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_promotion_perk, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026tion_perk, parent, false)");
                return new ViewHolder(view);
            }
        }
    }
}
