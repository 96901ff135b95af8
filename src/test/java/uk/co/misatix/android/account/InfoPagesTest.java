/*
 * Tests of the Account tab's sharing, info, legal and store rows. Refer a friend shows a dialog
 * fragment whose buttons copy a link to the clipboard and start a share intent. Info pages load a
 * WebFragment over home, and back removes it. Legal pages start a separate WebActivity. Rate the
 * app starts a store intent. When no store app can take that intent, it falls back to a web
 * listing. URLs are read from the shadow WebView's last load or from the started intent.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.fragments.ReferFriendFragment;
import uk.co.misatix.android.fragments.WebFragment;

/** Refer a friend, and the info and legal pages, from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Intent nextStarted() {
        // Takes the next intent recorded as started from the application, or null when none was.
        return shadowOf(Account.app()).getNextStartedActivity();
    }

    @Test
    public void referFriendCopiesTheLinkAndShares() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.share_container);
        // The refer fragment is a DialogFragment held by the child fragment manager of whatever
        // sits in fragment_container, found by its class name as tag.
        View refer = ((DialogFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag(ReferFriendFragment.class.getName())).getView();

        AppHost.tap(refer.findViewById(R.id.button_referfriend_copylink));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://hoop.example/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying puts the share link on the clipboard and relabels the button.
        assertEquals("Link copied", ((TextView) refer.findViewById(R.id.button_referfriend_copylink)).getText().toString());

        AppHost.tap(refer.findViewById(R.id.button_referfriend_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share starts an ACTION_SEND intent whose text is the share message.
        assertEquals("Find and book brilliant things to do with your kids on Hoop", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoPagesOpenOverTheAccountTabAndLegalPagesInTheirOwnScreen() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.support);
        WebFragment page = (WebFragment) Account.shownOverHome(home);
        assertEquals("Support", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        WebView web = page.getView().findViewById(R.id.web_view);
        // The shadow WebView records the last URL given to it, which shows which page the Support
        // row loaded.
        assertEquals("https://gatherly.example/app/help.html", shadowOf(web).getLastLoadedUrl());
        home.onBackPressed();
        AppHost.run(300);
        // Back removes the info page from over home, or leaves it no longer added.
        assertTrue(Account.shownOverHome(home) == null || !Account.shownOverHome(home).isAdded());

        // This row is found by its visible text under the decor view rather than by an id.
        AppHost.tap(home.getWindow().getDecorView(), "For event organisers");
        AppHost.run(500);
        WebView organisers = Account.shownOverHome(home).getView().findViewById(R.id.web_view);
        assertEquals("https://gatherly.example/app/event-organisers.html", shadowOf(organisers).getLastLoadedUrl());
        home.onBackPressed();
        AppHost.run(300);

        AppHost.tap(home.findViewById(R.id.terms_of_service));
        // Terms of Service is not shown over home: the tap starts a WebActivity, which follow
        // waits up to 300 ms for.
        WebActivity terms = (WebActivity) AppHost.follow(home, 300);
        assertEquals("Terms of Service", terms.getTitle().toString());
        assertEquals("https://gatherly.example/app/terms-of-service.html", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void rateTheAppOpensTheStore() {
        HomeActivity home = Account.seedUserAccountTab();

        Account.tap(home, R.id.like_us);

        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no activity checking, the store intent is recorded as started even though nothing
        // resolves it.
        assertEquals(Uri.parse("market://details?id=com.example.gatherly"), store.getData());
    }

    @Test
    public void rateTheAppFallsBackToTheWebListingWithoutAStoreApp() {
        HomeActivity home = Account.seedUserAccountTab();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.gatherly"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web listing intent gets a resolving browser; the market intent gets none.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that nothing resolves fails, so the market
        // link has no taker and the web listing is started instead.
        shadowOf(Account.app()).checkActivities(true);

        Account.tap(home, R.id.like_us);

        assertEquals(web.getData(), nextStarted().getData());
    }
}
