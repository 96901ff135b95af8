/*
 * Shows one free-text note question in a RecyclerView row and lets the user fill it in through a
 * listener supplied by the host. The companion's newInstance inflates the cell layout and stores
 * the listener and the red-dot flag before the holder is used. bind then puts the question's title
 * and default value into the cell, shows or hides the required marker, and wires a click on the
 * whole row. On a click the listener receives the question plus a callback. When the host calls
 * that callback with a string, the string becomes the question's answer and replaces the note text
 * in the cell.
 */
package uk.co.misatix.android.fragments.booking.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public final class BookingNoteViewHolder
  extends QuestionViewHolder
{
  public static final Companion Companion = new Companion(null);
  /**
   * Holds the question from the last bind call that had a non-null question, and getQuestion
   * returns it so the owner can read the answer back. It stays null until such a call.
   */
  private BookingQuestion currentQuestion;
  private QuestionListener questionListener;
  /**
   * Read only inside bind, so a change made after binding does not update the marker until the row
   * is bound again.
   */
  private boolean showRedDots;
  
  public BookingNoteViewHolder(View view)
  {
    super(view);
  }
  
  public void bind(final BookingQuestion question)
  {
    final View cellView = this.itemView;
    // A null question leaves both the cell and the stored question as they were, so a recycled row
    // keeps whatever it last showed.
    if (question != null)
    {
      this.currentQuestion = question;
      // The marker shows only when all three hold: the question is required, red dots are on, and
      // there is no default value. For example, a required question whose default value is "n/a"
      // keeps the marker hidden.
      if ((question.isRequired()) && (this.showRedDots) && (question.getDefaultValue() == null))
      {
        ImageView requiredView = (ImageView)cellView.findViewById(R.id.imageview_cell_note_booking_question_required);
        Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_note_booking_question_required");
        requiredView.setVisibility(View.VISIBLE);
      }
      else
      {
        ImageView requiredView = (ImageView)cellView.findViewById(R.id.imageview_cell_note_booking_question_required);
        Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_note_booking_question_required");
        requiredView.setVisibility(View.GONE);
      }
      TextView titleView = (TextView)cellView.findViewById(R.id.textview_cell_note_booking_question_title);
      Intrinsics.checkNotNullExpressionValue(titleView, "textview_cell_note_booking_question_title");
      titleView.setText(question.getTitle());
      // A new click listener is set on every bind and replaces the old one, so a recycled row
      // reports only the question it now shows.
      cellView.setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View clicked)
        {
          QuestionListener listener = BookingNoteViewHolder.this.getQuestionListener();
          // Without a listener the click does nothing.
          if (listener != null) {
            listener.onNoteClicked(question, new NoteResultCallback());
          }
        }
        
        // Stores the entered note as the answer and shows it in the cell.
        final class NoteResultCallback
          extends Lambda
          implements Function1
        {
          NoteResultCallback()
          {
            super(1);
          }
          
          public Object invoke(Object result)
          {
            invoke((String)result);
            return kotlin.Unit.INSTANCE;
          }
          
          public final void invoke(String result)
          {
            // The host must pass a non-null string; a null fails this check before any answer is
            // stored.
            Intrinsics.checkNotNullParameter(result, "result");
            question.setAnswer(result);
            TextView noteView = (TextView)cellView.findViewById(R.id.textview_note_booking_question);
            Intrinsics.checkNotNullExpressionValue(noteView, "textview_note_booking_question");
            noteView.setText(result);
          }
        }
      });
      // The cell always starts from the default value, so binding again shows the default rather
      // than an answer entered earlier.
      TextView noteView = (TextView)cellView.findViewById(R.id.textview_note_booking_question);
      Intrinsics.checkNotNullExpressionValue(noteView, "textview_note_booking_question");
      noteView.setText(question.getDefaultValue());
    }
  }
  
  public BookingQuestion getQuestion()
  {
    return this.currentQuestion;
  }
  
  public final QuestionListener getQuestionListener()
  {
    return this.questionListener;
  }
  
  public final boolean getShowRedDots()
  {
    return this.showRedDots;
  }
  
  public final void setQuestionListener(QuestionListener questionListener)
  {
    this.questionListener = questionListener;
  }
  
  public final void setShowRedDots(boolean showRedDots)
  {
    this.showRedDots = showRedDots;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    /**
     * The parent supplies the context and layout params for inflation, and passing false leaves
     * attaching the view to the RecyclerView. A null listener is accepted, and clicks are then
     * ignored.
     */
    public final BookingNoteViewHolder newInstance(ViewGroup parent, QuestionListener listener, boolean showRedDots)
    {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Object companion = BookingNoteViewHolder.Companion;
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_note_booking_question, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…_question, parent, false)");
      BookingNoteViewHolder holder = new BookingNoteViewHolder(view);
      holder.setQuestionListener(listener);
      holder.setShowRedDots(showRedDots);
      return holder;
    }
  }
}
