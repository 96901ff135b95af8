/*
 * Connects the postcode fragment to its layout. The constructor fills the proceedButton, toolbar
 * and postcodeET fields and attaches a debouncing listener to the proceed button that calls
 * onPostcodeClick. unbind clears all three fields and the listener, and it throws if called again.
 * Any layout passed in must contain all three ids.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class OnBoardingPostcodeFragment_ViewBinding implements Unbinder {
	private OnBoardingPostcodeFragment target;

	/**
	 * Holds the proceed button so unbind can remove its listener.
	 */
	private View view2131362012;

	public OnBoardingPostcodeFragment_ViewBinding(final OnBoardingPostcodeFragment target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the proceedButton field and the click handler. castView checks
		// that the view is a Button.
		view = Utils.findRequiredView(source, R.id.button_onboarding_postcode, "field 'proceedButton' and method 'onPostcodeClick'");
		target.proceedButton = Utils.castView(view, R.id.button_onboarding_postcode, "field 'proceedButton'", Button.class);
		view2131362012 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPostcodeClick();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// Fails if the postcode field is missing or is not an EditText.
		target.postcodeET = Utils.findRequiredViewAsType(source, R.id.edittext_onboarding_postcode, "field 'postcodeET'", EditText.class);
	}

	@Override
	public void unbind() {
		OnBoardingPostcodeFragment target = this.target;
		// Throws on a second call, since this.target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.proceedButton = null;
		target.toolbar = null;
		target.postcodeET = null;

		// Removing the listener stops taps on a detached view from calling onPostcodeClick.
		view2131362012.setOnClickListener(null);
		view2131362012 = null;
	}
}
