/*
 * Launch screen that loops a logo letter animation and then decides which screen the app opens.
 * onCreate waits on a background thread, starts the animation, waits again, then records a first
 * install, asks for a deferred app link and starts a Branch session. The Branch callback opens its
 * deep link path when a route matches and otherwise falls back to routing. routing tries the
 * launch intent's data URI, then a push "destinationURL" extra, then a sync for a stored user, and
 * finally the authentication screen. Every deep link source passes through
 * openSpecializedActivity, which shares isPerformingCall so that only its first call in an
 * instance starts a sync.
 */
package uk.co.misatix.android.activities.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.BindView;

import c.a.a.Router;
import c.a.a.c.Route;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import io.branch.referral.BranchError;
import io.branch.referral.Branch;
import io.branch.referral.util.BranchUtils;

import org.json.JSONObject;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.auth.ResetPasswordWebActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Key read from Branch's referring parameters to get the in-app path to open.
     */
    public static final String ANDROID_DEEPLINK_PATH = "$android_deeplink_path";

    @BindView(R.id.imageview_splash_letter_o)
    ImageView oLetterIV;
    @BindView(R.id.imageview_splash_letter_o_parent)
    ImageView oParentLetterIV;
    @BindView(R.id.imageview_splash_letter_p)
    ImageView pLetterIV;
    @BindView(R.id.imageview_splash_letter_h)
    ImageView hLetterIV;

    /**
     * Set when openSpecializedActivity starts its sync and never cleared in this class. Later
     * calls in the same instance start no second sync and no second navigation, but they still
     * return true.
     */
    private boolean isPerformingCall = false;

    /**
     * This method is responsive for checking if we have a Facebook Deferred Deeplink and navigate to it.
     */
    private void checkFacebookDeferredDeepLinking() {
        // The USED_FACEBOOK_DEFERRED_APP_LINK key limits this to once while the key is stored. It
        // is written before navigating, so even a URL that matches no route uses it up.
        AppLinkData.fetchDeferredAppLinkData(SplashActivity.this,
                (AppLinkData appLinkData) -> {
                    //process app link data
                    Preferences preferences = Preferences.from(SplashActivity.this);
                    if (appLinkData != null && appLinkData.getTargetUri() != null && !preferences.hasKey("USED_FACEBOOK_DEFERRED_APP_LINK")) {
                        preferences.putBoolean("USED_FACEBOOK_DEFERRED_APP_LINK", true);
                        String deepLinkUrl = URLEncodedUtils.normalizeDestinationURL(appLinkData.getTargetUri().toString());
                        openSpecializedActivity(deepLinkUrl);
                    }
                });
    }

    /**
     * Returns true only while the "firstTime" key is absent. Only the key's presence is tested,
     * not its value, so every call after the first returns false.
     */
    private boolean firstTime() {
        Preferences prefs = Preferences.from(this);
        if(!prefs.hasKey("firstTime")) {
            prefs.putBoolean("firstTime", true);
            return true;
        }
        return false;
    }

    private void firstTimeCheck() {
        if(firstTime()) {
               // Logs the "install" app event once, on the first start that reaches this point.
               AppEventsLogger.newLogger(this).logEvent("install");
        }
    }

    private void goToActivityReview() {
        startActivity(ActivityReviewActivity.createIntent(this));
        finish();
    }

    private void goToAuthentication() {
        startActivity(AuthActivity.createIntent(this));
        finish();
    }

    private void goToHome() {
        // The zero enter and exit transitions make the switch from the splash to home happen
        // without animation.
        startActivity(HomeActivity.createIntent(this, true));

        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Returns true when the launch intent's data URI was handled, either by a web screen for a
     * known site page or by a matched route. A URI that matches neither is logged and returns
     * false, so routing moves on to the push extra. Campaign tracking is set from the raw URI
     * before either check runs.
     */
    private boolean hasReceivedDeepLink() {
        // Check whether the activity was called via Deep Link from browser
        Intent appLinkIntent = getIntent();
        if (appLinkIntent != null) {
            Uri appLinkData = appLinkIntent.getData();
            if (appLinkData != null) {
                String deepLinkUrl = appLinkData.toString();
                // Set campaign tracking identifiers
                Tracking.setCampaignTrackingUrl(deepLinkUrl);
                if (shouldOpenWebActivity(deepLinkUrl)) {
                    return true;
                }
                // Open deep link route
                boolean opened = openSpecializedActivity(URLEncodedUtils.normalizeDestinationURL(deepLinkUrl));
                if(!opened) {
                    Log.d("ROUTER", "Failed to open destination URL");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as hasReceivedDeepLink, but the URL comes from the "destinationURL" string extra.
     * A missing extra is logged and returns false.
     */
    private boolean hasReceivedPushNotification() {
        // Check whether the activity was called via Push Notification
        Intent pushIntent = getIntent();
        if (pushIntent != null) {
            String destinationURL = pushIntent.getStringExtra("destinationURL");
            if(destinationURL != null) {
                // Set campaign tracking identifiers
                Tracking.setCampaignTrackingUrl(destinationURL);
                if (shouldOpenWebActivity(destinationURL)) {
                    return true;
                }
                // Open push notification destination route
                String newURL = URLEncodedUtils.normalizeDestinationURL(destinationURL);
                boolean opened = openSpecializedActivity(newURL);
                if(!opened) {
                    Log.d("ROUTER", "Failed to open destination URL: " + newURL);
                } else {
                    return true;
                }
            } else {
                Log.d("ROUTER", "NULL destination URL");
            }
        }
        return false;
    }

    private void initBranch() {
        Log.d("BRANCH_SDK", "before init");
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // An error, a missing path key, or a path that matches no route all fall back to
                // routing. Only a matched path skips routing.
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked -> was re-directed to this app
                    Log.d("BRANCH_SDK", referringParams.toString());
                    // optString with a null fallback returns null when the key is absent, which
                    // separates "no path given" from a given path.
                    String deepLinkPath = referringParams.optString(ANDROID_DEEPLINK_PATH, null);
                    if (deepLinkPath != null) {
                        // A path that matches no route takes the usual start.
                        if (!openSpecializedActivity(deepLinkPath)) {
                            routing();
                        }
                    } else {
                        routing();
                    }
                    Log.d("BRANCH_SDK", "deeplink path : " + deepLinkPath);
                } else {
                    routing();
                    Log.d("BRANCH_SDK", error.getMessage());
                }
            }
        }, getIntent().getData(), SplashActivity.this);

        BranchUtils.init(this);
    }

    /**
     * Runs only after the sync. finish() removes the splash, so pressing back from the route does
     * not return to it.
     */
    private void openDeepLink(String newURL) {
        Destination.openRoute(this, newURL);
        finish();
    }

    /**
     * Opens the route matching the given URL, after syncing the user, or the authentication screen
     * when there is no stored user. Returns false if no route matches.
     **/
    private boolean openSpecializedActivity(final String destinationURL) {
        if (destinationURL == null || destinationURL.isEmpty()) {
            return false;
        }
        // Router.resolve gives null for a URL with no matching route. That URL returns false, and
        // each caller then tries its own fallback.
        Route route = (Route) Router.resolve(destinationURL);
        if (route == null) {
            return false;
        }
        // With no stored user, the authentication screen opens and the splash is not finished
        // here. The method still returns true, so callers stop routing.
        if (null == User.from(SplashActivity.this))
            startActivity(AuthActivity.createIntent(this));
        else if (!isPerformingCall) {
            // Set before enqueueing. A second caller in the same instance, for example the
            // deferred app link and Branch both arriving, skips the sync and the navigation.
            isPerformingCall = true;
            API.Creator.create(this).sync().enqueue(new SafeCallback<>(new ApiTarget<User>() {
                @Override
                public void onPrepare() {

                }
                @Override
                public void onFail() {
                    // A failed sync opens authentication instead of the requested route.
                    goToAuthentication();
                }

                @Override
                public void onExecuteResponse(final User response) {
                    // A null body still opens the route, and the stored user is left unchanged.
                    if (response != null) {
                        response.save(SplashActivity.this);
                    }
                    Log.d("DESTINATION_OPEN_ROUTE", "open route " + destinationURL);
                    openDeepLink(destinationURL);
                }
            }));
        }
        return true;
    }

    /**
     * The first two checks start their own screens when they return true, which is why their
     * branches are empty. shouldShowHome is only consulted when neither source handled the launch.
     */
    private void routing() {
        if(hasReceivedDeepLink()) {
            // Do nothing
        } else if(hasReceivedPushNotification()) {
            // Do nothing
        } else if(shouldShowHome()) {
            // Reached only with a stored user and no forceAuth extra. The sync result chooses
            // between home, onboarding, review and authentication.
            syncUser();
        } else {
            goToAuthentication();
        }
    }

    /**
     * Removes the margins on the desired {@link View}.
     */
    private void setMarginsToZero(View view) {
        // Only views whose layout params carry margins are changed; other views are left as they
        // are. requestLayout makes the cleared margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
            view.requestLayout();
        }
    }

    /**
     * Starts the looping up and down animation of the logo letters.
     */
    private void startAnimations() {

        // Cubic Bezier curves. The up curve, with control points (0,0) and (0.3,1), slows towards
        // its end. The down curve, with (0.8,0) and (1,1), starts slowly and speeds up.
        Interpolator interpolator = PathInterpolatorCompat.create(0f, 0f, 0.3f, 1f);
        Interpolator interpolator1 = PathInterpolatorCompat.create(0.8f, 0f, 1f, 1f);

        final Animation animationUpHLetter = AnimationUtils.loadAnimation(this, R.anim.going_up_h_animation);
        animationUpHLetter.setInterpolator(interpolator);
        final Animation animationDownHLetter = AnimationUtils.loadAnimation(this, R.anim.going_down_h_animation);
        animationDownHLetter.setInterpolator(interpolator1);

        final Animation animationUpOLetterParent = AnimationUtils.loadAnimation(this, R.anim.going_up_o_parent_animation);
        animationUpOLetterParent.setInterpolator(interpolator);
        final Animation animationDownOLetterParent = AnimationUtils.loadAnimation(this, R.anim.going_down_o_parent_animation);
        animationDownOLetterParent.setInterpolator(interpolator1);

        final Animation animationUpOLetter = AnimationUtils.loadAnimation(this, R.anim.going_up_o_animation);
        animationUpOLetter.setInterpolator(interpolator);

        final Animation animationDownOLetter = AnimationUtils.loadAnimation(this, R.anim.going_down_o_animation);
        animationDownOLetter.setInterpolator(interpolator1);


        final Animation animationUpPLetter = AnimationUtils.loadAnimation(this, R.anim.going_up_p_animation);
        animationUpPLetter.setInterpolator(interpolator);

        final Animation animationDownPLetter = AnimationUtils.loadAnimation(this, R.anim.going_down_p_animation);
        animationDownPLetter.setInterpolator(interpolator1);


        // The end of P's up animation starts all four down animations, and the end of P's down
        // animation starts all four up animations again. The loop is therefore timed by the P
        // letter alone, and nothing in this class stops it.
        animationUpPLetter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hLetterIV.startAnimation(animationDownHLetter);
                oParentLetterIV.startAnimation(animationDownOLetterParent);
                oLetterIV.startAnimation(animationDownOLetter);
                pLetterIV.startAnimation(animationDownPLetter);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationDownPLetter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hLetterIV.startAnimation(animationUpHLetter);
                oParentLetterIV.startAnimation(animationUpOLetterParent);
                oLetterIV.startAnimation(animationUpOLetter);
                pLetterIV.startAnimation(animationUpPLetter);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setMarginsToZero(hLetterIV);
        setMarginsToZero(oParentLetterIV);
        setMarginsToZero(oLetterIV);
        setMarginsToZero(pLetterIV);

        hLetterIV.startAnimation(animationUpHLetter);
        oParentLetterIV.startAnimation(animationUpOLetterParent);
        oLetterIV.startAnimation(animationUpOLetter);
        pLetterIV.startAnimation(animationUpPLetter);
    }

    /**
     * This method make a call to sync in order to check if are we able to enter the app,
     * or if we need to go to authentication screen.
     */
    private void syncUser() {
        // Read before the call so onExecuteResponse can compare the local postcode with the
        // server's. Coming from routing, shouldShowHome has already shown that a stored user
        // exists.
        final User currentUser = User.from(this);
        API.Creator.create(this).sync().enqueue(new SafeCallback<>(new FullApiTarget<User>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onAlert(String message) {

            }
            // Without an answer from the server the stored user goes on to home.
            @Override
            public void onServiceNotAvailable() {
                goToHome();
            }
            @Override
            public void onFail() {
                goToHome();
            }
            @Override
            public void onFailedValidation(ErrorResponse errorResponse) {

            }
            @Override
            public void onFailedAuthorization(ErrorResponse errorResponse) {
                // Only an authorization failure opens authentication. onAlert and
                // onFailedValidation start no screen.
                goToAuthentication();
            }

            @Override
            public void onExecuteResponse(User response) {
                final SplashActivity context = SplashActivity.this;
                // Cases in order. A guest keeps its local data but takes classesEnabled from the
                // server. A local postcode the server lacks is sent again. A missing local
                // postcode opens onboarding. Otherwise the server user replaces the stored one.
                if (currentUser.isGuest()) {
                    /*
                     * A guest user does not have a postcode, thus we will
                     * not make the check below if the user is a guest
                     */
                    currentUser.classesEnabled = response.classesEnabled;
                    currentUser.save(context);
                    goToHome();
                } else if (currentUser.postcode != null && response.postcode == null) {
                    /*
                     * Try to push the user's locally stored postcode to the server,
                     * because it seems that the user does have a postcode, but for
                     * some reason it's not pushed to the remote server correctly.
                     */
                    Tracking.trackAction("Error", "No Postcode", "{server}");
                    API.Creator.create(context).setPostcode(new PostCodeRequest(currentUser.postcode)).enqueue(new SafeCallback<>(new ApiTarget<User>() {
                        @Override
                        public void onPrepare() {

                        }

                        // The postcode is pushed again on a later start; home opens either way.
                        @Override
                        public void onFail() {
                            goToHome();
                        }

                        @Override
                        public void onExecuteResponse(User response) {
                            goToHome();
                        }
                    }));

                } else if (currentUser.postcode == null) {
                    Tracking.trackAction("Error", "No Postcode", "{client}");
                    // Unlike the other outcomes in this callback, the splash is not finished here,
                    // so it stays below onboarding.
                    startActivity(new Intent(SplashActivity.this, OnBoardingActivity.class)
                            .putExtra("FIX_EMPTY_POSTCODE", true));
                } else {
                    User user = response;
                    user.save(context);
                    // A null review prompt opens home; any non-null prompt opens the review screen
                    // instead, which also finishes the splash.
                    if (user.getReviewPrompt() == null) {
                        goToHome();
                    } else {
                        goToActivityReview();
                    }
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowFlags();

        // The waits run on a plain thread so the UI thread stays free, and every step that touches
        // views or navigates is posted back with runOnUiThread. The animation starts after about 2
        // s and the routing work after about 4 s. An interrupt only prints the trace, and the
        // sequence continues.
        new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            runOnUiThread(this::startAnimations);

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The deferred link lookup and the Branch session start together, and each can reach
            // openSpecializedActivity.
            runOnUiThread(() -> {
                firstTimeCheck();
                checkFacebookDeferredDeepLinking();
                initBranch();
            });

        }).start();
    }

    /**
     * Starts a web screen and returns true when the host is one of the listed hosts (or ends with
     * ".site.example") and the path names a known page. For a path "/cookies", split gives ["",
     * "cookies"], so comp[1] is the first segment. A path like "/x/review" that matches no earlier
     * name opens the rating page through comp[2].
     */
    public boolean shouldOpenWebActivity(String url) {
        String path = URLEncodedUtils.getPath(url);
        String[] comp = path.split("/");
        // Only the app's own sites open in the web screens.
        String host = Uri.parse(url).getHost();
        boolean ownSite = host != null && (host.equalsIgnoreCase("company.example")
                || host.equalsIgnoreCase("site.example") || host.toLowerCase().endsWith(".site.example"));
        if (ownSite && comp.length > 1) {
            if (comp[1].equalsIgnoreCase("ambassadors")) {
                startActivity(WebActivity.createIntent(this, "Hoop Ambassadors", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("cookies")) {
                startActivity(WebActivity.createIntent(this, "Cookies", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("family-organisers")) {
                startActivity(WebActivity.createIntent(this, "Family Organisers on Hoop", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("features")) {
                startActivity(WebActivity.createIntent(this, "Designed for Families", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("organisers")) {
                startActivity(WebActivity.createIntent(this, "Organisers", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("jobs")) {
                startActivity(WebActivity.createIntent(this, "Work at Hoop", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("privacy-policy")) {
                startActivity(WebActivity.createIntent(this, "Privacy Policy ", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("press")) {
                startActivity(WebActivity.createIntent(this, "Press Enquiries", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("share-your-event")) {
                startActivity(WebActivity.createIntent(this, "Share Your Event", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("terms-of-service")) {
                startActivity(WebActivity.createIntent(this, "Terms of Service", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("boosted-listings")) {
                startActivity(WebActivity.createIntent(this, "Get Boosted", url));
                return true;
            } else if (comp[1].equalsIgnoreCase("reset-password")) {
                // AuthActivity is started first, so it sits below the reset password screen and is
                // shown once that screen closes.
                startActivity(AuthActivity.createIntent(this));
                startActivity(ResetPasswordWebActivity.createIntent(this, "Reset Password", url));
                return true;
            } else if (comp.length > 2 && comp[2].equalsIgnoreCase("review")) {
                startActivity(WebActivity.createIntent(this, "Rate your experience", url));
                return true;
            }
        }
        return false;
    }

    @Override protected int getContentView() {
        return R.layout.activity_splash;
    }

    /**
     * Return if the {@link HomeActivity} should be shown, by checking if there is a stored user
     * and authentication isn't forced.
     */
    protected boolean shouldShowHome() {
        // The forceAuth extra defaults to false when the intent does not carry it.
        return User.from(this) != null && !getIntent().getBooleanExtra("forceAuth", false);
    }
}
