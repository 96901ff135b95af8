/*
 * Lets the user pick age ranges from thirteen toggle buttons, where the untagged "all" button
 * stands for an empty selection. onCreate loads the saved choices, keeps them as the original list
 * and copies them into a working list. onAgeSelected edits the working list and redraws through
 * setSelectedAges. onClickDone saves the list locally, sends it to the server for a signed-in
 * non-guest without waiting for the reply, sets RESULT_OK only when the list changed, and flags a
 * feed refresh.
 */
package uk.co.misatix.android.activities.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.SetAgesRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.components.misc.AgeSelectorButtonView;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tint;

public class AgesActivity extends BaseActivity {
    /**
     * The "all" button is bound last; onAgeSelected relies on the list size (13) being one more
     * than the number of specific ages.
     */
    @BindViews({
            R.id.ageselector_under_1,
            R.id.ageselector_1,
            R.id.ageselector_2,
            R.id.ageselector_3,
            R.id.ageselector_4,
            R.id.ageselector_5,
            R.id.ageselector_6,
            R.id.ageselector_7,
            R.id.ageselector_8,
            R.id.ageselector_9,
            R.id.ageselector_10,
            R.id.ageselector_11,
            R.id.ageselector_all
    })
    List<AgeSelectorButtonView> ageButtons;
    /**
     * The choices as loaded; onClickDone compares against them to decide whether anything changed.
     */
    private List<AgeChoice> currentSelectedAges;
    /**
     * The working copy that clicks edit; it never holds duplicates, because a choice is only added
     * when absent.
     */
    private List<AgeChoice> selectedAges;

    /**
     * A button's tag must be a String naming its age; a button with no tag maps to null, which
     * this class treats as "all".
     */
    private AgeChoice getCheckBoxChoice(final View button) {
        final Object tag = button.getTag();
        return tag == null ? null : new AgeChoice((String) tag);
    }

    @Override
    public String getScreenName() {
        return "Age Selector";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ages;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.menu_form;
    }

    /**
     * Clears every button and then lights the ones whose choice is in the list, so buttons never
     * keep a stale state; contains relies on AgeChoice equality.
     */
    private void setSelectedAges(final List<AgeChoice> ages) {
        for (final AgeSelectorButtonView button : ageButtons) {
            button.setSelected(false);

            final AgeChoice checkBoxChoice = getCheckBoxChoice(button);
            // The untagged "all" button is selected when no specific age is chosen
            if (ages.isEmpty() && checkBoxChoice == null) {
                button.setSelected(true);
            } else if (ages.contains(checkBoxChoice)) {
                button.setSelected(true);
            }
        }
    }

    @OnClick({R.id.ageselector_under_1, R.id.ageselector_1, R.id.ageselector_2, R.id.ageselector_3, R.id.ageselector_4, R.id.ageselector_5, R.id.ageselector_6, R.id.ageselector_7, R.id.ageselector_8, R.id.ageselector_9, R.id.ageselector_10, R.id.ageselector_11, R.id.ageselector_all})
    public void onAgeSelected(final View view) {
        final AgeChoice choice = getCheckBoxChoice(view);
        if (choice == null) {
            selectedAges.clear();
        } else {
            if (selectedAges.contains(choice)) {
                selectedAges.remove(choice);
            } else {
                selectedAges.add(choice);
            }
        }
        // Every specific age selected is the same as selecting all
        if (selectedAges.size() == ageButtons.size() - 1) {
            selectedAges.clear();
        }
        setSelectedAges(selectedAges);
    }

    public void onClickDone(final MenuItem item) {
        // Saved locally before and regardless of the server call; the server result is only
        // logged, so a failure does not stop the screen from closing.
        AgeChoice.save(this, selectedAges);
        final User user = User.from(this);
        if (user != null && !user.isGuest()) {
            final SetAgesRequest request = new SetAgesRequest();
            request.ageRanges = AgeChoice.toStringList(selectedAges);
            ServiceGenerator.INSTANCE.createService(this).setAges(request).process(result -> {
                if (result instanceof Result.Success) {
                    Timber.d("onResponse() called with: response = [" + ((Result.Success) result).getData() + "]");
                } else {
                    Timber.d("onFailure() called with: t = [" + ((Result.Error) result).getThrowable() + "]");
                }
                return null;
            });
        }
        // When nothing changed, the result is left as set by default; the feed refresh flag below
        // is set either way.
        if (selectedAges != null && !AgeChoice.isSameList(currentSelectedAges, selectedAges)) {
            setResult(RESULT_OK);
        }
        Session.putBoolean("EXTRA_AGE_CHANGED_REFRESH_FEED", true);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentSelectedAges = AgeChoice.load(this);
        // Draws the loaded choices; the working list is a separate copy so that edits leave
        // currentSelectedAges as it was for the comparison in onClickDone.
        setSelectedAges(currentSelectedAges);
        selectedAges = new ArrayList<>(currentSelectedAges);
        final android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Replaces the up arrow with a close icon tinted white.
            supportActionBar.setHomeAsUpIndicator(Tint.tintDrawable(this, R.drawable.icon_close, android.R.color.white));
            supportActionBar.setTitle(R.string.activity_age_selector_title);
        }
    }
}
