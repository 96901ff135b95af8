/*
 * Holds the "more" cell of the filter list. newInstance inflates its layout, and bind sets the
 * title text and makes a tap anywhere on the cell call the given listener. A null title, as
 * FilterRowAdapter passes when it has no resources, goes straight to setText.
 */
package uk.co.misatix.android.components.filters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import uk.co.misatix.android.R;

public final class FilterRowMoreViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    public final void bind(String title, final Function0<Unit> listener) {
        TextView titleView = (TextView) this.itemView.findViewById(R.id.textview_filter_row_more_title);
        titleView.setText(title);
        // Each bind replaces the previous click listener, so a recycled cell only fires the latest
        // callback.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.invoke();
            }
        });
    }

    public FilterRowMoreViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
        public final FilterRowMoreViewHolder newInstance(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still used for its context and layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_row_more, parent, false);
            return new FilterRowMoreViewHolder(view);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
