/*
 * Shows one address question as four text fields (two address lines, town and postcode) and keeps
 * the question's answer as JSON object text built from them. bind stores the question, sets the
 * required markers and attaches one shared text watcher to every field. It then fills the fields
 * from the question's default value, which is JSON with the keys addressLineOne, addressLineTwo,
 * town and postcode. After each edit the watcher calls getQuestion, which rebuilds the answer with
 * getAnswer from the current field text, so the stored answer follows what is on screen.
 * Companion.newInstance inflates the cell and sets the listener and the red-dot flag before the
 * first bind.
 */
package uk.co.misatix.android.fragments.booking.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

/**
 * The viewHolder for the address field booking questions.
 */

public final class BookingAddressViewHolder extends QuestionViewHolder {

    public static final Companion Companion = new Companion(null);
    /**
     * Set by bind, then read and written by getQuestion; it stays null until a non-null question
     * has been bound.
     */
    private BookingQuestion currentQuestion;
    private QuestionListener questionListener;
    /**
     * Written only by Companion.newInstance; a holder made with the constructor alone keeps false
     * and never shows the red dots.
     */
    private boolean showRedDots;

    /**
     * Fills the four fields from the question's default value. The fields are cleared first, then
     * only keys that are present are written, so a missing key leaves that field empty. Any
     * exception is swallowed, so fields not yet reached stay empty.
     */
    private final void setBookingQuestion(final BookingQuestion bookingQuestion) {
        // Clearing first keeps text from the question this holder showed before out of the new
        // one; each setText also fires any watcher already attached.
        View itemView = this.itemView;
        ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_1)).setText("");
        ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_2)).setText("");
        ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_town)).setText("");
        ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_postcode)).setText("");
        try {
            Gson jsonParser = new Gson();
            // fromJson gives null for a null default value, and the next check skips that case. A
            // default that is not a JSON object makes the parse or the cast throw, and the catch
            // leaves all four fields empty.
            JsonObject jsonObject = (JsonObject) jsonParser.fromJson(bookingQuestion.getDefaultValue(), JsonObject.class);

            if (jsonObject != null) {
                if (jsonObject.get("addressLineOne") != null) {
                    EditText editText = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_1);
                    JsonElement jsonElement = jsonObject.get("addressLineOne");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "jobj.get(\"addressLineOne\")");
                    editText.setText(jsonElement.getAsString());
                }
                if (jsonObject.get("addressLineTwo") != null) {
                    EditText editText = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_2);
                    JsonElement jsonElement = jsonObject.get("addressLineTwo");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "jobj.get(\"addressLineTwo\")");
                    editText.setText(jsonElement.getAsString());
                }
                if (jsonObject.get("town") != null) {
                    EditText editText = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_town);
                    JsonElement jsonElement = jsonObject.get("town");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "jobj.get(\"town\")");
                    editText.setText(jsonElement.getAsString());
                }
                if (jsonObject.get("postcode") != null) {
                    EditText editText = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_postcode);
                    JsonElement jsonElement = jsonObject.get("postcode");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "jobj.get(\"postcode\")");
                    editText.setText(jsonElement.getAsString());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null question changes nothing, so the holder keeps showing the question bound before.
     */
    @Override
    public void bind(BookingQuestion bookingQuestion) {
        View itemView = this.itemView;

        if (bookingQuestion != null) {
            this.currentQuestion = bookingQuestion;

            // Red dots show only when the question is required and the holder was created with
            // showRedDots; either condition false hides all four.
            if (!bookingQuestion.isRequired() || !showRedDots) {

                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_1);
                Intrinsics.checkNotNullExpressionValue(imageView, "imageview_cell_address_booking_question_required_1");
                imageView.setVisibility(View.GONE);
                ImageView imageView2 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_2);
                Intrinsics.checkNotNullExpressionValue(imageView2, "imageview_cell_address_booking_question_required_2");
                imageView2.setVisibility(View.GONE);
                ImageView imageView3 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_town);
                Intrinsics.checkNotNullExpressionValue(imageView3, "imageview_cell_address_b\u2026ng_question_required_town");
                imageView3.setVisibility(View.GONE);
                ImageView imageView4 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_postcode);
                Intrinsics.checkNotNullExpressionValue(imageView4, "imageview_cell_address_b\u2026uestion_required_postcode");
                imageView4.setVisibility(View.GONE);
            } else {
                ImageView imageView5 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_1);
                Intrinsics.checkNotNullExpressionValue(imageView5, "imageview_cell_address_booking_question_required_1");
                imageView5.setVisibility(View.VISIBLE);
                ImageView imageView6 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_2);
                Intrinsics.checkNotNullExpressionValue(imageView6, "imageview_cell_address_booking_question_required_2");
                imageView6.setVisibility(View.VISIBLE);
                ImageView imageView7 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_town);
                Intrinsics.checkNotNullExpressionValue(imageView7, "imageview_cell_address_b\u2026ng_question_required_town");
                imageView7.setVisibility(View.VISIBLE);
                ImageView imageView8 = (ImageView) itemView.findViewById(R.id.imageview_cell_address_booking_question_required_postcode);
                Intrinsics.checkNotNullExpressionValue(imageView8, "imageview_cell_address_b\u2026uestion_required_postcode");
                imageView8.setVisibility(View.VISIBLE);
            }

            // The same watcher instance serves all four fields. After any edit it calls
            // getQuestion, which stores the JSON built from every field in currentQuestion, not
            // only the edited one.
            TextWatcher textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    BookingAddressViewHolder.this.getQuestion();
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            };
            ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_1)).addTextChangedListener(textWatcher);
            ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_2)).addTextChangedListener(textWatcher);
            ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_town)).addTextChangedListener(textWatcher);
            ((EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_postcode)).addTextChangedListener(textWatcher);
            // This runs after the watchers are attached, so the setText calls that fill the fields
            // from the default value also write the resulting JSON into the question's answer.
            setBookingQuestion(bookingQuestion);
        }
    }

    /**
     * Escapes backslashes and quotes so the value can sit inside a JSON string.
     */
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped, because in the other order the
        // backslash added before each quote would be doubled too. Example: the text a"b\c becomes
        // a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public final String getAnswer() {
        View itemView = this.itemView;
        EditText editText = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_1);
        Intrinsics.checkNotNullExpressionValue(editText, "edittext_cell_address_bo\u2026g_question_address_line_1");
        String addressLine1 = editText.getText().toString();
        EditText editText2 = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_line_2);
        Intrinsics.checkNotNullExpressionValue(editText2, "edittext_cell_address_bo\u2026g_question_address_line_2");
        String addressLine2 = editText2.getText().toString();
        EditText editText3 = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_town);
        Intrinsics.checkNotNullExpressionValue(editText3, "edittext_cell_address_bo\u2026ing_question_address_town");
        String town = editText3.getText().toString();
        EditText editText4 = (EditText) itemView.findViewById(R.id.edittext_cell_address_booking_question_address_postcode);
        Intrinsics.checkNotNullExpressionValue(editText4, "edittext_cell_address_bo\u2026question_address_postcode");
        String postcode = editText4.getText().toString();
        String answer = "{";

        int i = 0;
        boolean contentPresent;
        int i2 = addressLine1.length() - 1;
        boolean rangeNotEmpty = false;

        int i3 = i;
        // Finds the non-blank span of the first line without copying it. i walks forward over
        // leading characters at or below the space character; once rangeNotEmpty is set, i2 walks
        // back over trailing ones. Example: "  12 High St" followed by one space (length 13) ends
        // with i = 2 and i2 = 11.
        while (i <= i2) {
            int firstPointer;
            if (!rangeNotEmpty) {
                firstPointer = i;
            } else {
                firstPointer = i2;
            }

            boolean checkRange = addressLine1.charAt(firstPointer) <= ' ';
            if (!rangeNotEmpty) {
                if (!checkRange) {
                    rangeNotEmpty = true;
                } else {
                    i++;
                }
            } else if (!checkRange) {
                break;
            } else {
                i2 = i2 - 1;
            }
        }
        // In case the first line is empty...
        contentPresent = addressLine1.subSequence(i, i2 + 1).toString().length() == 0;
        // contentPresent is true when the trimmed span is empty, so the key is added only when it
        // is false, and the value written is the untrimmed text. An all-blank line such as "   "
        // moves i to 3, past i2 = 2, and an empty string skips the loop; both give an empty span.
        if (!contentPresent) {
            answer = answer + "\"addressLineOne\": \"" + escapeJson(addressLine1) + "\", ";
        }

        int i4 = addressLine2.length() - 1;
        int j = 0;
        boolean z3 = false;
        while (j <= i4) {
            boolean z5;
            if (!z3) {
                i3 = j;
            } else {
                i3 = i4;
            }
            z5 = addressLine2.charAt(i3) <= ' ';
            if (!z3) {
                if (z5) {
                    j++;
                } else {
                    z3 = true;
                }
            } else if (!z5) {
                break;
            } else {
                i4--;
            }
        }
        // In case the second line is blank...
        contentPresent = addressLine2.subSequence(j, i4 + 1).toString().length() == 0;
        if (!contentPresent) {
            answer = answer + "\"addressLineTwo\": \"" + escapeJson(addressLine2) + "\", ";
        }

        int i5 = town.length() - 1;
        int k = 0;
        boolean z7 = false;
        // The same scan for the town, using k and i5.
        while (k <= i5) {
            boolean z9;
            if (!z7) {
                i3 = k;
            } else {
                i3 = i5;
            }
            z9 = town.charAt(i3) <= ' ';
            if (!z7) {
                if (z9) {
                    k++;
                } else {
                    z7 = true;
                }
            } else if (!z9) {
                break;
            } else {
                i5--;
            }
        }
        // In case the town is blank...
        contentPresent = town.subSequence(k, i5 + 1).toString().length() == 0;
        if (!contentPresent) {
            answer = answer + "\"town\": \"" + escapeJson(town) + "\", ";
        }

        int i6 = postcode.length() - 1;
        int m = 0;
        boolean z11 = false;
        // The same scan for the postcode, using m and i6.
        while (m <= i6) {
            boolean z13;
            if (!z11) {
                i3 = m;
            } else {
                i3 = i6;
            }
            z13 = postcode.charAt(i3) <= ' ';
            if (!z11) {
                if (z13) {
                    m++;
                } else {
                    z11 = true;
                }
            } else if (!z13) {
                break;
            } else {
                i6--;
            }
        }
        // In case the postcode is blank...
        contentPresent = postcode.subSequence(m, i6 + 1).toString().length() == 0;
        if (!contentPresent) {
            // The postcode entry has no trailing separator because it is always the last one.
            answer = answer + "\"postcode\": \"" + escapeJson(postcode) + "\"";
        }

        // Removes the ", " left by the last entry written when the postcode is blank, so no
        // separator comes right before the closing brace.
        if (answer.endsWith(", ")) {
            answer = answer.substring(0, answer.length() - 2);
        }
        answer = answer + "}";

        return answer;
    }

    @Override
    public BookingQuestion getQuestion() {
        // Each call overwrites the answer with the JSON built from the fields as they are now;
        // before any bind this returns null.
        if (this.currentQuestion != null) {
            BookingQuestion bookingQuestion = this.currentQuestion;
            if (bookingQuestion != null) {
                bookingQuestion.setAnswer(getAnswer());
            }
        }
        return this.currentQuestion;
    }

    public final QuestionListener getQuestionListener() {
        return this.questionListener;
    }

    public final void setQuestionListener(QuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    /**
     * The view must be the inflated address cell, because bind and getAnswer look up every field
     * in it by id.
     */
    public BookingAddressViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates the cell with attachToRoot false, so the parent's layout params apply but the
         * view is not added to parent here. Listener and flag are set before the holder is
         * returned, so the first bind already sees them.
         */
        public final BookingAddressViewHolder newInstance(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            BookingAddressViewHolder newHolder = new BookingAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_address_booking_question, parent, false));
            newHolder.setQuestionListener(questionListener);
            newHolder.showRedDots = showRedDots;
            return newHolder;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
