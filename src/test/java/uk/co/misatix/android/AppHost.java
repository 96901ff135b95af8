package uk.co.misatix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import com.squareup.picasso.Picasso;

import retrofit2.Response;
import uk.co.misatix.android.activities.splash.SplashActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.requests.LoginRequest;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.backend.HoopBackend;

/**
 * Does the host's part for the app under Robolectric: the backend stand-in on the port that
 * R.string.api_endpoint names, the main looper run in step with real time (the splash waits on a
 * thread, replies come from OkHttp's threads), and each activity that is started followed.
 */
public final class AppHost {

    public static final int PORT = 8481;

    private static HoopBackend backend;

    private AppHost() {
    }

    /** The seed data's user (it has a saved card, a booking and a review prompt). */
    public static final String SEED_EMAIL = "parent@example.com";
    public static final String SEED_PASSWORD = "hoop1234";

    /** Starts the backend stand-in afresh, from its seed data. */
    public static void startBackend() {
        stopBackend();
        backend = startWhenPortFree();
    }

    /** Before each test: a fresh backend. */
    public static void before() {
        startBackend();
    }

    /**
     * After each test: the backend stopped, and the singletons that the application keeps
     * dropped (one process holds one application; a test run creates one for each test).
     */
    public static void after() {
        stopBackend();
        clearStatic(API.Creator.class, "api");
        clearStatic(API.Creator.class, "retrofit");
        clearStatic(Picasso.class, "singleton");
        dropScreenState();
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the app's own API (its cookie interceptor keeps the session) and stores the user. */
    public static User signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Response<User> response = API.Creator.create(context).login(new LoginRequest(email, password)).execute();
            User user = response.body();
            if (user == null) {
                throw new IllegalStateException("login refused: " + response.code());
            }
            user.save(context);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Runs the main looper for about ms of real time, moving its clock on by as much. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, for at most ms; returns whether it held. */
    public static boolean runUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    /** Starts the launcher activity with the given intent (null: as the launcher does). */
    public static Activity launch(Intent intent) {
        Intent start = intent != null ? intent
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        start.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The splash letters bounce for as long as the splash shows, and Robolectric's view
        // animation steps would spin on them: frames wait until the splash is left.
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        Activity screen = follow(splash, 3000);
        // The splash waits about 4 s before it routes, which can outlast the quiet time above.
        return screen == splash ? follow(splash, 3000) : screen;
    }

    /**
     * Follows each activity that is started, until none has been started for quietMs; returns the
     * last one (the screen reached).
     */
    public static Activity follow(Activity current, long quietMs) {
        long quietUntil = System.currentTimeMillis() + quietMs;
        while (System.currentTimeMillis() < quietUntil) {
            run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (current instanceof SplashActivity) {
                    clearAnimations(current.getWindow().getDecorView());
                    ShadowChoreographer.setPaused(false);
                }
                current = open(next);
                quietUntil = System.currentTimeMillis() + quietMs;
            }
        }
        return current;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearAnimations(group.getChildAt(i));
            }
        }
    }

    /** The activity and the texts it shows. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getSimpleName());
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Whether the activity shows the text. */
    public static boolean shows(Activity activity, CharSequence text) {
        return describe(activity).contains("\n  " + text);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the backend stand-in, waiting (up to 10 minutes) while another test run on this host
     * holds the port.
     */
    private static HoopBackend startWhenPortFree() {
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return HoopBackend.start(PORT);
            } catch (IllegalStateException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /**
     * Opens the link as the system hands it to the app (ACTION_VIEW on the launcher activity) and
     * follows the screens until the splash has routed it.
     */
    public static Activity launchLink(String url) {
        return launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /**
     * Drops what one process keeps between screens and a new process starts without: a click
     * debounce left closed when a test ends before the looper re-opens it, the tracked card a
     * screen was opened from, and the list filters.
     */
    private static void dropScreenState() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            for (String name : new String[] {"id", "screenName", "screenNameWithDate", "referer", "orderType", "position"}) {
                clearStatic(uk.co.misatix.android.util.Tracking.TrackedActivity.class, name);
            }
            Field filters = uk.co.misatix.android.app.Configuration.class.getDeclaredField("filters");
            filters.setAccessible(true);
            filters.set(null, new uk.co.misatix.android.models.search.EventFilters());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown view under root that is of the type (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView under root whose text is the text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.toString().equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text as a user would: the click goes to the text's view or, when that is not
     * clickable, to the nearest clickable view around it. Fails when the text is not shown.
     */
    public static void tap(View root, CharSequence text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("Not shown: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(100);
    }
}
