/*
 * Filter row for venues, made of a header that toggles a collapsible selector, a FilterRowAdapter
 * list of venue options, and a "more" action that opens a picker. bind clears and re-marks each
 * venue's selected flag from the saved filters in Configuration, sorts selected venues to the top
 * and hands that list to the adapter. Selections made in the row, or returned by the picker
 * through onMoreResult, become UUID lists passed to the OnFilterChangeListener set by
 * Companion.newInstance. The FilterListData objects are shared by the adapter, the picker action
 * and bind, which rewrites their flags in place.
 */
package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.search.EventFilters;

public final class VenueFilterViewHolder extends RecyclerView.ViewHolder {
   /**
    * Receives every venue change from this row. Only Companion.newInstance sets it, and it may be
    * null, in which case changes are dropped.
    */
   private OnFilterChangeListener onFilterChangeListener;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public VenueFilterViewHolder(View view) {
      super(view);
   }

   /**
    * Toggles the selector between shown (visibility 0, View.VISIBLE) and hidden (8, View.GONE),
    * then turns the dropdown arrow to match. Each lookup uses the same selector id, so the second
    * read sees the state before the toggle and the third sees the state after it.
    */
   private final void displaySelector() {
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ConstraintLayout selector = (ConstraintLayout)itemView.findViewById(R.id.constraintlayout_filter_list_selector);
      Intrinsics.checkNotNullExpressionValue(selector, "itemView.constraintlayou…ter_list_selector");
      itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ConstraintLayout currentSelector = (ConstraintLayout)itemView.findViewById(R.id.constraintlayout_filter_list_selector);
      Intrinsics.checkNotNullExpressionValue(currentSelector, "itemView.constraintlayou…ter_list_selector");
      boolean visible;
      if(currentSelector.getVisibility() == 0) {
         visible = true;
      } else {
         visible = false;
      }

      byte visibility;
      if(visible) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      selector.setVisibility(visibility);
      itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ImageView dropdown = (ImageView)itemView.findViewById(R.id.imageview_filter_list_dropdown);
      Intrinsics.checkNotNullExpressionValue(dropdown, "itemView.imageview_filter_list_dropdown");
      itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ConstraintLayout updatedSelector = (ConstraintLayout)itemView.findViewById(R.id.constraintlayout_filter_list_selector);
      Intrinsics.checkNotNullExpressionValue(updatedSelector, "itemView.constraintlayou…ter_list_selector");
      float rotation;
      // This read comes after the toggle: hidden gives 0 degrees and shown gives 180, so opening
      // the selector flips the arrow.
      if(updatedSelector.getVisibility() == 8) {
         rotation = 0.0F;
      } else {
         rotation = 180.0F;
      }

      dropdown.setRotation(rotation);
   }

   /**
    * Installs the header click, the adapter and its callback, so the row does nothing useful until
    * this runs. venues may be null; then no flags are touched and the adapter receives null
    * options.
    */
   public final void bind(final List venues) {
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      TextView titleView = (TextView)itemView.findViewById(R.id.textview_filter_list_title);
      Intrinsics.checkNotNullExpressionValue(titleView, "itemView.textview_filter_list_title");
      titleView.setText(itemView.getContext().getText(R.string.filter_venue_title));
      ((ConstraintLayout)itemView.findViewById(R.id.constraintlayout_filter_list_header)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            VenueFilterViewHolder.this.displaySelector();
         }
      });
      Context context = itemView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      // The adapter reports the whole current selection as FilterListData. The callback sizes its
      // list from the selection (10 when the input isn't a Collection) and maps each item to its
      // UUID, so two selected venues give a two-UUID list.
      FilterRowAdapter adapter = new FilterRowAdapter(context, 3, R.plurals.filter_venue_more, new Function1() {
         public Object invoke(Object selected) {
            this.invoke((List)selected);
            return kotlin.Unit.INSTANCE;
         }

         public final void invoke(List selectedVenues) {
            Intrinsics.checkNotNullParameter(selectedVenues, "selectedVenues");
            OnFilterChangeListener listener = VenueFilterViewHolder.this.onFilterChangeListener;
            if(listener != null) {
               List uuids = (List)(new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)selectedVenues, 10)));
               Iterator iterator = selectedVenues.iterator();

               while(iterator.hasNext()) {
                  uuids.add(((FilterListData)iterator.next()).getUuid());
               }

               listener.onVenueChange((List)uuids);
            }

         }
      });
      RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.recyclerview_filter_list);
      recyclerView.setHasFixedSize(false);
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
      recyclerView.setAdapter(adapter);
      EventFilters filters = Configuration.getFilters();
      Intrinsics.checkNotNullExpressionValue(filters, "Configuration.getFilters()");
      List selectedVenueIds = filters.getSelectedVenues();
      // Clears every flag first, so a venue deselected since the last bind doesn't stay marked.
      if(venues != null) {
         Iterator venueIterator = ((Iterable)venues).iterator();

         while(venueIterator.hasNext()) {
            ((FilterListData)venueIterator.next()).setSelected(false);
         }
      }

      // mark the venues that are selected in the saved filters
      Iterator selectedIterator = ((Iterable)selectedVenueIds).iterator();

      while(selectedIterator.hasNext()) {
         UUID selectedUuid = (UUID)selectedIterator.next();
         Object notFound = null;
         FilterListData match = null;
         if(venues != null) {
            Iterator venueIterator = ((Iterable)venues).iterator();

            Object candidate;
            // candidate is reset to null before each hasNext check, so the loop ends on the first
            // venue whose UUID equals the saved one, or on null when none does. A saved UUID with
            // no matching venue is skipped.
            while(true) {
               candidate = notFound;
               if(!venueIterator.hasNext()) {
                  break;
               }

               candidate = venueIterator.next();
               if(Intrinsics.areEqual(((FilterListData)candidate).getUuid(), selectedUuid)) {
                  break;
               }
            }

            match = (FilterListData)candidate;
         }

         if(match != null) {
            match.setSelected(true);
         }
      }

      // The action keeps the unsorted venues list, whose elements are the same objects the adapter
      // shows, so the picker sees the flags just set.
      adapter.setMoreClicked(new VenueMorePickerAction(itemView, this, venues));
      List sortedVenues;
      if(venues != null) {
         // selected venues first, then by info
         final Comparator selectedFirst = (Comparator)(new Comparator() {
            public final int compare(Object first, Object second) {
               boolean firstSelected = ((FilterListData)first).isSelected();
               boolean secondSelected = ((FilterListData)second).isSelected();
               // Negating makes selected venues come first because false orders before true. A
               // selected venue compared with an unselected one compares false with true and gives
               // a negative result.
               return ComparisonsKt.compareValues(Boolean.valueOf(!firstSelected), Boolean.valueOf(!secondSelected));
            }
         });
         // sortedWith builds a new list, so the caller's venues list keeps its order.
         sortedVenues = CollectionsKt.sortedWith((Iterable)venues, (Comparator)(new Comparator() {
            final Comparator base;

            {
               this.base = selectedFirst;
            }

            public final int compare(Object first, Object second) {
               Comparator baseComparator = this.base;
               int result = baseComparator.compare(first, second);
               int order;
               // getInfo is consulted only on a tie in selection, and compareValues orders a null
               // info before any non-null one.
               if(result == 0) {
                  order = ComparisonsKt.compareValues(((FilterListData)first).getInfo(), ((FilterListData)second).getInfo());
               } else {
                  order = result;
               }

               return order;
            }
         }));
      } else {
         sortedVenues = null;
      }

      adapter.setAvailableOptions(sortedVenues);
   }

   /**
    * Called through MoreResultReference with the picker's result. The chosen venues become UUIDs
    * in the same order, and a null result is forwarded as null rather than as an empty list.
    */
   final void onMoreResult(List venues) {
      OnFilterChangeListener listener = this.onFilterChangeListener;
      if(listener != null) {
         List uuids;
         if(venues != null) {
            uuids = (List)(new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)venues, 10)));
            Iterator iterator = venues.iterator();

            while(iterator.hasNext()) {
               uuids.add(((FilterListData)iterator.next()).getUuid());
            }
         } else {
            uuids = null;
         }

         listener.onVenueChange((List)uuids);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Inflates cell_filter_list against parent for layout params but leaves it unattached,
       * because RecyclerView attaches item views itself. listener may be null.
       */
      public final VenueFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener listener) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_list, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…lter_list, parent, false)");
         VenueFilterViewHolder holder = new VenueFilterViewHolder(view);
         holder.onFilterChangeListener = listener;
         return holder;
      }
   }
}
