/*
 * Binds one booking question to a reused list row holding a title, a required marker and a single
 * text field. newInstance inflates the row and sets the listener and the red-dot flag before bind
 * runs. bind stores the question, which getQuestion then returns, and wires the field so that
 * every edit is written back to that question as a trimmed answer. The field's input type follows
 * the question type. A focus listener hands focus back if it is lost within 300 ms of being
 * gained, and tapping the row focuses the field and asks for the soft keyboard.
 */
package uk.co.misatix.android.fragments.booking.viewholder

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import kotlin.text.trim

import uk.co.misatix.android.R
import uk.co.misatix.android.fragments.booking.QuestionAdapter
import uk.co.misatix.android.models.booking.BookingQuestion

class BookingTextViewHolder(view: View) : QuestionViewHolder(view) {

    private var currentQuestion: BookingQuestion? = null
    var questionListener: QuestionListener? = null
    /**
     * Set only through newInstance. It lets bind show the required marker.
     */
    private var showRedDots : Boolean = false

    /**
     * Time in milliseconds of the last focus gain that was accepted. focusTarget holds the view
     * that gained focus at that moment.
     */
    private var focusTime : Long = 0
    private val minDelta = 300
    private var focusTarget : View? = null

    override fun getQuestion(): BookingQuestion? = currentQuestion

    override fun bind(question: BookingQuestion?) {
        val view = itemView

        question?.let {
            currentQuestion = it
            view.findViewById<TextView>(R.id.textview_cell_text_booking_question_title).text = currentQuestion?.title

            // The marker shows only when all three hold: the question is required, red dots are
            // on, and there is no default value. A required question that has a default stays
            // unmarked.
            if (it.isRequired && showRedDots && it.defaultValue == null) {
                view.findViewById<ImageView>(R.id.imageview_cell_text_booking_question_required).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.imageview_cell_text_booking_question_required).visibility = View.GONE
            }

            when {
                it.type == QuestionAdapter.QuestionType.TEXT.type -> view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).inputType = InputType.TYPE_CLASS_TEXT
                it.type == QuestionAdapter.QuestionType.NUMBER.type -> view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).inputType = InputType.TYPE_CLASS_NUMBER
                it.type == QuestionAdapter.QuestionType.PHONE_NUMBER.type -> view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).inputType = InputType.TYPE_CLASS_PHONE
            }

            // The question with this exact id gets a text field with the email-address variation,
            // whatever its type.
            if(it.id == "03ffa53c-609e-4c68-af6e-7722264efd06"){
                view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question)
                    .addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // A null Editable stores a null answer. Otherwise, typing "  Ann "
                            // stores "Ann".
                            currentQuestion?.setAnswer(s?.toString()?.let { text -> text.trim() })
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })

            // Gives focus back to the field when it is lost shortly after being gained
            view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question)
                    .onFocusChangeListener = View.OnFocusChangeListener({ view1, hasFocus->
                val now = System.currentTimeMillis()
                val delta = now - focusTime

                // Example: focus is gained at t=1000, so it is recorded. If it is lost at t=1200,
                // delta is 200 and a refocus is posted. A second gain at t=1250 has delta 250, so
                // it is not recorded. A loss at t=1400 then has delta 400, and focus is not
                // restored.
                if(hasFocus){
                    if(delta > minDelta){
                        focusTime = now
                        focusTarget = view1
                    }
                }else{
                    if(delta <= minDelta && view1 == focusTarget){
                        // Posting waits until the current focus change has finished before
                        // requesting focus again.
                        focusTarget?.post({
                            focusTarget?.requestFocus()
                        })
                    }
                }
            })

            view.setOnClickListener(View.OnClickListener {
                view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).requestFocus()
                val keyboard = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question), InputMethodManager.SHOW_IMPLICIT)
            })

            // Setting the text after the watcher is attached sends the default through
            // afterTextChanged, so it is stored, trimmed, as the answer.
            view.findViewById<AppCompatEditText>(R.id.edittext_cell_text_booking_question).setText(currentQuestion?.defaultValue)

        }
    }

    companion object {

        fun newInstance(parent: ViewGroup,listener: QuestionListener?, reds : Boolean): BookingTextViewHolder {
            // attachToRoot is false because the list adds the row to the parent itself.
            val holder = BookingTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_text_booking_question, parent, false))
            holder.questionListener = listener
            holder.showRedDots = reds
            return holder
        }
    }
}
