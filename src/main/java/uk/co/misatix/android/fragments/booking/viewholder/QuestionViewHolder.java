/*
 * Common base for booking-question rows: bind fills a row from a question, and getQuestion returns
 * the question the row shows so its answer can be read back.
 */
package uk.co.misatix.android.fragments.booking.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import uk.co.misatix.android.models.booking.BookingQuestion;

public abstract class QuestionViewHolder
  extends RecyclerView.ViewHolder
{
  public QuestionViewHolder(View view)
  {
    super(view);
  }
  
  public abstract void bind(BookingQuestion question);
  
  public abstract BookingQuestion getQuestion();
}
