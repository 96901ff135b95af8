/*
 * Shows a list of question groups: each row shows the group title and a nested QuestionAdapter
 * list of that group's questions. The outer adapter passes its listener and red-dot flag to each
 * ViewHolder when the holder is created. Each bind then passes them on to a fresh nested adapter.
 * Both values must therefore be set before rows are created; changing them later affects only
 * holders created afterwards, and neither setter refreshes the list.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.booking.viewholder.QuestionListener;
import uk.co.misatix.android.models.booking.BookingGroupQuestion;

public final class GroupQuestionAdapter extends RecyclerView.Adapter<GroupQuestionAdapter.ViewHolder> {
   /**
    * May be null; the list then has no rows.
    */
   private List<BookingGroupQuestion> data;
   private QuestionListener questionListener;
   private boolean showRedDots;

   /**
    * Returns the same list object as getData, so callers see the group objects shown in the rows.
    */
   public final List<BookingGroupQuestion> getAnswers() {
      return data;
   }

   public final List<BookingGroupQuestion> getData() {
      return this.data;
   }

   @Override
   public int getItemCount() {
      List<BookingGroupQuestion> data = this.data;
      return data != null ? data.size() : 0;
   }

   public final QuestionListener getQuestionListener() {
      return this.questionListener;
   }

   public final boolean getShowRedDots() {
      return this.showRedDots;
   }

   /**
    * Replaces the list and redraws every row.
    */
   public final void setData(List<BookingGroupQuestion> data) {
      this.data = data;
      this.notifyDataSetChanged();
   }

   public final void setQuestionListener(QuestionListener questionListener) {
      this.questionListener = questionListener;
   }

   public final void setShowRedDots(boolean showRedDots) {
      this.showRedDots = showRedDots;
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      List<BookingGroupQuestion> data = this.data;
      // When data is null the item count is 0, so this is not reached in normal use; bind(null)
      // leaves the view unchanged.
      holder.bind(data != null ? data.get(position) : null);
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_group_question, parent, false);
      // The listener and red-dot flag are read here, at holder creation, and stay fixed for that
      // holder.
      return new ViewHolder(view, this.questionListener, this.showRedDots);
   }

   public static final class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
      private final QuestionListener questionListener;
      private final boolean showRedDots;

      public ViewHolder(View view, QuestionListener questionListener, boolean showRedDots) {
         super(view);

         this.questionListener = questionListener;
         this.showRedDots = showRedDots;
      }

      /**
       * Returns Unit.INSTANCE when a group was bound and null when question is null, in which case
       * nothing is touched.
       */
      public final Unit bind(BookingGroupQuestion question) {
         Unit result;
         if (question != null) {

            View itemView = this.itemView;
            TextView titleTextView = (TextView)itemView.findViewById(R.id.textview_question_group_title);
            titleTextView.setText(question.getTitle());

            // each group shows its questions in a nested, non-scrolling list
            QuestionAdapter adapter = new QuestionAdapter();
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous group's questions.
            adapter.setQuestionListener(questionListener);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_question_group);
            // The nested list's height changes with the number of questions; with nested scrolling
            // off, the outer list does the scrolling.
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);

            // The flag is set before the data arrives.
            adapter.setShowRedDots(showRedDots);
            adapter.setData(question.getQuestions());
            result = Unit.INSTANCE;
         } else {
            result = null;
         }

         return result;
      }

      public final boolean getShowRedDots() {
         return this.showRedDots;
      }
   }
}
