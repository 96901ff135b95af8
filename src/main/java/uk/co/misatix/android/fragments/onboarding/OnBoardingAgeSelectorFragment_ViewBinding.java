/*
 * Connects the age selector fragment to its inflated layout. The constructor finds the proceed
 * button, the toolbar and twelve age buttons in source and stores them on the target's fields. It
 * attaches debouncing click listeners: the proceed button calls onConfirmAgeButtonCLick and each
 * age button calls onAgeSelected. The constructor must run on the inflated root before the
 * fragment touches those fields. unbind reverses it by clearing the fields and removing every
 * listener, and it may run only once per binding.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.AgeSelectorButtonView;

public class OnBoardingAgeSelectorFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled. unbind sets this to null, which is how a second unbind
	 * call is detected and rejected.
	 */
	private OnBoardingAgeSelectorFragment target;

	/**
	 * Holds the proceed button so unbind can remove its listener. The twelve fields below hold the
	 * age buttons in the order they are bound, for the same purpose.
	 */
	private View view2131362010;

	private View view2131361849;

	private View view2131361837;

	private View view2131361840;

	private View view2131361841;

	private View view2131361842;

	private View view2131361843;

	private View view2131361844;

	private View view2131361845;

	private View view2131361846;

	private View view2131361847;

	private View view2131361838;

	private View view2131361839;

	/**
	 * Each required lookup fails if the id is absent from source, so the layout passed in must
	 * contain every id used here. The quoted text names the field or method that needed the view,
	 * for the error message.
	 */
	public OnBoardingAgeSelectorFragment_ViewBinding(final OnBoardingAgeSelectorFragment target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the proceedButton field and its click listener. castView checks
		// that the view really is a Button before assigning it.
		view = Utils.findRequiredView(source, R.id.button_onboarding_age, "field 'proceedButton' and method 'onConfirmAgeButtonCLick'");
		target.proceedButton = Utils.castView(view, R.id.button_onboarding_age, "field 'proceedButton'", Button.class);
		view2131362010 = view;
		// A debouncing listener drops a rapid second tap, so onConfirmAgeButtonCLick is not called
		// twice for one double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onConfirmAgeButtonCLick();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// The age buttons get a listener but no field of their own on the fragment. All twelve
		// call the same no-argument onAgeSelected, so the call itself does not say which button
		// was pressed.
		view = Utils.findRequiredView(source, R.id.ageselector_under_1, "method 'onAgeSelected'");
		view2131361849 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_1, "method 'onAgeSelected'");
		view2131361837 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_2, "method 'onAgeSelected'");
		view2131361840 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_3, "method 'onAgeSelected'");
		view2131361841 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_4, "method 'onAgeSelected'");
		view2131361842 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_5, "method 'onAgeSelected'");
		view2131361843 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_6, "method 'onAgeSelected'");
		view2131361844 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_7, "method 'onAgeSelected'");
		view2131361845 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_8, "method 'onAgeSelected'");
		view2131361846 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_9, "method 'onAgeSelected'");
		view2131361847 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_10, "method 'onAgeSelected'");
		view2131361838 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		view = Utils.findRequiredView(source, R.id.ageselector_11, "method 'onAgeSelected'");
		view2131361839 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAgeSelected();
			}
		});
		// The age buttons are looked up again as AgeSelectorButtonView and collected in a fixed
		// order. Index 0 is ageselector_under_1, and index n for n from 1 to 11 is ageselector_n;
		// for example, ageButtons.get(5) is ageselector_5.
		target.ageButtons = Utils.listOf(
			Utils.findRequiredViewAsType(source, R.id.ageselector_under_1, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_1, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_2, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_3, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_4, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_5, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_6, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_7, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_8, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_9, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_10, "field 'ageButtons'", AgeSelectorButtonView.class),
			Utils.findRequiredViewAsType(source, R.id.ageselector_11, "field 'ageButtons'", AgeSelectorButtonView.class));
	}

	@Override
	public void unbind() {
		OnBoardingAgeSelectorFragment target = this.target;
		// Rejects a second unbind, because the view fields below would already be null and the
		// listener removal would fail.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fragment's fields stops it from holding on to views from a destroyed
		// layout.
		target.proceedButton = null;
		target.toolbar = null;
		target.ageButtons = null;

		// Removing each listener stops the views from calling back into the fragment after unbind.
		// Each cached view is then dropped.
		view2131362010.setOnClickListener(null);
		view2131362010 = null;
		view2131361849.setOnClickListener(null);
		view2131361849 = null;
		view2131361837.setOnClickListener(null);
		view2131361837 = null;
		view2131361840.setOnClickListener(null);
		view2131361840 = null;
		view2131361841.setOnClickListener(null);
		view2131361841 = null;
		view2131361842.setOnClickListener(null);
		view2131361842 = null;
		view2131361843.setOnClickListener(null);
		view2131361843 = null;
		view2131361844.setOnClickListener(null);
		view2131361844 = null;
		view2131361845.setOnClickListener(null);
		view2131361845 = null;
		view2131361846.setOnClickListener(null);
		view2131361846 = null;
		view2131361847.setOnClickListener(null);
		view2131361847 = null;
		view2131361838.setOnClickListener(null);
		view2131361838 = null;
		view2131361839.setOnClickListener(null);
		view2131361839 = null;
	}
}
