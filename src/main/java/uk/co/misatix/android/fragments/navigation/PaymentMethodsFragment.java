/*
 * Shows the user's saved cards and fixed payment options on a profile screen, lets the user delete
 * a card after confirming, and opens the add-card screen. onCreateView binds the views and offsets
 * the toolbar below the status bar. It then fills the static container, which gets one fixed row
 * plus a Wallet readiness check that answers later, and fills the card container from the locally
 * stored user. Deleting a card updates and saves the stored user first, redraws the list, and then
 * sends the delete request. The GoogleApiClient field is created in showStaticPaymentMethods and
 * disconnected in onDestroyView, so a view must have been created before it is destroyed.
 */
package uk.co.misatix.android.fragments.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.Wallet;

import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.components.booking.PaymentOptionView;
import uk.co.misatix.android.components.misc.SeparatorView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.fragments.booking.AddNewCardFragment;
import uk.co.misatix.android.models.booking.Card;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class PaymentMethodsFragment extends BaseFragment {

    /**
     * ButterKnife fills these four views in onCreateView, and the unbinder sets them back to null
     * in onDestroyView, so they can be used only while this fragment's view exists.
     */
    @BindView(2131363400)
    Toolbar toolbar;
    @BindView(R.id.layout_payment_methods_container)
    LinearLayout layoutPaymentMethodsContainer;
    @BindView(R.id.layout_static_payment_methods_container)
    LinearLayout layoutStaticPaymentMethodsContainer;
    @BindView(R.id.button_add_new_card)
    AppCompatButton buttonAddNewCard;

    /**
     * Held so that onDestroyView can clear the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Rebuilt on each view creation. The connection callback also reads this field, which is safe
     * because the field is assigned before connect() is called.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Moves the toolbar content below the status bar. The top padding equals the status bar height
     * and the height grows by the same amount, so the content keeps its size: a 56 px toolbar
     * under a 24 px status bar becomes 80 px with 24 px of top padding.
     */
    private void setUpToolbar(Context context) {
        int statusBarHeight = Screen.getStatusBarHeight(context);
        int leftInset = Screen.convertDpToPixel(8.0F);

        toolbar.setNavigationIcon(Tint.tintDrawable(context, R.drawable.icon_backarrow_android, android.R.color.white));
        toolbar.setNavigationOnClickListener(view -> delegate.dismissFragmentKeepingNavigation(PaymentMethodsFragment.this));
        toolbar.setPadding(leftInset, statusBarHeight, 0, 0);
        // Edits the inflated layout params in place, so each call adds the height again. It is run
        // once per freshly inflated view.
        toolbar.getLayoutParams().height += statusBarHeight;
    }

    /**
     * Rebuilds the card rows from scratch using the stored user. Clearing the container first
     * makes repeat calls after a delete or an add safe from duplicate rows. A null card list
     * leaves the container empty.
     */
    private void showPaymentMethods(Context context) {
        layoutPaymentMethodsContainer.removeAllViews();

        User user = User.from(context);
        List<Card> cards = user.cards;

        if (cards != null) {
            for (Card card : cards) {
                // Default icon. Only an exact, case-sensitive match of one of the two brand
                // strings below picks another icon, so every other brand shows this one.
                int icon = R.drawable.bt_ic_vaulted_mastercard;

                if (card.getBrand().equals("American Express")) {
                    icon = R.drawable.bt_ic_vaulted_amex;
                } else if (card.getBrand().equals("Visa")) {
                    icon = R.drawable.bt_ic_vaulted_visa;
                }

                // Subtitle of the row: a last4 of 4242 gives "Ending 4242".
                String endingText = String.format("Ending %s", card.getLast4());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(endingText);

                PaymentOptionView paymentOptionView = new PaymentOptionView(context);
                // A card whose expiry is earlier than now gets a suffix in a medium-weight font
                // with a colour span, giving "Ending 4242 Card Expired". The leading space in the
                // suffix keeps the two parts apart.
                if (card.getExpiry().isBefore(DateTime.now())) {
                    Typeface roboto = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

                    SpannableStringBuilder cardExpired = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(" Card Expired", roboto));
                    cardExpired.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.hoop_red)), 0, cardExpired.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The exclusive span flags stop the colour span from spreading over text
                    // inserted at its start, so only the suffix is coloured.
                    cardExpired.insert(0, spannableStringBuilder);

                    paymentOptionView.setupView(icon, card.getBrand(), cardExpired);
                } else {
                    paymentOptionView.setupView(icon, card.getBrand(), spannableStringBuilder);
                }
                // Only the positive button runs the removal. The negative button has no listener
                // and just closes the dialog.
                paymentOptionView.makeDeletable(view -> {
                    DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                        // Remove item from list (found by card ID)
                        ListIterator<Card> cardListIterator = user.cards.listIterator();
                        // Walks the whole list with the iterator and removes every entry whose ID
                        // matches, not just the first. Removing through the iterator avoids
                        // changing the list under a for-each loop.
                        while (cardListIterator.hasNext()) {
                            if (cardListIterator.next().getId().equals(card.getId())) {
                                cardListIterator.remove();
                            }
                        }
                        // Save user with new data
                        user.save(context);

                        // call showPaymentMethods to refresh the layout
                        showPaymentMethods(context);

                        // Send a call to the API to remove the card
                        ServiceGenerator.INSTANCE.createService(context).deleteCard(card.getId())
                                .process(errorResponse -> null);

                    };

                    // The confirmation dialog is built on the context passed in, the same one used
                    // to save and redraw.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this card?");
                    builder.setPositiveButton("Yes", onClickListener);
                    builder.setNegativeButton("No", null);
                    builder.create().show();

                });
                // Each card adds two children to the container: its row, then a separator.
                layoutPaymentMethodsContainer.addView(paymentOptionView);
                layoutPaymentMethodsContainer.addView(new SeparatorView(context));
            }
        }
    }

    /**
     * Adds the fixed row at once, then connects a GoogleApiClient to ask whether the device can
     * pay through the Wallet API. Because that answer comes back later, the fixed row always
     * appears first, and the wallet row appears above it afterwards or not at all.
     */
    private void showStaticPaymentMethods(Context context) {
        // Initialize an Android Pay availability check
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                Wallet.Payments.isReadyToPay(googleApiClient, IsReadyToPayRequest.newBuilder().build())
                        .setResultCallback(result2 -> {
                            // The null check covers a result that arrives after onDestroyView has
                            // cleared the bindings. A failed status or a false value leaves the
                            // rows unchanged.
                            if (result2.getStatus().isSuccess() && layoutStaticPaymentMethodsContainer != null) {
                                if (result2.getValue()) {
                                    PaymentOptionView androidPayOptionView = new PaymentOptionView(context);
                                    androidPayOptionView.setupView(R.drawable.android_pay_logo, "Android Pay", null);
                                    // Inserting at indexes 0 and 1 places the wallet row and its
                                    // separator above the fixed row that was added earlier.
                                    layoutStaticPaymentMethodsContainer.addView(androidPayOptionView, 0);
                                    layoutStaticPaymentMethodsContainer.addView(new SeparatorView(context), 1);
                                }
                            }
                        });
            }

            @Override
            public void onConnectionSuspended(int i) {
                // Leave the list unchanged
            }
        });
        // The Wallet API has to be registered on the builder before build() creates the client.
        builder.addApi(Wallet.API, new Wallet.WalletOptions.Builder()
                .setEnvironment(1)
                .setTheme(1)
                .build());
        // Assigned before connect(), so onConnected reads this client and not an older one or
        // null.
        googleApiClient = builder.build();
        googleApiClient.connect();

        // The fixed row has no subtitle and, unlike card rows, cannot be deleted.
        PaymentOptionView paypalOptionView = new PaymentOptionView(context);
        paypalOptionView.setupView(R.drawable.bt_ic_vaulted_paypal, "PayPal", null);

        layoutStaticPaymentMethodsContainer.addView(paypalOptionView);
        layoutStaticPaymentMethodsContainer.addView(new SeparatorView(context));
    }

    /**
     * The order matters here. Views must be bound before setUpToolbar and the two fill methods
     * touch them, and showStaticPaymentMethods must run so that the client exists before
     * onDestroyView disconnects it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_payment_methods, container, false);
        unbinder = ButterKnife.bind(this, view);

        Context context = getContext();

        Tracking.trackScreen("Profile_Your Payment Methods");
        Tracking.trackAction("Navigation", "Payment Method", null);

        setUpToolbar(context);

        showStaticPaymentMethods(context);
        showPaymentMethods(context);

        // Replaces the card container area with the add-card screen and puts it on the back stack,
        // so pressing back returns here. The callback passed in redraws this list from the stored
        // user and then goes back.
        buttonAddNewCard.setOnClickListener(button -> {
            Tracking.trackAction("Add Payment Method", "Profile", "Start");
            FragmentTransaction addNewCardFragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            addNewCardFragmentTransaction
                    .setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
            addNewCardFragmentTransaction
                    .replace(R.id.layout_navigation_payment_card_container, AddNewCardFragment.newInstance(card -> {
                        showPaymentMethods(context);
                        getActivity().onBackPressed();
                    }));
            // Class.toString gives the back stack entry a name like "class
            // uk.co.misatix.android.fragments.booking.AddNewCardFragment".
            addNewCardFragmentTransaction.addToBackStack(AddNewCardFragment.class.toString());
            addNewCardFragmentTransaction.commit();
        });

        return view;
    }


    /**
     * Disconnects the client made for this view and clears the bindings. A wallet result that
     * still arrives afterwards finds a null container and is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleApiClient.disconnect();
        unbinder.unbind();
    }
}
