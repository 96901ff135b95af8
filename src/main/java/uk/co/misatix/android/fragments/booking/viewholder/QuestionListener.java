/*
 * Callbacks that a booking-question cell uses to ask its host to collect an answer. Each method
 * passes the question and a function that the host calls with the chosen value: a date, a list
 * option or note text.
 */
package uk.co.misatix.android.fragments.booking.viewholder;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.booking.BookingQuestion;

public abstract interface QuestionListener
{
  public abstract void onDateClicked(BookingQuestion question, Function1<? super DateTime, Unit> callback);
  
  public abstract void onDateInfoClicked(BookingQuestion question, Function1<? super DateTime, Unit> callback);
  
  public abstract void onListClicked(BookingQuestion question, Function1<? super BookingQuestion.QuestionOption, Unit> callback);
  
  public abstract void onNoteClicked(BookingQuestion question, Function1<? super String, Unit> callback);
}
