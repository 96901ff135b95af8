package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.lists.DateActivity;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.models.cards.ActivityCard;

/** Lists of the activities on a date (events/): from a date box, the date picker and activity://d/ links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class DateListTest {

    @Before
    public void setUp() {
        AppHost.before();
        // Every test here runs as the seeded user, so openHome can expect the signed-in feed with
        // its date boxes.
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static HomeActivity openHome() {
        HomeActivity home = (HomeActivity) AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // The feed loads asynchronously, so the date box is waited for before any test taps it; a
        // false from runUntil fails the test here rather than at a later, less clear step.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Tomorrow"), 10000));
        return home;
    }

    private static int activityCards(DateActivity list) {
        RecyclerView results = list.findViewById(R.id.results);
        int count = 0;
        // getChildCount covers only views that are laid out, not every adapter item; the
        // 5000dp-high screen in the class config lets many rows be laid out at once.
        for (int i = 0; i < results.getChildCount(); i++) {
            // Rows of any other view type are not counted, so the count stays 0 until activity
            // rows are bound.
            if (results.getChildViewHolder(results.getChildAt(i)).getItemViewType() == 1) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void dateBoxOpensThatDaysList() {
        HomeActivity home = openHome();
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "Tomorrow"));
        Intent intent = AppHost.nextStarted();
        assertEquals(DateActivity.class.getName(), intent.getComponent().getClassName());

        DateActivity list = (DateActivity) AppHost.open(intent);
        // The expected date comes from the test machine's own today plus one, so the check holds
        // on whatever day it runs.
        assertEquals(new LocalDate().plusDays(1), list.getDate());
        assertEquals("Tomorrow", list.getTitle().toString());
        assertTrue(AppHost.runUntil(() -> activityCards(list) > 0, 10000));
    }

    @Test
    public void datePickerAndLinksGiveTheListItsDate() {
        HomeActivity home = openHome();
        AppHost.tap(home.getWindow().getDecorView(), "Pick a date");
        DatePickerDialog picker = (DatePickerDialog) home.getFragmentManager().findFragmentByTag("TAG_DATE_PICKER_DIALOG");
        assertNotNull(picker);
        // the picker offers today up to the day before three months ahead
        assertEquals(new LocalDate(), LocalDate.fromCalendarFields(picker.getMinDate()));
        assertEquals(new LocalDate().plusMonths(3).minusDays(1), LocalDate.fromCalendarFields(picker.getMaxDate()));

        // the picker reports months from 0
        LocalDate picked = new LocalDate().plusDays(8);
        // For a date picked in March, getMonthOfYear gives 3 and 2 is passed, matching what the
        // picker itself would report.
        home.onDateSet(picker, picked.getYear(), picked.getMonthOfYear() - 1, picked.getDayOfMonth());
        // onDateSet starts the list itself; nextStarted takes that intent so the test can open it
        // as an activity.
        DateActivity pickedList = (DateActivity) AppHost.open(AppHost.nextStarted());
        assertEquals(picked, pickedList.getDate());

        // The word tomorrow in the route is resolved to today plus one, as the assertion below
        // checks.
        Destination.openRoute(home, "activity://d/tomorrow/");
        DateActivity tomorrow = (DateActivity) AppHost.open(AppHost.nextStarted());
        assertEquals(new LocalDate().plusDays(1), tomorrow.getDate());

        // LocalDate.toString gives the year-month-day form joined by hyphens, so the link carries
        // the same date that was picked.
        Destination.openRoute(home, "activity://d/" + picked + "/");
        DateActivity linked = (DateActivity) AppHost.open(AppHost.nextStarted());
        assertEquals(picked, linked.getDate());
        assertTrue(AppHost.runUntil(() -> activityCards(linked) > 0, 10000));
    }
}
