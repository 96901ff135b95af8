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
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.LoginRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.Result;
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
        // Another run on this machine may hold the port for a while: wait for it.
        long end = System.currentTimeMillis() + 180_000;
        while (backend == null) {
            try {
                backend = HoopBackend.start(PORT);
            } catch (IllegalStateException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    /**
     * Before each test: a fresh backend, and ButterKnife's click debouncing let go. Its flag is
     * static and is set back only by a post to the main looper, which an earlier test may have
     * left unrun, so that every bound click would be dropped.
     */
    public static void before() {
        startBackend();
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After each test: the backend stopped, and the singletons that the application keeps
     * dropped (one process holds one application; a test run creates one for each test).
     */
    public static void after() {
        stopBackgroundWork();
        stopBackend();
        dropClients();
    }

    /** Drops what the process keeps in memory (the API client, Picasso), as a restart does. */
    public static void dropClients() {
        // The app shows each alert once per process and then drops it from Const.headersMap.
        uk.co.misatix.android.app.Const.headersMap.put("outsideHoopArea",
                new int[] {R.string.outsideHoopArea_title, R.string.outsideHoopArea_message});
        clearStatic(API.Creator.class, "api");
        clearStatic(API.Creator.class, "retrofit");
        clearStatic(Picasso.class, "singleton");
        dropSessionAndBus();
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

    /**
     * Draws the activity's window for about ms of real time, running the main looper between
     * frames: a view that moves only as it is drawn (a drawer sliding open or shut) gets there.
     */
    public static void drawFrames(Activity activity, long ms) {
        View window = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + ms;
        do {
            window.draw(canvas);
            run(20);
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
        // The splash waits 4 s on its own thread before it routes.
        run(4000);
        return follow(splash, 3000);
    }

    /**
     * Follows each activity that is started, until none has been started for quietMs; returns the
     * last one (the screen reached).
     */
    public static Activity follow(Activity current, long quietMs) {
        long quietUntil = System.currentTimeMillis() + quietMs;
        while (System.currentTimeMillis() < quietUntil) {
            run(100);
            // Robolectric hands back the most recent start first: open them in the order started.
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.addFirst(i);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    continue;
                }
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

    /** Turns the phone: the system saves the screen's state and builds it again; returns the new screen. */
    public static Activity rotate(Activity activity) {
        org.robolectric.android.controller.ActivityController<?> controller =
                org.robolectric.util.ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        run(500);
        return controller.get();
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

    /** The texts of the dialog in front, or "" when there is none. */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Registers an account through the app's own API (the session cookie is kept) and stores the user. */
    public static User register(String email, String password, String postcode) {
        Context context = RuntimeEnvironment.getApplication();
        RegisterRequest request = new RegisterRequest();
        request.email = email;
        request.password = password;
        request.postcode = postcode;
        request.ageRanges = new java.util.ArrayList<>();
        User[] registered = new User[1];
        ServiceGenerator.INSTANCE.createService(context).register(request).run(result -> {
            if (result instanceof Result.Success) {
                registered[0] = ((Result.Success<User>) result).getData();
            }
            return kotlin.Unit.INSTANCE;
        });
        runUntil(() -> registered[0] != null, 3000);
        registered[0].save(context);
        return registered[0];
    }

    /** The texts a dialog shows (null: no dialog), as describe gives them for a screen. */
    public static String describe(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder("Dialog:");
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** GET on the backend stand-in without a session: the JSON it answers. */
    public static com.google.gson.JsonObject get(String path) {
        try {
            java.net.URLConnection connection = new java.net.URL("http://127.0.0.1:" + PORT + "/v1/" + path).openConnection();
            try (java.io.Reader in = new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new com.google.gson.JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the backend stand-in has kept of a kind ("analytics", "nps", "surveys" ...), oldest first. */
    @SuppressWarnings("unchecked")
    public static java.util.List<com.google.gson.JsonElement> kept(String kind) {
        return (java.util.List<com.google.gson.JsonElement>) store("kept", kind);
    }

    /** The backend stand-in's record of the account with that email (null: none). */
    public static com.google.gson.JsonObject backendUser(String email) {
        com.google.gson.JsonObject user = (com.google.gson.JsonObject) store("userByEmail", email);
        return user == null ? null : user.deepCopy();
    }

    private static Object store(String method, String argument) {
        try {
            Field field = HoopBackend.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(backend);
            java.lang.reflect.Method call = store.getClass().getDeclaredMethod(method, String.class);
            call.setAccessible(true);
            synchronized (store) {
                Object result = call.invoke(store, argument);
                return result instanceof java.util.List ? new java.util.ArrayList<>((java.util.List<?>) result) : result;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The in-memory Session, the shared bus and a few other statics outlive the application: the
     * session's cached lists are dropped, and the bus forgets its subscribers (the application's
     * EventDispatcher, screens never destroyed), so that the next test's application is the only
     * one that sends saves.
     */
    private static void dropSessionAndBus() {
        uk.co.misatix.android.util.Session.clear();
        try {
            // and the retry wait of the connection error card starts afresh, as in a new process
            Field period = uk.co.misatix.android.components.misc.ConnectionErrorView.class.getDeclaredField("period");
            period.setAccessible(true);
            period.setInt(null, 2000);
            // the tracked card a screen was opened from, and the list filters
            for (String name : new String[] {"id", "screenName", "screenNameWithDate", "referer", "orderType", "position"}) {
                clearStatic(uk.co.misatix.android.util.Tracking.TrackedActivity.class, name);
            }
            Field filters = uk.co.misatix.android.app.Configuration.class.getDeclaredField("filters");
            filters.setAccessible(true);
            filters.set(null, new uk.co.misatix.android.models.search.EventFilters());
            for (String name : new String[] {"handlersByType", "producersByType"}) {
                Field field = com.squareup.otto.Bus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((java.util.Map<?, ?>) field.get(uk.co.misatix.android.app.BusProvider.getInstance())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Becomes a guest as the app's postcode step does (user/set-postcode/ without a session) and stores the user. */
    public static User guest(String postcode) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Response<User> response = API.Creator.create(context)
                    .setPostcode(new uk.co.misatix.android.api.requests.PostCodeRequest(postcode)).execute();
            User user = response.body();
            if (user == null) {
                throw new IllegalStateException("postcode refused: " + response.code());
            }
            user.save(context);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first visible view under root that shows exactly the text, or null. */
    public static View viewWithText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.toString().equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app asked to start (its intent), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view that shows exactly the text, or its nearest ancestor that takes clicks; false when none shows it. */
    public static boolean clickText(View root, CharSequence text) {
        View view = viewWithText(root, text);
        if (view != null && (view.getWidth() == 0 || view.getHeight() == 0)) {
            return false;
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    /**
     * Opens the link as the system hands it to the app (ACTION_VIEW on the launcher activity) and
     * follows the screens until the splash has routed it.
     */
    public static Activity launchLink(String url) {
        return launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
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
        return (TextView) viewWithText(root, text);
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
        settle(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("No size: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(100);
    }

    /**
     * Taps a control found by id as a user would: at the first text it shows or, when it shows
     * none, as an icon.
     */
    public static void tap(View control) {
        String text = firstText(control);
        if (text != null) {
            tap(control, text);
        } else {
            tapIcon(control);
        }
    }

    /** A user sees the screen drawn before tapping: a view not yet laid out gets its frame. */
    private static void settle(View view) {
        if (!view.isLaidOut() || view.isLayoutRequested()) {
            run(100);
        }
    }

    private static String firstText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Taps a control that has no text to tap (an icon) as a user would: fails unless it shows,
     * with a size and an image.
     */
    public static void tapIcon(View icon) {
        settle(icon);
        android.widget.ImageView image = icon instanceof android.widget.ImageView
                ? (android.widget.ImageView) icon : find(icon, android.widget.ImageView.class);
        android.graphics.drawable.Drawable shown = icon instanceof android.widget.CompoundButton
                ? ((android.widget.CompoundButton) icon).getButtonDrawable() : image == null ? null : image.getDrawable();
        if (!icon.isShown() || icon.getWidth() == 0 || icon.getHeight() == 0 || shown == null) {
            throw new AssertionError("Not shown: " + icon);
        }
        icon.performClick();
        run(100);
    }

    /**
     * The application's background work stopped: Track's send timer, and the save queue's
     * dispatcher taken off the event bus (which outlives the application) and put to sleep.
     */
    private static void stopBackgroundWork() {
        try {
            Field dispatcherField = uk.co.misatix.android.app.HoopApplication.class.getDeclaredField("eventDispatcher");
            dispatcherField.setAccessible(true);
            Object dispatcher = dispatcherField.get(RuntimeEnvironment.getApplication());
            if (dispatcher != null) {
                try {
                    uk.co.misatix.android.app.BusProvider.getInstance().unregister(dispatcher);
                } catch (IllegalArgumentException notRegistered) {
                    // already off the bus
                }
                Field sleep = dispatcher.getClass().getDeclaredField("sleep");
                sleep.setAccessible(true);
                sleep.setBoolean(dispatcher, true);
            }
            Field timer = uk.co.misatix.android.util.Track.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((java.util.Timer) timer.get(null)).cancel();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException(e);
        }
    }
}
