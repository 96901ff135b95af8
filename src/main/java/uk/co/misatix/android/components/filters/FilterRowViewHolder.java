/*
 * Binds one filter option to a row of title, info, subtitle and checkbox, and turns a tap anywhere
 * on the row into a checkbox toggle. bind records the option in currentOption, fills the text
 * views, installs the click listener, then sets the checkbox from the option's isSelected flag.
 * The click listener reports the option and its new checked state to the supplied callback, which
 * FilterRowAdapter uses to maintain its selection list.
 */
package uk.co.misatix.android.components.filters;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.TextViewExtensionsKt;

public final class FilterRowViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    /**
     * Option from the latest bind; the click listener reads it at tap time rather than capturing
     * the bind argument.
     */
    FilterListData currentOption;

    public final void bind(FilterListData filterListData, final Function2<? super FilterListData, ? super Boolean, Unit> onCheckboxClicked) {
        final View itemView = this.itemView;
        this.currentOption = filterListData;
        TextView titleView = (TextView) itemView.findViewById(R.id.textview_filter_row_title);
        TextViewExtensionsKt.setTextAndVisibility(titleView, filterListData.getTitle());
        CharSequence info = filterListData.getInfo();
        // The info view gets a "· " prefix when info is non-empty, and is cleared otherwise.
        TextView infoView = (TextView) itemView.findViewById(R.id.textview_filter_row_info);
        // Null and empty info both take the empty-string branch.
        if (info != null && info.length() != 0) {
            TextViewExtensionsKt.setTextAndVisibility(infoView, "· " + filterListData.getInfo());
        } else {
            TextViewExtensionsKt.setTextAndVisibility(infoView, "");
        }

        TextView subtitleView = (TextView) itemView.findViewById(R.id.textview_filter_row_subtitle);
        TextViewExtensionsKt.setTextAndVisibility(subtitleView, filterListData.getSubtitle());
        // The listener sits on the whole row, so the checkbox flips wherever the row is tapped.
        // The callback gets the state after the flip, so an unchecked box reports true.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CheckBox checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_row);
                CheckBox currentCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_row);
                checkBox.setChecked(!currentCheckBox.isChecked());
                FilterListData option = FilterRowViewHolder.this.currentOption;
                if (option != null) {
                    CheckBox updatedCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_row);
                    onCheckboxClicked.invoke(option, updatedCheckBox.isChecked());
                }
            }
        });
        // Set after the listener is installed. setChecked does not fire the row's click listener,
        // so binding alone never reports a change to the callback.
        CheckBox checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_filter_row);
        checkBox.setChecked(filterListData.isSelected());
    }

    public FilterRowViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
        public final FilterRowViewHolder newInstance(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_row, parent, false);
            return new FilterRowViewHolder(view);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
