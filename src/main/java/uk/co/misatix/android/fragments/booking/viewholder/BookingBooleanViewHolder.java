/*
 * Shows one yes/no question as a titled switch and keeps the question's answer as the text "true"
 * or "false". bind stores the question and shows the red dot only for a required question in a
 * holder created with showRedDots. It then sets the title and attaches a listener that writes each
 * switch change into the answer. Last, it sets the switch from the stored answer. getQuestion
 * returns the bound question unchanged, because the listener already keeps its answer current.
 */
package uk.co.misatix.android.fragments.booking.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

/**
 * The viewHolder for the boolean field booking questions.
 */

public final class BookingBooleanViewHolder extends QuestionViewHolder {

    private static final String FALSE_STRING = "false";
    private static final String TRUE_STRING = "true";

    public static final Companion Companion = new Companion(null);
    private BookingQuestion currentQuestion;
    private QuestionListener questionListener;
    private boolean showRedDots;

    public final QuestionListener getQuestionListener() {
        QuestionListener questionListener = this.questionListener;
        return questionListener;
    }

    public final void setQuestionListener(QuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    /**
     * An answer that is not yet "true" or "false" is set from the default value on bind, so an
     * unedited switch still reports "true" or "false". A null question leaves the earlier
     * question bound.
     */
    @Override
    public void bind(final BookingQuestion bookingQuestion) {
        View itemView = this.itemView;

        if (bookingQuestion != null) {
            this.currentQuestion = bookingQuestion;
            if (bookingQuestion.isRequired() && this.showRedDots) {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_cell_boolean_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(imageView, "imageview_cell_boolean_booking_question_required");
                imageView.setVisibility(View.VISIBLE);
            } else {
                ImageView imageView2 = (ImageView) itemView.findViewById(R.id.imageview_cell_boolean_booking_question_required);
                Intrinsics.checkNotNullExpressionValue(imageView2, "imageview_cell_boolean_booking_question_required");
                imageView2.setVisibility(View.GONE);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.textview_cell_boolean_booking_question_title);
            Intrinsics.checkNotNullExpressionValue(textView, "textview_cell_boolean_booking_question_title");
            textView.setText(bookingQuestion.getTitle());
            ((Switch) itemView.findViewById(R.id.switch_cell_boolean_booking_question)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The listener writes into the question passed to this bind call, at the moment
                // the switch changes.
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    if (z) {
                        bookingQuestion.setAnswer("true");
                    } else {
                        bookingQuestion.setAnswer("false");
                    }
                }
            });

            // Example: an answer of null or "yes" becomes "true" when the default value is "true";
            // with any other default, including null, it becomes "false".
            if (!Intrinsics.areEqual(bookingQuestion.getAnswer(), "true") && !Intrinsics.areEqual(bookingQuestion.getAnswer(), "false")) {
                bookingQuestion.setAnswer(Intrinsics.areEqual(bookingQuestion.getDefaultValue(), "true") ? "true" : "false");
            }
            // The listener is attached above, before the switch is set, and it replaces any
            // listener from an earlier bind. So if setChecked changes the state, the callback
            // writes into this question and not into the one the view showed before.
            Switch switchR = (Switch) itemView.findViewById(R.id.switch_cell_boolean_booking_question);
            Intrinsics.checkNotNullExpressionValue(switchR, "switch_cell_boolean_booking_question");
            // The switch state comes from the answer, so they start in agreement.
            switchR.setChecked(Intrinsics.areEqual(bookingQuestion.getAnswer(), "true"));
        }
    }

    @Override
    public BookingQuestion getQuestion() {
        return this.currentQuestion;
    }

    public BookingBooleanViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates the switch cell without attaching it to parent, then sets the listener and the
         * red-dot flag; showRedDots can be set only here.
         */
        public final BookingBooleanViewHolder newInstance(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            BookingBooleanViewHolder newHolder = new BookingBooleanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_boolean_booking_question, parent, false));
            newHolder.setQuestionListener(questionListener);
            newHolder.showRedDots = showRedDots;
            return newHolder;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
