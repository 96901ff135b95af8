/*
 * Shows a plain date booking question as a row with a title, an optional required marker and the
 * date as day/month/year. newInstance inflates the row and sets the listener and the red-dot flag.
 * bind stores the question, wires the click and renders any default through setDate. A click
 * passes the question and a callback to the listener's onDateClicked, and a chosen DateTime comes
 * back through setDate. setDate writes the answer into the question held from the last bind, which
 * getQuestion also returns.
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

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;
import uk.co.misatix.android.util.Dates;

public final class BookingDateViewHolder extends QuestionViewHolder {
    public static final BookingDateViewHolder.Companion Companion = new BookingDateViewHolder.Companion((DefaultConstructorMarker)null);
    /**
     * Set by bind and used by setDate for the answer; it is null before the first bind with a
     * non-null question.
     */
    private BookingQuestion currentQuestion;
    private QuestionListener questionListener;
    /**
     * Set only in newInstance; while false the required marker stays hidden.
     */
    private boolean showRedDots;

    public BookingDateViewHolder(View view) {
        super(view);
    }

    /**
     * Does nothing and returns null for a null input, and returns Unit otherwise. The string is
     * parsed by Joda's DateTime(Object) constructor into the default zone, which throws
     * IllegalArgumentException on text it cannot parse. Display and answer use different patterns:
     * a date of 4 July 2021 shows as 04/07/2021 and is stored as 2021-07-04, and the time of day
     * is dropped from both.
     */
    final kotlin.Unit setDate(String isoDateTime) {
        final View itemView = this.itemView;
        Object result;
        if(isoDateTime != null) {
            final DateTime date = new DateTime(isoDateTime);
            final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
            TextView dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
            Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
            dateView.setText(dateTimeFormatter.print(date));
            final DateTimeFormatter answerFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            final BookingQuestion question = this.currentQuestion;
            if(question != null) {
                question.setAnswer(answerFormatter.print(date));
            }

            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }

        return (kotlin.Unit)result;
    }

    /**
     * currentQuestion is assigned before setDate, so a default goes into this question's answer. A
     * null question leaves the row as it was.
     */
    @Override
    public void bind(final BookingQuestion question) {
        final View itemView = this.itemView;
        if(question != null) {
            this.currentQuestion = question;
            ImageView requiredView;
            // The marker shows only for a required question with red dots on and a null default;
            // any non-null default hides it.
            if(question.isRequired() && this.showRedDots && question.getDefaultValue() == null) {
                requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_date_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_date_booking_question_required");
                requiredView.setVisibility(View.VISIBLE);
            } else {
                requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_date_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_date_booking_question_required");
                requiredView.setVisibility(View.GONE);
            }

            // The listener is looked up when the row is tapped, so a listener set after binding is
            // used; without one a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    final QuestionListener listener = BookingDateViewHolder.this.getQuestionListener();
                    if(listener != null) {
                        final class DateSelectedCallback extends Lambda implements Function1 {
                            DateSelectedCallback() {
                                super(1);
                            }

                            public Object invoke(Object value) {
                                this.invoke((DateTime)value);
                                return kotlin.Unit.INSTANCE;
                            }

                            public final void invoke(DateTime date) {
                                Intrinsics.checkNotNullParameter(date, "date");
                                // Dates.encodeDateTime turns the chosen DateTime into a string and
                                // setDate parses it again, so the display and the answer update
                                // together.
                                BookingDateViewHolder.this.setDate(Dates.encodeDateTime(date, false));
                            }
                        }
                        listener.onDateClicked(question, new DateSelectedCallback());
                    }

                }
            });
            TextView titleView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "textview_cell_date_booking_question_title");
            titleView.setText(question.getTitle());
            // A null default clears the date text and leaves the answer as it was.
            if(question.getDefaultValue() == null) {
                ((TextView)itemView.findViewById(R.id.textview_cell_date_booking_question)).setText("");
            }
            this.setDate(question.getDefaultValue());
        }

    }

    @Override
    public BookingQuestion getQuestion() {
        return this.currentQuestion;
    }

    public final QuestionListener getQuestionListener() {
        return this.questionListener;
    }

    public final void setQuestionListener(QuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    public static final boolean access$getShowRedDots$p(BookingDateViewHolder holder) {
        return holder.showRedDots;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates the row without attaching it to parent, then sets the listener and the flag
         * that controls the required marker.
         */
        public final BookingDateViewHolder newInstance(ViewGroup parent, QuestionListener listener, boolean showRedDots) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            BookingDateViewHolder holder = new BookingDateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_date_booking_question, parent, false));
            holder.setQuestionListener(listener);
            holder.showRedDots = showRedDots;
            return holder;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
