/*
 * Shows a date-of-birth booking question as a row with a title, an optional required marker and
 * the age worked out from the chosen date. The companion's newInstance inflates the row and sets
 * the listener and the red-dot flag. bind then stores the question, wires the row click and
 * renders any default through setDate. A click hands the question and a callback to the listener's
 * onDateInfoClicked, and a DateTime passed back is encoded and sent through setDate, which
 * rewrites the age text and the question's answer. currentQuestion is shared by bind, setDate and
 * getQuestion, so setDate writes no answer before bind has stored a question.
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
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;
import uk.co.misatix.android.util.Dates;

public final class BookingDOBViewHolder extends QuestionViewHolder {
    /**
     * Shared instance through which callers reach newInstance.
     */
    public static final BookingDOBViewHolder.Companion Companion = new BookingDOBViewHolder.Companion((DefaultConstructorMarker)null);
    /**
     * Question from the last bind with a non-null argument. setDate writes its answer here and
     * getQuestion returns it; it is null until that first bind.
     */
    private BookingQuestion currentQuestion;
    private QuestionListener questionListener;
    /**
     * Set only by newInstance, so a holder built with the constructor directly keeps false and
     * never shows the required marker.
     */
    private boolean showRedDots;

    public BookingDOBViewHolder(View view) {
        super(view);
    }

    // Shows the age as years and months and stores the date as the answer.
    final kotlin.Unit setDate(String isoDateTime) {
        final View itemView = this.itemView;
        Object result;
        // A null input changes nothing and returns null; otherwise the method returns Unit. bind
        // and the click callback ignore the result.
        if(isoDateTime != null) {
            // Joda's DateTime(Object) constructor parses into the default time zone and throws
            // IllegalArgumentException on text it cannot parse. A value with another offset can
            // therefore land on a different calendar day in the stored answer.
            final DateTime date = new DateTime(isoDateTime);
            final DateTime dateNow = DateTime.now();
            // The period splits into years, months, weeks, days and smaller fields, and only years
            // and months are shown, so 2 years, 3 months and 10 days reads as the year plural for
            // 2 and the month plural for 3. A date after now makes the Interval constructor throw,
            // because its end may not come before its start.
            final Period period = (new Interval(date, dateNow)).toPeriod();
            TextView dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
            Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
            // Cleared first because the joining and month steps append to the current text;
            // without this a second call would extend the previous age.
            dateView.setText("");
            Intrinsics.checkNotNullExpressionValue(period, "period");
            if(period.getYears() != 0) {
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView.setText(itemView.getResources().getQuantityString(R.plurals.booking_attendees_dob_year, period.getYears(), new Object[]{Integer.valueOf(period.getYears())}));
            }

            // The joiner is added only when both parts appear. 2 years 3 months gives year text, "
            // and ", then month text, while 2 years 0 months stops after the year text.
            if(period.getYears() != 0 && period.getMonths() != 0) {
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView.setText(dateView.getText().toString() + " and ");
            }

            // Under one month the literal "0 month" is shown instead of a plural resource.
            if(period.getMonths() == 0 && period.getYears() == 0) {
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView.setText("0 month");
            }

            // Appended so it follows any year text. With 0 years and 5 months the text is only the
            // month plural for 5, because the field was cleared above.
            if(period.getMonths() != 0) {
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
                Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
                dateView.setText(dateView.getText().toString() + itemView.getResources().getQuantityString(R.plurals.booking_attendees_dob_month, period.getMonths(), new Object[]{Integer.valueOf(period.getMonths())}));
            }

            // The answer keeps only the calendar date, so a parsed date on 4 July 2021 is stored
            // as 2021-07-04 whatever its time of day.
            final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            final BookingQuestion question = this.currentQuestion;
            if(question != null) {
                question.setAnswer(dateTimeFormatter.print(date));
            }

            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }

        return (kotlin.Unit)result;
    }

    /**
     * currentQuestion is set before setDate runs, so a default goes into this question's answer
     * rather than a previous one. A null question leaves the row untouched.
     */
    @Override
    public void bind(final BookingQuestion question) {
        final View itemView = this.itemView;
        if(question != null) {
            this.currentQuestion = question;
            ImageView requiredView;
            // The marker appears only when the question is required, red dots are on and there is
            // no default; any non-null default hides it.
            if(question.isRequired() && this.showRedDots && question.getDefaultValue() == null) {
                requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_date_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_date_booking_question_required");
                requiredView.setVisibility(View.VISIBLE);
            } else {
                requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_date_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_date_booking_question_required");
                requiredView.setVisibility(View.GONE);
            }

            // The listener is read at click time, so a later setQuestionListener takes effect;
            // with no listener set a click does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    final QuestionListener listener = BookingDOBViewHolder.this.getQuestionListener();
                    if(listener != null) {
                        final class DateSelectedCallback extends Lambda implements Function1 {
                            DateSelectedCallback() {
                                super(1);
                            }

                            public Object invoke(Object value) {
                                this.invoke((DateTime)value);
                                return kotlin.Unit.INSTANCE;
                            }

                            /**
                             * Dates.encodeDateTime turns the picked DateTime into a string and
                             * setDate parses it back, which updates both the age text and the
                             * answer.
                             */
                            public final void invoke(DateTime date) {
                                Intrinsics.checkNotNullParameter(date, "date");
                                BookingDOBViewHolder.this.setDate(Dates.encodeDateTime(date, false));
                            }
                        }
                        // The answer changes only when the listener calls this callback with a
                        // chosen date.
                        listener.onDateInfoClicked(question, new DateSelectedCallback());
                    }

                }
            });
            TextView titleView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "textview_cell_date_booking_question_title");
            titleView.setText(question.getTitle());
            // A null default skips setDate's work, so the date text is cleared first and the
            // answer keeps whatever it held before.
            TextView dateView = (TextView)itemView.findViewById(R.id.textview_cell_date_booking_question);
            Intrinsics.checkNotNullExpressionValue(dateView, "textview_cell_date_booking_question");
            dateView.setText("");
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

    public static final boolean access$getShowRedDots$p(BookingDOBViewHolder holder) {
        return holder.showRedDots;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates the row without attaching it to parent, which leaves attaching to the caller,
         * then sets the listener and the red-dot flag.
         */
        public final BookingDOBViewHolder newInstance(ViewGroup parent, QuestionListener listener, boolean showRedDots) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            BookingDOBViewHolder holder = new BookingDOBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_date_booking_question, parent, false));
            holder.setQuestionListener(listener);
            holder.showRedDots = showRedDots;
            return holder;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
