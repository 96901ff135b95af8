/*
 * Gives an EditText a clear button. A text watcher shows a tinted close icon as the right compound
 * drawable whenever there is text, and a touch listener clears the text when a release lands
 * within the right compound padding, where that icon sits.
 */
package uk.co.misatix.android.util;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uk.co.misatix.android.R;

public final class EditTextExtensionsKt {

	public static final void setupClearButtonWithAction(@NotNull EditText editText) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "editText");
		final EditText it = editText;
		editText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(@Nullable Editable s) {
				// Null or empty text removes all four compound drawables, including any left, top
				// or bottom ones set elsewhere.
				if (s != null && s.length() > 0) {
					Drawable drawable = ContextCompat.getDrawable(it.getContext(), R.drawable.icon_close);
					// A null drawable leaves the current drawables as they are.
					if (drawable != null) {
						DrawableCompat.setTint(drawable, ContextCompat.getColor(it.getContext(), R.color.hoop_text_light));
						it.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, drawable, (Drawable)null);
					}
				} else {
					it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

			}

			public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
			}
		});
		// Clears the text when the touch is released over the right-hand clear icon
		editText.setOnTouchListener((View.OnTouchListener)(new View.OnTouchListener() {
			public final boolean onTouch(View view, MotionEvent event) {
				Intrinsics.checkNotNullExpressionValue(event, "event");
				// Action 1 is ACTION_UP, and the threshold is the right edge minus the right
				// compound padding. Returning false for other touches leaves them to normal
				// editing.
				if (event.getAction() == 1 && event.getRawX() >= (float)(it.getRight() - it.getCompoundPaddingRight())) {
					it.setText("");
					return true;
				}
				return false;
			}
		}));
	}

}
