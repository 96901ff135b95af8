/*
 * Connects the age info fragment to its layout. The constructor fills the toolbar field and
 * attaches a debouncing click listener that calls onButtonClick. unbind clears that field and the
 * listener, and it throws if called a second time.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class OnBoardingAgeSelectorInfoFragment_ViewBinding implements Unbinder {
	private OnBoardingAgeSelectorInfoFragment target;

	/**
	 * Keeps the info button so unbind can remove its listener later.
	 */
	private View view2131362011;

	public OnBoardingAgeSelectorInfoFragment_ViewBinding(final OnBoardingAgeSelectorInfoFragment target, View source) {
		this.target = target;

		View view;
		// Fails if source has no toolbar id, or if that view is not a Toolbar.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.button_onboarding_age_info, "method 'onButtonClick'");
		view2131362011 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onButtonClick();
			}
		});
	}

	@Override
	public void unbind() {
		OnBoardingAgeSelectorInfoFragment target = this.target;
		// A null target means unbind already ran, so a second call is refused.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;

		view2131362011.setOnClickListener(null);
		view2131362011 = null;
	}
}
