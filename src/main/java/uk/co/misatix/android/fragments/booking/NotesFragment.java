/*
 * Full-screen note editor for one booking question. The Companion's newInstance stores the
 * question and a result callback. After the view is inflated, init pads the toolbar below the
 * status bar, pre-fills the text box with the question's answer and uses its title as the hint,
 * and wires two buttons. Close just goes back. Done first passes the typed text to the callback,
 * if there is one, and then goes back, so the callback always runs before the fragment leaves the
 * screen.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BookingQuestion;
import uk.co.misatix.android.util.Screen;

public final class NotesFragment extends BaseFragment {
   /**
    * May be null; the text box then starts empty with no hint.
    */
   private BookingQuestion currentQuestion;
   public static final Companion Companion = new Companion();
   /**
    * Receives the note text when Done is tapped; if null, Done only closes the screen.
    */
   private Function1<? super String, Unit> result;

   /**
    * Uses getView() throughout, so it must run only after the view exists, which is why
    * onViewCreated calls it.
    */
   private final void init() {
      // push the toolbar below the status bar
      int statusBarHeight = Screen.getStatusBarHeight(this.getContext());
      TextView textView;
      ImageView imageView;
      ((Toolbar)this.getView().findViewById(R.id.toolbar_notes)).setPadding(0, statusBarHeight, 0, 0);
      Toolbar toolbar = (Toolbar)this.getView().findViewById(R.id.toolbar_notes);
      ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
      // The height grows by the same amount as the top padding, so the toolbar's content keeps its
      // size: a 56 px toolbar with a 24 px status bar becomes 80 px, with 56 px below the padding.
      layoutParams.height += statusBarHeight;
      imageView = (ImageView)this.getView().findViewById(R.id.image_view_note_close);
      // Close goes back without calling the callback, so the edited text is dropped.
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            FragmentActivity activity = NotesFragment.this.getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }

         }
      });
      textView = (TextView)this.getView().findViewById(R.id.text_view_note_done);
      textView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Function1<? super String, Unit> callback = NotesFragment.this.result;
            if (callback != null) {
               EditText editText = (EditText)NotesFragment.this.getView().findViewById(R.id.edittext_booking_notes);
               // The callback's Unit return value is not used.
               Unit unit = (Unit)callback.invoke(editText.getText().toString());
            }

            FragmentActivity activity = NotesFragment.this.getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }

         }
      });
      EditText editText = (EditText)this.getView().findViewById(R.id.edittext_booking_notes);
      BookingQuestion answerQuestion = this.currentQuestion;
      editText.setText(answerQuestion != null ? answerQuestion.getAnswer() : null);
      editText = (EditText)this.getView().findViewById(R.id.edittext_booking_notes);
      BookingQuestion hintQuestion = this.currentQuestion;
      editText.setHint(hintQuestion != null ? hintQuestion.getTitle() : null);
   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_booking_notes, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after super so the view is attached to the fragment and getView() returns it inside
      // init.
      this.init();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Lets callers write NotesFragment.Companion.newInstance.
    */
   public static final class Companion {
      private Companion() {
      }

      public final NotesFragment newInstance(BookingQuestion question, Function1<? super String, Unit> result) {
         NotesFragment fragment = new NotesFragment();
         fragment.currentQuestion = question;
         fragment.result = result;
         return fragment;
      }
   }
}
