package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.OrganiserListActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.adapters.ListAdapter;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.SetAgesRequest;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.organiser.Organiser;

@RunWith(RobolectricTestRunner.class)
public class OrganiserTest {

    /**
     * LITTLE_NOTES has activities coming up; TINY_STAGE has none, so its page offers a reminder
     * instead of a list.
     */
    private static final String LITTLE_NOTES = "activity://o/20000000-0000-4000-8000-000000000001/";
    private static final String TINY_STAGE = "activity://o/20000000-0000-4000-8000-000000000004/";

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Activity openOrganiser(String link, String name) {
        Activity screen = AppHost.launchLink(link);
        assertEquals(OrganiserActivity.class, screen.getClass());
        // The name is awaited because the page fills in after the screen opens.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, name), 5000));
        return screen;
    }

    private static Activity openList(Activity organiser) {
        AppHost.tap(organiser.getWindow().getDecorView(), "View activities");
        // getNextStartedActivity consumes the recorded intent, so each call pairs with exactly one
        // tap.
        Intent next = shadowOf(organiser).getNextStartedActivity();
        assertEquals(OrganiserListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppHost.open(next);
        RecyclerView results = list.findViewById(R.id.results);
        // The result is not asserted here. A list that stays empty returns after the 5000 limit,
        // and the caller then checks the empty state.
        AppHost.runUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0, 5000);
        return list;
    }

    private static String items(Activity list) {
        StringBuilder out = new StringBuilder();
        // Assumes the results adapter is a ListAdapter whose getItems is a List; any other adapter
        // throws ClassCastException.
        for (Object item : (List<?>) ((ListAdapter<?>) ((RecyclerView) list.findViewById(R.id.results)).getAdapter()).getItems()) {
            // The trailing '|' after every item lets "Classes|Baby Music Makers|" match a heading
            // followed directly by that card.
            out.append(item instanceof ActivityCard ? ((ActivityCard) item).getName() : item).append('|');
        }
        return out.toString();
    }

    @Test
    public void linkToAnOrganiserShowsItsPageAndItsNextActivityOpens() {
        Activity screen = openOrganiser(LITTLE_NOTES, "Little Notes Music");
        for (String text : new String[] {"0 - 5 years", "Hoop Awards 2018", "Music", "Stories", "Hannah Reid", "2 ratings", "View activities"}) {
            assertTrue(text, AppHost.shows(screen, text));
        }
        // An organiser with activities coming up offers no reminder.
        assertFalse(AppHost.shows(screen, "Remind me when there's something new"));

        AppHost.tap(screen.findViewById(R.id.activitycardview_organiser));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        Activity event = AppHost.open(next);
        // The name comes from the "activityCard" extra, so the test checks whichever activity the
        // organiser page shows next.
        String name = ((ActivityCard) next.getSerializableExtra("activityCard")).getName();
        assertTrue(AppHost.runUntil(() -> AppHost.shows(event, "Little Notes Music") && AppHost.shows(event, name), 5000));
    }

    @Test
    public void itsActivitiesAreListedByKind() {
        Activity list = openList(openOrganiser(LITTLE_NOTES, "Little Notes Music"));

        String items = items(list);
        assertTrue(items, items.contains("Events|"));
        assertTrue(items, items.contains("Classes|Baby Music Makers|"));
        assertTrue(items, items.contains("Teddy Bears' Picnic Concert|"));
        assertTrue(items, items.contains("Storytime and Sing-along|"));
    }

    @Test
    public void anOrganiserWithNothingComingUpCanBeAskedToRemindMe() {
        Activity screen = openOrganiser(TINY_STAGE, "Tiny Stage Theatre");
        // An organiser with nothing coming up has no activities button.
        assertFalse(AppHost.shows(screen, "View activities"));

        AppHost.tap(screen.getWindow().getDecorView(), "Remind me when there's something new");
        // The reminder button going away is the sign that the request went through.
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(screen, "Remind me when there's something new"), 5000));
    }

    @Test
    public void filteringTheListByKindKeepsOnlyThatKind() {
        Activity list = openList(openOrganiser(LITTLE_NOTES, "Little Notes Music"));

        AppHost.tap(list.findViewById(R.id.filter_raised_area));
        AppHost.run(500);
        AppHost.tap(list.getWindow().getDecorView(), "Activity type");
        AppHost.tap(list.getWindow().getDecorView(), "Classes");
        // The wait ends once the Events heading is gone; the exact match below then proves only
        // one class card remains.
        assertTrue(AppHost.runUntil(() -> !items(list).contains("Events|"), 5000));

        assertEquals("Classes|Baby Music Makers|", items(list));
    }

    @Test
    public void aListWithNothingForMyChildrensAgesSaysSo() {
        SetAgesRequest ages = new SetAgesRequest();
        // An age range chosen so that the list for this organiser comes back empty.
        ages.ageRanges = Collections.singletonList("60-71");
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE, and the
        // result is ignored.
        ServiceGenerator.INSTANCE.createService(RuntimeEnvironment.getApplication()).setAges(ages).run(result -> Unit.INSTANCE);
        Activity list = openList(openOrganiser("activity://o/20000000-0000-4000-8000-000000000003/", "Splash Swim School"));

        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "No activities found"), 5000));
        assertTrue(AppHost.shows(list, "There's nothing coming up for the ages you chose."));
        assertTrue(AppHost.shows(list, "Change ages"));
        assertTrue(AppHost.shows(list, "Take me to What's On"));
    }

    @Test
    public void anEmptyListSaysNothingIsComingUpAndRemindsMeWhenAsked() {
        // A one-element array because the lambda can only capture effectively final locals; the
        // callback fills slot 0.
        Organiser[] tinyStage = new Organiser[1];
        ServiceGenerator.INSTANCE.createService(RuntimeEnvironment.getApplication()).getOrganiser("20000000-0000-4000-8000-000000000004")
                .run(result -> {
                    // Casts to Result.Success. Any other result throws inside the callback and
                    // leaves slot 0 null, so the wait below times out.
                    tinyStage[0] = ((Result.Success<Organiser>) result).getData();
                    return Unit.INSTANCE;
                });
        assertTrue(AppHost.runUntil(() -> tinyStage[0] != null, 5000));
        // Opens the list directly with the fetched organiser, since this organiser's page shows no
        // "View activities".
        Activity list = AppHost.open(OrganiserListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), tinyStage[0]));

        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Nothing coming up"), 5000));
        assertTrue(AppHost.shows(list, "Tiny Stage Theatre has no activities coming up at the moment."));
        AppHost.tap(list.getWindow().getDecorView(), "Remind me");

        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "We'll remind you"), 5000));
        assertTrue(AppHost.shows(list, "We'll let you know when Tiny Stage Theatre adds something new."));
    }
}
