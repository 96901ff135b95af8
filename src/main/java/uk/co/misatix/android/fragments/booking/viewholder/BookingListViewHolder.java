/*
 * Shows a pick-from-a-list booking question as a row with a title, an optional required marker and
 * the chosen option's value. bind stores the question, wires the click and resolves the default
 * value against the question's options by id through valueFromId. A click passes the question and
 * a callback to the listener's onListClicked. The option handed back goes to displayValue, which
 * stores its id as the answer and shows its value. A default that matches no option is shown and
 * stored as raw text. currentQuestion, set in bind, is what displayValue writes into and
 * getQuestion returns.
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

import java.util.Iterator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public final class BookingListViewHolder extends QuestionViewHolder {
    public static final BookingListViewHolder.Companion Companion = new BookingListViewHolder.Companion((DefaultConstructorMarker)null);
    /**
     * Last question bound; displayValue and the unmatched-default branch of bind write its answer.
     */
    private BookingQuestion currentQuestion;
    private QuestionListener questionListener;
    /**
     * Set only by newInstance; while false the required marker stays hidden.
     */
    private boolean showRedDots;

    public BookingListViewHolder(View view) {
        super(view);
    }

    final kotlin.Unit displayValue(final BookingQuestion.QuestionOption option) {
        // The answer is set to the option's id even when the text does not change. The text takes
        // the given option's value only if the current question has an option with the same id, so
        // an option from another list stores its id but leaves the old text. Returns Unit when the
        // question has an options list, and null when the question or its list is null.
        final View itemView = this.itemView;
        BookingQuestion question = this.currentQuestion;
        if(question != null) {
            question.setAnswer(option.id);
        }

        question = this.currentQuestion;
        if(question != null) {
            Iterable options = (Iterable)question.getOptions();
            if(options != null) {
                Iterator iterator = options.iterator();

                while(iterator.hasNext()) {
                    BookingQuestion.QuestionOption it = (BookingQuestion.QuestionOption)iterator.next();
                    // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
                    // Repeated matching ids only set the same text again.
                    if(Intrinsics.areEqual(it.id, option.id)) {
                        TextView valueView = (TextView)itemView.findViewById(R.id.textview_cell_list_booking_question);
                        Intrinsics.checkNotNullExpressionValue(valueView, "textview_cell_list_booking_question");
                        valueView.setText(option.value);
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
        }

        return null;
    }

    /**
     * Linear search that returns the first option whose id equals optionId, or null when the list
     * is null or nothing matches. The comparison is null-safe, so a null optionId matches an
     * option whose id is null. Example: with options a and b, optionId b returns the second
     * option.
     */
    private final BookingQuestion.QuestionOption valueFromId(String optionId, BookingQuestion question) {
        Iterable options = (Iterable)question.getOptions();
        BookingQuestion.QuestionOption found;
        if(options != null) {
            Iterator iterator = options.iterator();

            while(true) {
                if(iterator.hasNext()) {
                    Object element = iterator.next();
                    BookingQuestion.QuestionOption it = (BookingQuestion.QuestionOption)element;
                    if(!Intrinsics.areEqual(it.id, optionId)) {
                        continue;
                    }

                    found = (BookingQuestion.QuestionOption)element;
                    break;
                }

                found = null;
                break;
            }
        } else {
            found = null;
        }

        return found;
    }

    @Override
    public void bind(final BookingQuestion question) {
        final View itemView = this.itemView;
        if(question != null) {
            this.currentQuestion = question;
            ImageView requiredView;
            // Unlike the date rows, an empty default counts as missing here. The marker shows for
            // a required question with red dots on and a null or zero-length default.
            if(question.isRequired() && this.showRedDots) {
                CharSequence defaultValue = question.getDefaultValue();
                boolean isEmpty;
                if(defaultValue != null && defaultValue.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if(isEmpty) {
                    requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_list_booking_question_required);
                    Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_list_booking_question_required");
                    requiredView.setVisibility(View.VISIBLE);
                } else {
                    requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_list_booking_question_required);
                    Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_list_booking_question_required");
                    requiredView.setVisibility(View.GONE);
                }
            } else {
                requiredView = (ImageView)itemView.findViewById(R.id.imageview_cell_list_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(requiredView, "imageview_cell_list_booking_question_required");
                requiredView.setVisibility(View.GONE);
            }

            // The listener is fetched on each tap, so one set after binding is used; with none set
            // a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    final QuestionListener listener = BookingListViewHolder.this.getQuestionListener();
                    if(listener != null) {
                        final class OptionSelectedCallback extends Lambda implements Function1 {
                            OptionSelectedCallback() {
                                super(1);
                            }

                            public Object invoke(Object value) {
                                this.invoke((BookingQuestion.QuestionOption)value);
                                return kotlin.Unit.INSTANCE;
                            }

                            public final void invoke(BookingQuestion.QuestionOption result) {
                                Intrinsics.checkNotNullParameter(result, "result");
                                // The chosen option goes through displayValue, which sets the
                                // answer to its id and the text to its value.
                                BookingListViewHolder.this.displayValue(result);
                            }
                        }
                        listener.onListClicked(question, new OptionSelectedCallback());
                    }

                }
            });
            TextView titleView = (TextView)itemView.findViewById(R.id.textview_cell_list_booking_question_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "textview_cell_list_booking_question_title");
            titleView.setText(question.getTitle());
            // A default that names an option id shows that option's value and stores the id: with
            // option a labelled Adult, default a shows Adult and stores a. A default naming no
            // option, such as x, is shown as x and stored as x. A null default clears the text and
            // stores null.
            if(this.valueFromId(question.getDefaultValue(), question) != null) {
                BookingQuestion.QuestionOption option = this.valueFromId(question.getDefaultValue(), question);
                if(option == null) {
                    Intrinsics.throwNpe();
                }

                this.displayValue(option);
            } else {
                TextView valueView = (TextView)itemView.findViewById(R.id.textview_cell_list_booking_question);
                Intrinsics.checkNotNullExpressionValue(valueView, "textview_cell_list_booking_question");
                valueView.setText(question.getDefaultValue());
                BookingQuestion current = this.currentQuestion;
                if(current != null) {
                    current.setAnswer(question.getDefaultValue());
                }
            }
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

    public static final boolean access$getShowRedDots$p(BookingListViewHolder holder) {
        return holder.showRedDots;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates the list row without attaching it to parent, then sets the listener and the
         * red-dot flag.
         */
        public final BookingListViewHolder newInstance(ViewGroup parent, QuestionListener listener, boolean showRedDots) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            BookingListViewHolder holder = new BookingListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_list_booking_question, parent, false));
            holder.setQuestionListener(listener);
            holder.showRedDots = showRedDots;
            return holder;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
