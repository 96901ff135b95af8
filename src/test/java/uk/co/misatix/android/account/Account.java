package uk.co.misatix.android.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.BookActivityRequest;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.models.booking.Customer;
import uk.co.misatix.android.models.user.User;

/** What the account tests share: the screens they start from and the users they start as. */
final class Account {

    /** The seed data's free event ("Nature Trail Morning"), a date three days on, and its child price. */
    static final String FREE_EVENT = "40000000-0000-4000-8000-000000000005";
    static final String FREE_EVENT_DATE = "50000000-0000-4000-8000-000000000041";
    static final String FREE_EVENT_PRICE = "60000000-0000-4000-8000-000000000041";
    /** The seed user's past booking. */
    static final String PAST_BOOKING = "b2000000-0000-4000-8000-000000000001";

    private Account() {
    }

    static void before() {
        AppHost.before();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The home screen as the app opens it for a stored user, on its Account tab. */
    static HomeActivity accountTab() {
        HomeActivity home = (HomeActivity) AppHost.open(HomeActivity.createIntent(app(), false));
        // The bottom bar ignores taps within a second of the last selection.
        AppHost.run(1100);
        ViewGroup bar = home.findViewById(R.id.bottom_navigation);
        AppHost.tap(bar.getChildAt(3));
        AppHost.run(300);
        return home;
    }

    /** The seed user signed in, on the Account tab. */
    static HomeActivity seedUserAccountTab() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        return accountTab();
    }

    /** Taps the view and lets replies arrive. */
    static void tap(Activity activity, int id) {
        AppHost.tap(activity.findViewById(id));
        AppHost.run(600);
    }

    /** Opens a link as the system hands it to the launcher, and follows the screens it opens. */
    static Activity openLink(String url) {
        return AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The fragment shown over the home screen by the Account tab's rows. */
    static Fragment shownOverHome(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.layout_navigation_fragments_container);
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A guest as the app makes one: a postcode sent without an account. */
    static User guest() {
        try {
            User user = API.Creator.create(app()).setPostcode(new PostCodeRequest("N1 1AA")).execute().body();
            user.save(app());
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account with nothing booked, registered through the app's API. */
    static User newAccount() {
        RegisterRequest request = new RegisterRequest();
        request.email = "new.parent@example.com";
        request.password = "secret12";
        request.postcode = "E8 1AA";
        request.ageRanges = Collections.singletonList("12-23");
        AtomicReference<Result<? extends User>> reply = new AtomicReference<>();
        ServiceGenerator.INSTANCE.createService(app()).register(request).process(result -> {
            reply.set(result);
            return null;
        });
        AppHost.runUntil(() -> reply.get() != null, 5000);
        User user = ((Result.Success<? extends User>) reply.get()).getData();
        user.save(app());
        return user;
    }

    /** Books the free event for the signed-in user through the app's API (an upcoming ticket). */
    static void bookFreeEvent() {
        BookActivityRequest request = new BookActivityRequest(UUID.randomUUID(), new Customer(new ArrayList<>()), null, null, null,
                Collections.singletonList(new BookActivityRequest.BookingTicket(FREE_EVENT_DATE, FREE_EVENT_PRICE, 1)), 0, null, false, null);
        try {
            if (!API.Creator.create(app()).bookTickets(UUID.fromString(FREE_EVENT), request).execute().isSuccessful()) {
                throw new IllegalStateException("booking refused");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
