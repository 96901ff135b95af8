/*
 * Backs a RecyclerView listing children for a booking, where each Child in data becomes a header
 * row, an add-new-child row or a regular child row. getItemViewType picks the kind from the
 * Child's flags, and onCreateViewHolder inflates the matching cell. onBindViewHolder passes the
 * Child to its holder, and canAddChild decides whether unselected children can still be picked.
 * Taps go to the shared ChildListener, which holders receive when they are created. Replacing data
 * redraws every row.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.booking.viewholder.ChildListener;
import uk.co.misatix.android.models.booking.Child;

public final class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * These are the row kinds; getItemViewType and onCreateViewHolder use the matching literals 0,
    * 1 and 2.
    */
   public static final int CHILD_HEADER = 0;
   public static final int NEW_CHILD_TYPE = 1;
   public static final int CHILD_TYPE = 2;
   private List<Child> data;
   private boolean canAddChild;
   private ChildListener childListener;
   public static final Companion Companion = new Companion(null);

   public final List<Child> getData() {
      return this.data;
   }

   public final void setData(List<Child> value) {
      this.data = value;
      this.notifyDataSetChanged();
   }

   public final boolean getCanAddChild() {
      return this.canAddChild;
   }

   /**
    * Does not notify the adapter, so rows show the new value only when they are next bound.
    */
   public final void setCanAddChild(boolean canAddChild) {
      this.canAddChild = canAddChild;
   }

   public final ChildListener getChildListener() {
      return this.childListener;
   }

   /**
    * Holders keep the listener they were created with, so a later change reaches only newly
    * created rows.
    */
   public final void setChildListener(ChildListener childListener) {
      this.childListener = childListener;
   }

   @Override
   public int getItemCount() {
      // A null list shows as an empty list.
      return this.data != null ? this.data.size() : 0;
   }

   @Override
   public int getItemViewType(int position) {
      // The header flag is checked before the empty flag, so a Child that is both becomes a
      // header, and one with neither becomes a child row (2). With null data the method falls
      // through to 2.
      List<Child> children = this.data;
      Child child;
      if (children != null) {
         child = children.get(position);
         if (child != null && child.isHeader()) {
            return 0;
         }
      }

      children = this.data;
      if (children != null) {
         child = children.get(position);
         if (child != null && child.isEmpty()) {
            return 1;
         }
      }

      return 2;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
      case 0:
         View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_booking_child_header, parent, false);
         return new HeaderViewHolder(headerView);
      case 1:
         View newChildView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_booking_add_child, parent, false);
         return new NewChildViewHolder(newChildView, this.childListener);
      case 2:
         View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_booking_child, parent, false);
         return new ChildViewHolder(childView, this.childListener);
      // Unknown types fall back to a header cell, so a holder is always returned.
      default:
         View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_booking_child_header, parent, false);
         return new HeaderViewHolder(defaultView);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      List<Child> children;
      // Header rows get no binding, so their cell shows only its layout content.
      if (holder instanceof NewChildViewHolder) {
         NewChildViewHolder newChildViewHolder = (NewChildViewHolder) holder;
         children = this.data;
         Child child = children != null ? children.get(position) : null;
         newChildViewHolder.bind(child);
      } else if (holder instanceof ChildViewHolder) {
         ChildViewHolder childViewHolder = (ChildViewHolder) holder;
         children = this.data;
         Child child = children != null ? children.get(position) : null;
         childViewHolder.bind(child, this.canAddChild);
      }
   }

   public ChildAdapter() {
      this.canAddChild = true;
   }

   /**
    * Holds no members; its public constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public HeaderViewHolder(View view) {
         super(view);
      }
   }

   /**
    * Every bind sets each view's visibility, tint and listener, because a recycled holder would
    * otherwise keep the previous child's state.
    */
   public static final class ChildViewHolder extends RecyclerView.ViewHolder {
      final ChildListener childListener;

      public ChildViewHolder(View view, ChildListener childListener) {
         super(view);
         this.childListener = childListener;
      }

      /**
       * Returns Unit.INSTANCE after binding, or null when child is null, in which case the row is
       * left as it was.
       */
      public final Unit bind(final Child child, boolean addChild) {
         View itemView = this.itemView;
         Unit result = null;
         if (child != null) {
            TextView nameTextView = (TextView) itemView.findViewById(R.id.textview_child_name);
            nameTextView.setText(child.getName());

            CharSequence info = child.getInfo();
            TextView infoTextView = (TextView) itemView.findViewById(R.id.textview_child_info);
            // Null or empty info hides the line entirely instead of leaving a blank gap.
            if (info == null || info.length() == 0) {
               infoTextView.setVisibility(View.GONE);
            } else {
               infoTextView.setVisibility(View.VISIBLE);
               infoTextView.setText(child.getInfo());
            }

            ConstraintLayout letterLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_child_letter);
            ImageView addImageView = (ImageView) itemView.findViewById(R.id.imageview_child_add);
            if (child.isSelected()) {
               letterLayout.setVisibility(View.VISIBLE);
               addImageView.setVisibility(View.GONE);
               TextView letterTextView = (TextView) itemView.findViewById(R.id.textview_child_letter);
               String name = child.getName();
               // A selected child shows the first character of its name in place of the add icon,
               // and first() needs a non-empty name. For the name "Amy" the badge reads "A".
               letterTextView.setText(String.valueOf(name != null ? Character.valueOf(StringsKt.first(name)) : null));
            } else {
               addImageView.setVisibility(View.VISIBLE);
               letterLayout.setVisibility(View.GONE);
            }

            addImageView.setOnClickListener(v -> {
               if (childListener != null) {
                  childListener.childSelected(child);
               }
            });

            // Selecting is only offered while more children can be added and the child isn't selected yet
            if (addChild) {
               // The letter badge is GONE exactly when the child is unselected, as set above, so
               // this tests selection state. An unselected child gets a blue tint and a working
               // tap; a selected one gets grey and no tap.
               if (letterLayout.getVisibility() == View.GONE) {
                  addImageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.hoopBlue));
                  addImageView.setOnClickListener(v -> {
                     if (childListener != null) {
                        childListener.childSelected(child);
                     }
                  });
               } else {
                  addImageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.blueyGrey));
                  addImageView.setOnClickListener(null);
               }
            } else {
               // With addChild false, every row is greyed and untappable whatever its selection
               // state.
               addImageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.blueyGrey));
               addImageView.setOnClickListener(null);
            }

            ImageButton moreButton = (ImageButton) itemView.findViewById(R.id.button_child_more);
            // The more button stays active in every state, unlike the add icon.
            moreButton.setOnClickListener(v -> {
               if (childListener != null) {
                  childListener.moreClicked(child);
               }
            });
            result = Unit.INSTANCE;
         }
         return result;
      }
   }

   /**
    * Binds the add-new-child row, where the whole row is the tap target.
    */
   public static final class NewChildViewHolder extends RecyclerView.ViewHolder {
      final ChildListener childListener;

      public NewChildViewHolder(View view, ChildListener childListener) {
         super(view);
         this.childListener = childListener;
      }

      public final Unit bind(final Child child) {
         Unit result;
         if (child != null) {
            this.itemView.setOnClickListener(v -> {
               // isEmpty is checked again at tap time, so only a Child that is still empty reports
               // addNewChildClicked.
               if (child.isEmpty()) {
                  if (childListener != null) {
                     childListener.addNewChildClicked(child);
                  }
               }
            });
            result = Unit.INSTANCE;
         } else {
            result = null;
         }

         return result;
      }
   }
}
