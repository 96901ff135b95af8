package uk.co.misatix.android.fragments.booking.viewholder;

import f.e.a.b_2;
import f.j_2;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.booking.BookingQuestion;

/**
 * Callbacks from booking question cells. Each passes the question and a function the handler calls
 * with the chosen value so the cell can update itself.
 */
public abstract interface QuestionListener
{
  public abstract void onDateClicked(BookingQuestion question, b_2<? super DateTime, j_2> callback);
  
  public abstract void onDateInfoClicked(BookingQuestion question, b_2<? super DateTime, j_2> callback);
  
  public abstract void onListClicked(BookingQuestion question, b_2<? super BookingQuestion.QuestionOption, j_2> callback);
  
  public abstract void onNoteClicked(BookingQuestion question, b_2<? super String, j_2> callback);
}
