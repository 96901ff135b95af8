/*
 * Shows a list of similar activities, one cell per entry, and hands the same click callback to
 * every cell when it is bound. Replacing the data redraws the whole list.
 */
package uk.co.misatix.android.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.SimilarActivityCellViewHolder;
import uk.co.misatix.android.models.cards.SimilarActivity;

public final class SimilarActivitiesAdapter extends RecyclerView.Adapter<SimilarActivityCellViewHolder> {
   private final Function1<SimilarActivity, Unit> onClickListener;


   public SimilarActivitiesAdapter(Function1<? super SimilarActivity, Unit> onClickListener) {
      super();
      // An unchecked cast that only narrows the generic type, so the callback can be stored and
      // passed to bind.
      this.onClickListener = (Function1<SimilarActivity, Unit>)onClickListener;
   }

   @Nullable
   public final List<SimilarActivity> getData() {
      return this.data;
   }

   public final void setData(@Nullable List<SimilarActivity> data) {
      this.data = data;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      List<SimilarActivity> data = this.data;
      return data != null ? data.size() : 0;
   }

   @Override
   public void onBindViewHolder(SimilarActivityCellViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      List<SimilarActivity> data = this.data;
      // getItemCount is 0 while the list is null, so normal binding does not reach the null
      // branch.
      holder.bind(data != null ? data.get(position) : null, this.onClickListener);
   }

   @Override
   public SimilarActivityCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      return SimilarActivityCellViewHolder.Companion.newInstance(parent);
   }
   /**
    * Declared after its accessors. It is null until setData is called and is treated as empty
    * until then.
    */
   @Nullable
   private List<SimilarActivity> data;

}
