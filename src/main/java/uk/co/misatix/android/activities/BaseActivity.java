/*
 * Serves as the abstract base for the app's screens. onCreate sets the crash-reporting user,
 * inflates the subclass layout, binds the optional toolbar with an up arrow, restores the title,
 * creates the database and fragment helpers and reads the user's promotion flag. Lifecycle
 * callbacks keep a process-wide resumed flag, track the screen on start and reset the shared
 * category filter on start and stop. Fragment, dialog and keyboard helpers delegate to
 * FragmentHandler or Android dialogs. Subclasses customise through overridable hooks such as
 * getContentView, getMenuResource, getScreenName, getEntityID and getFragmentContainerId.
 */
package uk.co.misatix.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.UUID;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.app.Const;
import uk.co.misatix.android.fragments.PleaseWaitDialogFragment;
import uk.co.misatix.android.models.database.managers.DataBaseManager;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tracking;

/**
 * Class {@link BaseActivity}.
 * <p>
 * Base activity with the basic methods to create an activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The same key serves the launching Intent's extra and the saved-state Bundle, so onCreate can
     * read the title from whichever source applies.
     */
    protected static final String EXTRA_TITLE = "title";

    protected DataBaseManager dataManager;
    protected FragmentHandler fragmentHandler;

    protected boolean trackedResponseError = false;
    protected boolean trackedLocationError = false;

    /**
     * Static, so it is shared by every subclass instance. Example: when A pauses (false) and B
     * then resumes (true), the flag reflects the last transition across all these activities, not
     * this one.
     */
    private static boolean isResumed;

    //////// LAYOUT VIEWS //////////
    @BindView(R.id.toolbar) Toolbar toolbar;

    //////// GETTERS AND SETTERS //////////

    public static boolean isActivityResumed() {
        return isResumed;
    }

    /**
     * Change the Fragment
     *
     * @param f             Fragment to change
     * @param resId         Resource to apply the change
     * @param unique        If the fragment is unique or not
     * @param animated      If the Fragment is animated or not
     */
    public void addFragment(Fragment f, int resId, boolean unique, boolean animated) {
        // unique is passed through, while the fourth flag is fixed to false; replaceFragment
        // passes true there.
        fragmentHandler.executeFragmentTransaction(f, resId, unique, false, animated);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before any view is inflated lets Calligraphy apply its custom
        // fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void colorStatusBar(int colorId) {
        // colorId is a color resource id; it is resolved to an int color before being handed to
        // Screen.colorStatusBar.
        Screen.colorStatusBar(this, getResources().getColor(colorId));
    }

    /**
     * Dismiss keyboard
     */
    public void dismissKeyboard() {
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus; then there is no window token to
        // hide the keyboard from, and nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Dismiss please wait modal
     */
    public void dismissPleaseWaitModal() {
        // Looks the dialog up by the same tag that showPleaseWaitModal uses.
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
        // state has been saved.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("please_wait_dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismissAllowingStateLoss();
        }
    }

    /**
     * @return the {@link Toolbar} of the {@link BaseActivity}.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * invalidate the screen name
     */
    protected void invalidateScreenName() {
        // Nothing is tracked unless a subclass returns a non-null screen name; the entity ID
        // defaults to null.
        if (getScreenName() != null) {
            Tracking.trackScreen(getScreenName(), getEntityID());
        }
    }

    //////// SUPER ACTIVITY //////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.crashlytics.android.Crashlytics.setUserIdentifier(User.getSessionID(this).toString());

        // ButterKnife.bind has to follow setContentView because it finds views in the inflated
        // layout. A layout without R.id.toolbar leaves toolbar null.
        setContentView(getContentView());
        ButterKnife.bind(this);

        // The window resizes when the soft keyboard opens instead of being overlapped by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Removes any items already on the toolbar before the options menu is built through
            // onCreateOptionsMenu.
            toolbar.getMenu().clear();
        }

        // Action bar display
        if (getSupportActionBar() != null) {
            // Any screen with an action bar shows the up arrow, and onOptionsItemSelected maps it
            // to onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Set title
        if (savedInstanceState != null) {
            // Saved state takes precedence over the Intent extra, so a title set at runtime
            // survives recreation. If the bundle lacks the key, getString yields null and the
            // title becomes null.
            setTitle(savedInstanceState.getString(EXTRA_TITLE));
        } else if (getIntent().hasExtra(EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        // Init managers
        dataManager = new DataBaseManager(this);
        // Both helpers exist only after super.onCreate returns, so subclasses must call it before
        // using dataManager or fragmentHandler.
        fragmentHandler = new FragmentHandler(this);

        final User user = User.from(this);
        if (user != null) {
            // isShowingDiscount stays false when no user is stored.
            isShowingDiscount = user.isPromotionActive();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 0, the default from getMenuResource, means no menu is inflated; true is still returned.
        if (getMenuResource() > 0) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(getMenuResource(), menu);
        }
        return true;
    }

    protected abstract int getContentView();

    /**
     * What should happen if authorization has failed
     *
     * @param errorResponse
     */
    public void onFailedAuthorization(ErrorResponse errorResponse) {
        // Stored user data is cleared before AuthActivity starts. finish then removes this screen
        // so back navigation does not return to it.
        User user = User.from(this);
        if (user != null) {
            user.clearData(this);
        }

        Intent intent = AuthActivity.createIntent(this, false, errorResponse);
        startActivity(intent);
        finish();
    }

    public void onFailedValidation(ErrorResponse errorResponse) {
        // A null response or null message shows nothing.
        if (errorResponse != null && errorResponse.message != null) {
            Toast.makeText(this, errorResponse.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Returns true for every item id, marking the selection as handled even when nothing ran.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;

        // Sets the transition animation for leaving this activity from
        // FragmentHandler.defaultAnimations indices 0 and 1.
        overridePendingTransition(FragmentHandler.defaultAnimations[0], FragmentHandler.defaultAnimations[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved only when non-null, because converting a null title to a string would throw.
        if (getTitle() != null) {
            outState.putString(EXTRA_TITLE, getTitle().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        invalidateScreenName();
        // The shared filters' selected categories are reset to an empty list here and in onStop,
        // so a selection does not carry over between screens.
        Configuration.getFilters().setSelectedCategories(new ArrayList<UUID>());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Configuration.getFilters().setSelectedCategories(new ArrayList<UUID>());
    }

    public void refreshNavigationDrawer() {
    }

    public void replaceFragment(Fragment f) {
        // Passes a null tag to the two-argument overload.
        replaceFragment(f, null);
    }

    protected void setWindowFlags() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void showAlertModalByCode(String code) {
        if (isFinishing()) {
            return;
        }

        // Const.headersMap maps a code to two string resource ids: index 0 is the title and index
        // 1 is the message.
        int[] values = Const.headersMap.get(code);
        // An unknown code, or one already shown, does nothing. Removing the entry below means each
        // code's alert appears once until the code is put back.
        if (values != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogDefaultStyle);
            builder.setTitle(getString(values[0]));
            builder.setMessage(getString(values[1]));
            // Remove the code from the map
            Const.headersMap.remove(code);

            builder.setPositiveButton(R.string.ok, null);
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Show the modal with the given text
     *
     * @param title   Modal Title
     * @param message Modal Message
     */
    public void showModal(String title, String message) {
        showModal(title, message, null);
    }

    public void showPleaseWaitModal() {
        PleaseWaitDialogFragment df = new PleaseWaitDialogFragment();
        // Uses the same tag that dismissPleaseWaitModal searches for.
        df.show(getSupportFragmentManager(), "please_wait_dialog");
    }

    /**
     * Switch to the required fragment
     *
     * @param clazz          Class of the fragment
     * @param addToBackStack Add or not to backstack
     */
    public void switchToFragment(Class clazz, boolean addToBackStack) {
        // Always targets R.id.container, so the layout must contain a view with that id.
        fragmentHandler.switchToFragment(clazz, R.id.container, addToBackStack);
    }

    public void addFragment(Fragment f, int resId, boolean animated) {
        // Unlike the four-argument overload, unique is always true here.
        fragmentHandler.executeFragmentTransaction(f, resId, true, false, animated);
    }

    public void replaceFragment(Fragment f, String tag) {
        // The container comes from getFragmentContainerId, which returns -1 unless a subclass
        // overrides it.
        fragmentHandler.executeFragmentTransaction(f, getFragmentContainerId(), true, true, true, tag);
    }

    /**
     * Show the modal with the given text
     *
     * @param title   Modal Title
     * @param message Modal Message
     * @param listener
     */
    public void showModal(String title, String message, DialogInterface.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogDefaultStyle);

        // A null title or message leaves that part out of the dialog.
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // listener may be null, in which case OK just dismisses the dialog.
        builder.setPositiveButton(R.string.ok, listener);


        AlertDialog alert = builder.create();
        alert.show();
    }

    //////// EXTENDED METHODS //////
    public void addFragment(Fragment f) {
        // EMPTY
    }

    public void addFragment(Class clazz) {
        // EMPTY
    }

    public void dismissFragment(Fragment f) {
    }

    public void dismissFragmentAndShowSnackBar(Fragment f, String error) {
    }

    public void dismissFragmentKeepingNavigation(Fragment f) {
    }

    /**
     * The default null makes invalidateScreenName track the screen without an entity ID.
     */
    protected UUID getEntityID() {
        return null;
    }

    protected int getFragmentContainerId() {
        return -1;
    }

    /**
     * 0 tells onCreateOptionsMenu to inflate nothing.
     */
    protected int getMenuResource() {
        return 0;
    }

    /**
     * Returning null turns screen tracking off for the subclass.
     */
    public String getScreenName() {
        return null;
    }

    public void switchToFragment(Class clazz, boolean unique, boolean addToBackStack) {
    }

    /**
     * Set in onCreate from the stored user's promotion flag; it stays false when no user exists.
     */
    protected boolean isShowingDiscount;
}
