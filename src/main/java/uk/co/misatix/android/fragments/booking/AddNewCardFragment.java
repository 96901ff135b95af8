/*
 * Collects a cardholder name and card details, checks them, and hands the finished card to one of
 * two callers. With a BookingListener, the card and the save-card checkbox value go straight to
 * it. With an OnCardListener, the card becomes a Stripe token, the token is sent to the server,
 * and the returned card is added to the stored user's card list before the listener is told. The
 * two newInstance overloads choose the path, and onCreateView restores a listener when the
 * fragment is recreated without one. ButterKnife binds the view fields in onCreateView, and
 * onDestroyView releases them.
 */
package uk.co.misatix.android.fragments.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.AddNewCardRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tracking;

public class AddNewCardFragment extends BaseFragment {

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;
    @BindView(R.id.text_view_done)
    TextView textViewDone;
    @BindView(R.id.edit_text_full_name)
    EditText editTextFullName;
    @BindView(R.id.stripe_input_widget)
    CardInputWidget stripeInputWidget;
    @BindView(R.id.layout_toolbar)
    Toolbar layoutToolbar;
    @BindView(R.id.check_box_save_card)
    AppCompatCheckBox checkBoxSaveCard;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set by the one-argument newInstance; it selects the tokenize-and-upload path in the Done
     * handler.
     */
    private OnCardListener onCardListener;
    /**
     * Checked before onCardListener in the Done handler, so when it is set no network call is made
     * here.
     */
    private BookingListener bookingListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView, which nulls the
     * view fields; late callbacks must therefore null-check them.
     */
    private Unbinder unbinder;
    /**
     * Optional card whose name, number, CVC and expiry prefill the form; null leaves the form
     * empty.
     */
    private Card editingCard;

    /**
     * Builds the upload-path fragment: Done tokenizes the card and saves it to the account before
     * calling the listener.
     */
    public static AddNewCardFragment newInstance(OnCardListener onCardListener) {
        AddNewCardFragment fragment = new AddNewCardFragment();
        fragment.onCardListener = onCardListener;

        return fragment;
    }

    /**
     * Builds the booking-path fragment: Done passes the card and save choice to the listener
     * without any network call.
     */
    public static AddNewCardFragment newInstance(BookingListener bookingListener, Card editingCard) {
        AddNewCardFragment fragment = new AddNewCardFragment();
        fragment.bookingListener = bookingListener;
        fragment.editingCard = editingCard;

        return fragment;
    }

    /**
     * Hides the soft keyboard only when one of the two inputs has focus, using that view's window
     * token; with no focused input or no Context it does nothing.
     */
    @Override
    public void dismissKeyboard() {
        Context context = getContext();

        View focusedView = null;

        if (stripeInputWidget.hasFocus()) {
            focusedView = stripeInputWidget;
        } else if (editTextFullName.hasFocus()) {
            focusedView = editTextFullName;
        }

        if (focusedView != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_card_details, container, false);

        // A screen the system recreates has lost its listener: the booking screen hosting it takes
        // the card, else the card is saved to the account and the screen goes back.
        if (bookingListener == null && onCardListener == null) {
            if (getActivity() instanceof BookingListener) {
                bookingListener = (BookingListener) getActivity();
            } else {
                onCardListener = card -> getActivity().onBackPressed();
            }
        }

        // Binding must come before any view field is used below; until it runs the fields are
        // null.
        unbinder = ButterKnife.bind(this, fragmentView);

        // Pads the toolbar by the status bar height and grows its height by the same amount, so
        // the content area keeps its size: a 24 px status bar on a 56 px toolbar gives 80 px with
        // 24 px top padding.
        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        layoutToolbar.setPadding(0, statusBarHeight, 0, 0);
        layoutToolbar.getLayoutParams().height += statusBarHeight;

        editTextFullName.requestFocus();

        // Name, number and CVC are copied from editingCard without checks.
        if (editingCard != null) {
            editTextFullName.setText(editingCard.getName());
            stripeInputWidget.setCardNumber(editingCard.getNumber());
            stripeInputWidget.setCvcCode(editingCard.getCVC());

            // setExpiryDate needs both month and year, so a card missing either keeps an empty
            // expiry field.
            if (editingCard.getExpMonth() != null && editingCard.getExpYear() != null) {
                stripeInputWidget.setExpiryDate(editingCard.getExpMonth(), editingCard.getExpYear());
            }
        }

        // Validates the name first, then the card, showing one dialog and stopping at the first
        // failure; the dialog's button returns focus to the field at fault.
        textViewDone.setOnClickListener(view -> {
            Card card = stripeInputWidget.getCard();
            String fullName = editTextFullName.getText().toString();

            if (fullName.isEmpty()) {
                createAndShowDialog("Please enter your name.", "OK", (dialogInterface, i) -> editTextFullName.requestFocus());
                return;
            }

            // A null card from the widget is treated the same as one that fails validateCard.
            if (card == null || !card.validateCard()) {
                createAndShowDialog("Please make sure all card details are correct", "OK",
                        (dialogInterface, i) -> stripeInputWidget.requestFocus());
                return;
            }

            // The name is set on the card before either listener sees it, so both paths carry it.
            card.setName(fullName);

            // The save-card choice is only passed along here; this fragment does not act on it.
            if (bookingListener != null) {
                bookingListener.onCardAdded(card, checkBoxSaveCard.isChecked());
            } else if (onCardListener != null) {
                addNewCardImmediately(card);
            }
        });

        User user = User.from(getContext());

        // The checkbox is hidden when hosted by HomeActivity, when no user is stored, or for a
        // guest, leaving no way to change it.
        if (getContext() instanceof HomeActivity || user == null || user.isGuest()) {
            checkBoxSaveCard.setVisibility(View.GONE);
        }

        imageViewClose.setOnClickListener(view -> {
            if (getActivity() == null) {
                throw new RuntimeException("Couldn't close AddNewCardFragment, context was null");
            }

            getActivity().onBackPressed();
        });

        Tracking.trackScreen("Payment Method_Add");

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getContext() != null) {
            Screen.closeKeyboard(getContext(), editTextFullName);
        }

        // Must stay after closeKeyboard, which still uses editTextFullName; unbind sets that field
        // to null.
        unbinder.unbind();
    }

    /**
     * Upload path: shows the progress bar, asks Stripe for a token, then sends the token id in an
     * AddNewCardRequest. On success the returned card data is added to the stored user's cards and
     * saved, then onCardListener is told. On a token or server failure a toast appears and the
     * progress bar hides, leaving the form open for another try.
     */
    private void addNewCardImmediately(Card card) {
        dismissKeyboard();

        progressBar.setVisibility(View.VISIBLE);

        // Captured once so the async callbacks keep a Context even after getContext would return
        // null.
        final Context context = getContext();

        if (context == null) {
            throw new RuntimeException("Can't get Context to connect to Stripe and generate Card token.");
        }

        // A new Stripe client is made on each attempt, using the publishable key from string
        // resources.
        Stripe stripe = new Stripe(context, getString(R.string.stripe_publishable_key));

        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "An error occurred while adding your card.", Toast.LENGTH_SHORT).show();
                // The callback can arrive after onDestroyView has unbound the views, so
                // progressBar may be null.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Token token) {
                ServiceGenerator.INSTANCE.createService(context)
                        .addNewCard(new AddNewCardRequest(token.getId()))
                        .process(result -> {
                            if (result instanceof Result.Success) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                Tracking.trackAction("Add Payment Method", "Profile", "Saved");

                                // With no stored user there is no local list to update, so the
                                // listener is told at once.
                                User user = User.from(context);

                                if (user == null) {
                                    onCardListener.onCardAdded(card);
                                    return null;
                                }

                                // Creates the list when absent, so a user with no saved cards
                                // still gets the new one.
                                if (user.cards == null) {
                                    user.cards = new ArrayList<>();
                                }

                                ((List) user.cards).add(((Result.Success) result).getData());
                                // Saved before the listener runs, so the stored user already holds
                                // the new card when it does.
                                user.save(context);
                                onCardListener.onCardAdded(card);
                            } else {
                                Tracking.trackAction("Add Payment Method", "Profile", "Error");
                                Toast.makeText(context, "An error occurred while adding your card.", Toast.LENGTH_SHORT).show();
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            return null;
                        });
            }
        });
    }

    /**
     * Upload-path callback; it receives the card as entered, with the name set, not the server's
     * returned data.
     */
    public interface OnCardListener {
        void onCardAdded(Card card);
    }
}
