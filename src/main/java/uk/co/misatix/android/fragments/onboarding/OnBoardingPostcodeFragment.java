/*
 * Collects the user's postcode during onboarding and sends it to the API, moving to the age info
 * screen when the postcode is accepted. Input is filtered, and the proceed button is enabled only
 * while the field has non-whitespace text. The button, or Enter or Done on the keyboard, enqueues
 * a PostCodeRequest with this fragment as the FullApiTarget. The outsideArea flag links onAlert
 * and onExecuteResponse: it is reset before each request, set by an out-of-area alert, and checked
 * before the user is saved. Callbacks that touch the UI first check isAdded, since a response can
 * arrive after the fragment is detached.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.app.Const;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.AlphaNumericInputFilter;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class OnBoardingPostcodeFragment extends BaseFragment implements FullApiTarget<User> {
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.edittext_onboarding_postcode) EditText postcodeET;
	@BindView(R.id.button_onboarding_postcode) Button proceedButton;

	private Unbinder unbinder;
	/**
	 * Starts false for each request. It becomes true only when onAlert matches a path in
	 * Const.headersMap.
	 */
	private boolean outsideArea = false;

	private void goToAgeInfo() {
		// Does nothing when the fragment is not hosted by OnBoardingActivity.
		if (getActivity() instanceof OnBoardingActivity) {
			((OnBoardingActivity) getActivity()).goToAgeInfo();
		}
	}

	/**
	 * Only paths listed in Const.headersMap count as out of area. The flag then blocks the success
	 * path in onExecuteResponse for this postcode, and the alert tells the user why.
	 */
	@Override
	public void onAlert(String path) {
		if (isAdded() && Const.headersMap.containsKey(path)) {
			outsideArea = true;
			// Puts the field's current text into the activity's intent as a CharSequence extra.
			getActivity().getIntent().putExtra("EXTRA_POSTCODE_OUTSIDE_AREA", postcodeET.getText());
			Tracking.trackAction("Error", "Outside", null);
			Tracking.trackScreen("Onboarding_Postcode_Not");
			((BaseActivity) getActivity()).showAlertModalByCode(path);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_onboarding_postcode, container, false);

		unbinder = ButterKnife.bind(this, view);

		setupView();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * The user is saved and the flow moves on only when no out-of-area alert was raised for the
	 * postcode sent.
	 */
	@Override
	public void onExecuteResponse(User user) {
		if (isAdded()) {
			if (!outsideArea) {
				Tracking.trackAction("Onboarding", "Postcode Set", null);
				// The user is saved before leaving the screen. Because the keyboard is closed
				// first, it does not stay open over the next fragment.
				user.save(getContext());
				Screen.closeKeyboard(getContext(), postcodeET);
				goToAgeInfo();
			}
		}
	}

	@Override
	public void onFail() {
		if (isAdded()) {
			// The OK listener is empty, so the button only dismisses the dialog.
			createAndShowDialog(getString(R.string.generic_error_network_call), getString(R.string.ok), (dialog, which) -> {});
		}
	}

	@Override
	public void onFailedAuthorization(ErrorResponse errorResponse) {
		if (isAdded()) {
			((BaseActivity) getActivity()).showModal(null, errorResponse.message);
		}
	}

	@Override
	public void onFailedValidation(ErrorResponse errorResponse) {
		if (isAdded()) {
			((BaseActivity) getActivity()).showModal(null, errorResponse.message);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume, which opens the keyboard, so it never stays up while the fragment
		// is paused.
		Screen.closeKeyboard(getContext(), postcodeET);
	}

	@OnClick(R.id.button_onboarding_postcode)
	public void onPostcodeClick() {
		// Ignores clicks and editor actions unless the fragment is attached and resumed.
		if (isAdded() && isResumed()) {
			PostCodeRequest body = new PostCodeRequest(postcodeET.getText().toString());
			// Resetting the flag here keeps an earlier out-of-area result from blocking a new
			// postcode.
			outsideArea = false;

			// The request is asynchronous; its result comes back later through the callbacks on
			// this fragment.
			API.Creator.create(getContext()).setPostcode(body).enqueue(new SafeCallback<>(this));
		}
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onResume() {
		super.onResume();
		Screen.openKeyboard(getContext());
	}

	@Override
	public void onServiceNotAvailable() {
	}

	public void setupView() {
		toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, R.color.hoopBlue));
		toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

		// The starting state uses a plain isEmpty test, so the button starts disabled only when
		// the field is empty. After that, the watcher below applies the whitespace-stripped test.
		proceedButton.setEnabled(!postcodeET.getText().toString().isEmpty());

		//Edit text logic.
		postcodeET.requestFocus();
		// AllCaps comes first, so AlphaNumericInputFilter sees upper-cased text. setFilters
		// replaces any filters set in the layout.
		InputFilter[] filterArray = new InputFilter[2];
		filterArray[0] = new InputFilter.AllCaps();
		filterArray[1] = new AlphaNumericInputFilter();

		postcodeET.setFilters(filterArray);
		TextWatcher tw = new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
				// All whitespace is stripped before measuring. For example, "sw1 " becomes "SW1",
				// length 3, which enables the button; "  " becomes "", which disables it.
				if (str.toString().replaceAll("\\s+", "").length() > 0) {
					proceedButton.setEnabled(true);
				} else {
					proceedButton.setEnabled(false);
				}
			}
		};
		postcodeET.addTextChangedListener(tw);

		postcodeET.setOnEditorActionListener((v, actionId, event) -> {
			// Submits on either a hardware Enter key event or the Done action, but only when the
			// text is not blank. Returning false leaves the event unconsumed, so the default
			// editor handling still runs.
			if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
				&& postcodeET.getText().toString().replaceAll("\\s+", "").length() > 0) {
				onPostcodeClick();
			}
			return false;
		});
	}

	@Override
	protected void trackScreen() {
		// Records the postcode input screen. onAlert records a separate screen when the postcode
		// is out of area.
		Tracking.trackScreen("Onboarding_Postcode_Input");
	}
}
