/*
 * Runs a small JSON-over-HTTP server in which every request goes through handle(). It splits the
 * raw path after /v1/ into URL-decoded segments and parses the query and a JSON-object body. It
 * then builds a Call, which maps the session cookie to a user held in the Store. route()
 * dispatches on method and segments, with * matching any one segment, to events(), user() or Store
 * queries, and it does this while holding the Store's monitor. An ApiError gives its own status
 * and any other RuntimeException gives 400, both answered as errorTitle/errorMessage JSON. When
 * the Call has a cookie or an alert, they go out as Set-Cookie and Hoop-Alert headers.
 */
package uk.co.misatix.backend;

// Stands in for the app's backend (the Hoop API server, which can't be had): a small HTTP server
// on 127.0.0.1 (the JDK's com.sun.net.httpserver) that serves the paths of api/API.java and
// api/HoopApi.java under /v1/, keeps a session cookie, and answers from the Store, which holds the
// seed data (seed.json beside this file) and everything the app sends.
//
// Start it alone: java -cp <classes>:<gson-2.8.5.jar> uk.co.misatix.backend.HoopBackend [port] [seed.json]
// (port 8481 by default, the port of the app's api_endpoint setting). In tests: HoopBackend.start(port).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import static uk.co.misatix.backend.Store.bad;
import static uk.co.misatix.backend.Store.bool;
import static uk.co.misatix.backend.Store.o;
import static uk.co.misatix.backend.Store.str;
import static uk.co.misatix.backend.Store.strings;

public final class HoopBackend {

    /** The name of the session cookie set on log in, register and guest sign-up. */
    public static final String COOKIE = "sessionid";
    /** The header whose value the app's SafeCallback passes to onAlert. */
    static final String ALERT = "Hoop-Alert";

    private final HttpServer server;
    final Store store;
    private final SecureRandom random = new SecureRandom();

    /** One call: its method, path segments after v1/, query, JSON body and session. */
    private final class Call {
        final String method;
        final List<String> path;
        final Map<String, String> query;
        final JsonObject body;
        JsonObject user;
        String alert, cookie;
        int status = 200;

        Call(HttpExchange ex, List<String> path, Map<String, String> query, JsonObject body) {
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = path;
            this.query = query;
            this.body = body;
            String header = ex.getRequestHeaders().getFirst("Cookie");
            if (header != null) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    String key = store.sessions.get(kv.length == 2 ? kv[1].trim() : kv[0].trim());
                    if (key != null && store.users.containsKey(key)) user = store.users.get(key);
                }
            }
        }

        String seg(int i) {
            return i < path.size() ? path.get(i) : null;
        }

        boolean is(String m, String... segments) {
            if (!method.equals(m) || segments.length != path.size()) return false;
            for (int i = 0; i < segments.length; i++) if (!segments[i].equals("*") && !segments[i].equals(path.get(i))) return false;
            return true;
        }

        /** A session of any kind (a guest's too); 401 without one. */
        JsonObject session() {
            if (user == null) throw new Store.ApiError(401, "Not signed in", "Please sign in to continue.");
            return user;
        }

        /** A registered account; 401 for no session, 403 for a guest. */
        JsonObject account() {
            session();
            if (bool(user, "guest")) throw new Store.ApiError(403, "Account needed", "Please create an account or sign in to do that.");
            return user;
        }

        void signIn(JsonObject u) {
            byte[] b = new byte[24];
            random.nextBytes(b);
            String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
            store.sessions.put(token, str(u, "key"));
            cookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
            user = u;
        }
    }

    private HoopBackend(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "hoop-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 at the port given (0 picks a free one), with the seed data from the class path. */
    public static HoopBackend start(int port) {
        return start(port, null);
    }

    /** As start(port), reading the seed data from the file given instead when it is not null. */
    public static HoopBackend start(int port, String seedFile) {
        try {
            return new HoopBackend(port, Store.load(seedFile));
        } catch (Exception e) {
            throw new IllegalStateException("Could not start the backend stand-in: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8481;
        HoopBackend backend = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Hoop backend stand-in on http://127.0.0.1:" + backend.port() + "/v1/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status;
        JsonElement out;
        Call call = null;
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (!raw.startsWith("/v1/")) throw Store.notFound("That path");
            List<String> path = new java.util.ArrayList<>();
            for (String s : raw.substring(4).split("/")) if (!s.isEmpty()) path.add(decode(s));
            JsonObject body = readBody(ex);
            call = new Call(ex, path, query(ex.getRequestURI().getRawQuery()), body);
            synchronized (store) {
                out = route(call);
            }
            status = call.status;
        } catch (Store.ApiError e) {
            status = e.status;
            out = o("errorTitle", e.title, "errorMessage", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = o("errorTitle", "Bad request", "errorMessage", String.valueOf(e.getMessage()));
        }
        byte[] bytes = (out == null ? "{}" : out.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.cookie != null) ex.getResponseHeaders().add("Set-Cookie", call.cookie);
        if (call != null && call.alert != null) ex.getResponseHeaders().set(ALERT, call.alert);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) throw bad("Bad request", "The body must be a JSON object.");
        return e.getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static JsonObject ok() {
        return o("status", "ok");
    }

    private void keep(String kind, JsonElement what, Call c) {
        JsonObject entry = o("date", Store.iso(Store.now()), "user", c.user == null ? null : str(c.user, "key"), "body", what);
        store.kept(kind).add(entry);
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(Call c) {
        String first = c.seg(0);
        if ("user".equals(first)) return user(c);
        if ("events".equals(first)) return events(c);
        JsonObject u = c.user;
        if (c.is("GET", "home")) return store.home(c.query, u);
        if (c.is("GET", "classes")) return store.classes(c.query, u);
        if (c.is("GET", "recipes", "*")) return store.recipe(c.seg(1), c.query, u);
        if (c.is("GET", "organisers", "*")) return store.organiserJson(store.organiser(c.seg(1)), u);
        if (c.is("GET", "organisers", "*", "cards")) return store.organiserCards(c.seg(1), c.query, u);
        if (c.is("GET", "organisers", "*", "reviews")) return store.reviewsResponse(store.organiserReviews(str(store.organiser(c.seg(1)), "id")));
        if (c.is("POST", "organisers", "*", "remind")) {
            keep("reminders", o("organiserID", str(store.organiser(c.seg(1)), "id")), c);
            return ok();
        }
        if (c.is("GET", "search")) {
            String q = c.query.get("searchQuery");
            return q != null && !q.trim().isEmpty() ? store.search(q, u) : store.explore(c.query.get("ageRanges"), u);
        }
        if (c.is("GET", "tools", "braintree-token")) {
            // The client token is made here as Base64 of "sandbox_" plus a random UUID and is only
            // recorded in the Store, unlike Braintree, whose client tokens are issued by its
            // gateway.
            String token = Base64.getEncoder().encodeToString(("sandbox_" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            store.braintreeTokens.add(token);
            return o("clientToken", token);
        }
        if (c.is("POST", "reviews", "activity", "*")) return store.activityReview(c.account(), c.seg(2), c.body);
        if (c.is("POST", "reviews", "venue", "*")) {
            store.venueReview(c.account(), c.seg(2), c.body);
            return ok();
        }
        throw Store.notFound("That path");
    }

    private JsonElement events(Call c) {
        JsonObject u = c.user;
        if (c.is("GET", "events")) return store.events(c.query, u);
        JsonObject a = store.activity(c.seg(1));
        if (c.is("GET", "events", "*")) {
            store.views.merge(str(a, "id"), 1, Integer::sum);
            return store.activityJson(a, u);
        }
        if (c.is("GET", "events", "*", "schedule")) return store.scheduleResponse(a);
        if (c.is("GET", "events", "*", "instances")) return store.instances(a, c.query.get("blockID"));
        // An activity's reviews are its organiser's, as the activity page counts them.
        if (c.is("GET", "events", "*", "reviews")) return store.reviewsResponse(store.organiserReviews(str(a, "organiserID")));
        if (c.is("POST", "events", "*", "report")) {
            if ((c.body.get("message") == null || str(c.body, "message").trim().isEmpty()) && strings(c.body, "options").isEmpty()) {
                throw bad("Empty report", "Please tell us what is wrong.");
            }
            JsonObject report = c.body.deepCopy();
            report.addProperty("activityID", str(a, "id"));
            keep("reports", report, c);
            return ok();
        }
        if (c.is("GET", "events", "*", "book")) {
            String type = c.query.get("type") == null ? str(a, "type") : c.query.get("type");
            if (!Arrays.asList("event", "class", "workshop").contains(type)) throw bad("Unknown type", "type must be event, class or workshop.");
            if (!type.equals(str(a, "type"))) throw bad("Wrong type", "This activity is booked as a " + str(a, "type") + ".");
            return store.bookingInfo(a, type, c.query, u);
        }
        if (c.is("GET", "events", "*", "book", "*")) return store.allocationInfo(a, c.seg(3));
        if (c.is("POST", "events", "*", "book")) return store.book(a, c.body, c.session());
        if (c.is("POST", "events", "*", "validate-code")) {
            java.math.BigDecimal total;
            try {
                total = new java.math.BigDecimal(str(c.body, "totalPrice").replace("£", "").replace(",", "").trim());
            } catch (RuntimeException e) {
                throw bad("Invalid total", "The total price could not be read.");
            }
            String email = str(c.body, "email") != null ? str(c.body, "email") : str(u, "email");
            return store.promotionJson(store.checkPromotion(str(c.body, "code"), a, total, email), total);
        }
        if (c.is("GET", "events", "*", "free-trials")) return store.freeTrialInfo(a);
        if (c.is("POST", "events", "*", "free-trials")) {
            store.requestFreeTrial(a, c.body, c.session());
            return ok();
        }
        throw Store.notFound("That path");
    }

    private JsonElement user(Call c) {
        String what = c.seg(1);
        if (c.is("POST", "user", "login")) {
            JsonObject u = store.userByEmail(str(c.body, "email"));
            if (u == null || !u.has("passwordHash") || !Store.hash(String.valueOf(str(c.body, "password"))).equals(str(u, "passwordHash"))) {
                throw bad("Sign in failed", "That email and password don't match an account.");
            }
            c.signIn(u);
            return store.userJson(u);
        }
        if (c.is("POST", "user", "register")) return register(c);
        if (c.is("POST", "user", "check-email")) return o("exists", store.userByEmail(str(c.body, "email")) != null);
        if (c.is("POST", "user", "facebook")) return social(c, "facebookID", str(c.body, "facebookID"), str(c.body, "facebookToken"));
        if (c.is("POST", "user", "google")) return social(c, "googleID", str(c.body, "googleClientID"), str(c.body, "googleToken"));
        if (c.is("POST", "user", "reset-password")) {
            JsonObject u = store.userByEmail(str(c.body, "email"));
            if (u == null) throw bad("Unknown email", "There is no account with that email address.");
            keep("passwordResets", o("email", str(u, "email"), "token", UUID.randomUUID().toString()), c);
            return ok();
        }
        if (c.is("POST", "user", "set-postcode")) {
            String postcode = str(c.body, "postcode");
            if (postcode == null || postcode.trim().isEmpty()) throw bad("Postcode", "Please enter your postcode.");
            if (store.placeFor(postcode) == null) {
                c.alert = "outsideHoopArea";
                if (c.user == null) return o("postcode", postcode.toUpperCase(Locale.UK).trim(), "classesEnabled", true, "ageCheckRequired", true);
                return store.userJson(c.user);
            }
            if (c.user == null) c.signIn(store.newUser("guest-" + UUID.randomUUID(), true));
            store.applyPostcode(c.user, postcode);
            return store.userJson(c.user);
        }
        if (c.is("GET", "user", "search")) return store.searchPlaces(c.query.get("searchQuery"), c.user);
        if (c.is("POST", "user", "analytics")) {
            for (JsonElement e : Store.arr(c.body, "events")) {
                store.kept("analytics").add(e);
                String id = str(e.getAsJsonObject(), "entityID");
                if (id != null) store.views.merge(id, 1, Integer::sum);
            }
            return ok();
        }
        if (c.is("POST", "user", "viewed-entities")) {
            for (JsonElement e : Store.arr(c.body, "views")) {
                store.kept("viewedEntities").add(e);
                String id = str(e.getAsJsonObject(), "entityID");
                if (id != null) store.views.merge(id, 1, Integer::sum);
            }
            return ok();
        }
        if (c.is("POST", "user", "vote")) {
            if (str(c.body, "email") == null || str(c.body, "area") == null) throw bad("Vote", "Please give your email and area.");
            keep("votes", c.body, c);
            return ok();
        }

        JsonObject u = c.session();
        if (c.is("GET", "user", "sync")) return store.userJson(u);
        if (c.is("POST", "user", "set-ages")) {
            JsonArray ages = new JsonArray();
            for (String r : strings(c.body, "ageRanges")) {
                if (!r.matches("\\d+-\\d+")) throw bad("Ages", "Age ranges are written as months, e.g. 12-23.");
                ages.add(r);
            }
            u.add("ageRanges", ages);
            return store.userJson(u);
        }
        if (c.is("POST", "user", "set-token")) {
            u.addProperty("pushToken", str(c.body, "token"));
            return ok();
        }
        if (c.is("POST", "user", "set-promo")) {
            JsonObject p = store.checkPromotion(str(c.body, "code"), null, null, null);
            u.addProperty("promotionCode", str(p, "code"));
            return store.userJson(u);
        }
        if (c.is("POST", "user", "survey")) {
            if (str(c.body, "surveyID") == null) throw bad("Survey", "surveyID is missing.");
            keep("surveys", c.body, c);
            u.addProperty("surveyDone", true);
            return ok();
        }
        if (c.is("POST", "user", "nps")) {
            // No score: the user skipped the question, which also answers it.
            if (c.body.has("score") && !c.body.get("score").isJsonNull() && (c.body.get("score").getAsInt() < 0 || c.body.get("score").getAsInt() > 10)) {
                throw bad("Score", "Please choose a score from 0 to 10.");
            }
            keep("nps", c.body, c);
            u.addProperty("npsDone", true);
            return ok();
        }
        if (c.is("POST", "user", "recommendation")) {
            if (str(c.body, "name") == null || str(c.body, "name").trim().isEmpty()) throw bad("Recommendation", "Please tell us what to look at.");
            keep("recommendations", c.body, c);
            return ok();
        }
        if (c.is("POST", "user", "request-deletion")) {
            c.account();
            u.addProperty("deletionRequested", Store.iso(Store.now()));
            keep("deletionRequests", o("email", str(u, "email")), c);
            return ok();
        }

        // A guest keeps preferences too (the app offers guests the notifications switch).
        if (c.is("POST", "user", "update")) return update(c, u);

        JsonObject acc = c.account();
        if ("children".equals(what)) return children(c, acc);
        if (c.is("POST", "user", "cards")) return store.addCard(acc, str(c.body, "stripeToken"));
        if (c.is("DELETE", "user", "cards", "*")) {
            JsonObject card = store.card(acc, c.seg(2));
            if (card == null) throw Store.notFound("That card");
            acc.getAsJsonArray("cards").remove(card);
            return ok();
        }
        if ("saved".equals(what)) return saved(c, acc);
        if (c.is("GET", "user", "bookings")) return store.bookedTickets(acc);
        if (c.is("GET", "user", "bookings", "*")) return store.bookedTicket(acc, c.seg(2));
        throw Store.notFound("That path");
    }

    private JsonElement register(Call c) {
        JsonObject b = c.body;
        String email = str(b, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Email", "Please enter a valid email address.");
        if (store.userByEmail(email) != null) throw bad("Email in use", "There is already an account with that email address.");
        boolean social = str(b, "facebookID") != null || str(b, "googleClientID") != null;
        String password = str(b, "password");
        if (!social && (password == null || password.length() < 6)) throw bad("Password", "Passwords need at least 6 characters.");
        if (str(b, "facebookID") != null && store.userBy("facebookID", str(b, "facebookID")) != null) throw bad("Facebook", "That Facebook account is already registered.");
        if (str(b, "googleClientID") != null && store.userBy("googleID", str(b, "googleClientID")) != null) throw bad("Google", "That Google account is already registered.");
        // A guest who registers keeps what they did as a guest (postcode, ages, saved activities).
        JsonObject u;
        if (c.user != null && bool(c.user, "guest")) {
            u = c.user;
            String id = UUID.randomUUID().toString();
            u.addProperty("id", id);
            u.addProperty("guest", false);
        } else {
            u = store.newUser(UUID.randomUUID().toString(), false);
        }
        u.addProperty("email", email.trim());
        if (password != null && !password.isEmpty()) u.addProperty("passwordHash", Store.hash(password));
        if (str(b, "facebookID") != null) u.addProperty("facebookID", str(b, "facebookID"));
        if (str(b, "googleClientID") != null) u.addProperty("googleID", str(b, "googleClientID"));
        u.addProperty("newsletter", bool(b, "newsletter"));
        u.addProperty("notifications", bool(b, "notifications"));
        if (b.has("ageRanges") && b.get("ageRanges").isJsonArray()) u.add("ageRanges", b.get("ageRanges").deepCopy());
        if (str(b, "postcode") != null && !store.applyPostcode(u, str(b, "postcode"))) c.alert = "outsideHoopArea";
        c.signIn(u);
        return store.userJson(u);
    }

    /** user/facebook/ and user/google/: the account keyed by the id sent (or its email) signs in; an unknown one answers a user without an id. */
    private JsonElement social(Call c, String key, String id, String token) {
        if (id == null || id.trim().isEmpty() || token == null || token.trim().isEmpty()) throw bad("Sign in failed", "The sign-in details are missing.");
        JsonObject u = store.userBy(key, id);
        if (u == null) {
            u = store.userByEmail(str(c.body, "email"));
            if (u != null) u.addProperty(key, id);
        }
        if (u == null) return o("email", str(c.body, "email"), "classesEnabled", true, "ageCheckRequired", true);
        c.signIn(u);
        return store.userJson(u);
    }

    private JsonElement update(Call c, JsonObject u) {
        JsonObject b = c.body;
        for (String k : new String[]{"firstName", "lastName"}) {
            if (str(b, k) != null && str(b, k).trim().isEmpty()) throw bad("Name", "Please enter your " + (k.equals("firstName") ? "first" : "last") + " name.");
        }
        if (str(b, "updatedPassword") != null) {
            if (u.has("passwordHash") && !Store.hash(String.valueOf(str(b, "existingPassword"))).equals(str(u, "passwordHash"))) {
                throw bad("Password", "Your current password is not right.");
            }
            if (str(b, "updatedPassword").length() < 6) throw bad("Password", "Passwords need at least 6 characters.");
            u.addProperty("passwordHash", Store.hash(str(b, "updatedPassword")));
        }
        for (String k : new String[]{"firstName", "lastName", "phoneNumber"}) {
            if (str(b, k) != null) u.addProperty(k, str(b, k).trim());
        }
        if (b.has("notifications") && !b.get("notifications").isJsonNull()) u.addProperty("notifications", bool(b, "notifications"));
        if (b.has("newsletter") && !b.get("newsletter").isJsonNull()) u.addProperty("newsletter", bool(b, "newsletter"));
        if (b.has("ageRanges") && b.get("ageRanges").isJsonArray()) u.add("ageRanges", b.get("ageRanges").deepCopy());
        if (str(b, "postcode") != null && !store.applyPostcode(u, str(b, "postcode"))) c.alert = "outsideHoopArea";
        u.addProperty("updated", Store.iso(Store.now()));
        return o("status", str(b, "updatedPassword") != null ? "updatedPassword" : "updatedProfile", "user", store.userJson(u));
    }

    private JsonElement children(Call c, JsonObject u) {
        JsonArray list = u.getAsJsonArray("children");
        if (c.is("GET", "user", "children")) {
            JsonArray out = new JsonArray();
            for (JsonElement ch : list) out.add(store.childJson(ch.getAsJsonObject()));
            return o("children", out);
        }
        JsonObject child = null;
        if (c.path.size() == 3) {
            for (JsonElement ch : list) if (str(ch.getAsJsonObject(), "id").equalsIgnoreCase(c.seg(2))) child = ch.getAsJsonObject();
            if (child == null) throw Store.notFound("That child");
        }
        if (c.is("DELETE", "user", "children", "*")) {
            list.remove(child);
            return ok();
        }
        JsonObject responses = c.body.has("responses") && c.body.get("responses").isJsonObject() ? c.body.getAsJsonObject("responses") : null;
        if (responses == null || responses.size() == 0) throw bad("Child", "Please fill in the child's details.");
        if (c.is("POST", "user", "children")) {
            child = o("id", UUID.randomUUID().toString(), "responses", responses);
            list.add(child);
            return store.childJson(child);
        }
        if (c.is("POST", "user", "children", "*")) {
            child.add("responses", responses);
            return store.childJson(child);
        }
        throw Store.notFound("That path");
    }

    private JsonElement saved(Call c, JsonObject u) {
        JsonArray saved = u.getAsJsonArray("saved");
        if (c.is("GET", "user", "saved")) {
            java.util.List<JsonElement> cards = new java.util.ArrayList<>();
            java.util.Set<String> cats = new java.util.HashSet<>();
            String updated = str(u, "savedUpdated");
            for (JsonElement e : saved) {
                JsonObject a = store.activities.get(str(e.getAsJsonObject(), "id"));
                cats.add(str(a, "categoryID"));
                cards.add(store.activityCard(a, "activityMedium", u, null));
            }
            java.util.List<JsonElement> suggested = new java.util.ArrayList<>();
            for (JsonObject col : store.collections.values()) {
                boolean related = cats.isEmpty();
                for (JsonObject a : store.collectionActivities(col)) related |= cats.contains(str(a, "categoryID"));
                if (related) suggested.add(o("id", str(col, "id"), "name", str(col, "name"), "imageURL", str(col, "imageURL"), "type", "playlistSmall"));
            }
            return o("updatedAt", updated != null ? updated : str(u, "created"), "cards", Store.a(Arrays.asList(
                    store.collectionCard(null, "Saved activities", null, "list", null, cards),
                    store.collectionCard(null, "You might also like", "Collections picked from what you saved", "carousel", null, suggested))));
        }
        if (c.is("POST", "user", "saved")) {
            JsonObject a = store.activityByIdOrCode(str(c.body, "eventID") != null ? str(c.body, "eventID") : str(c.body, "shareCode"));
            if (a == null) throw Store.notFound("That activity");
            if (!store.saved(u, str(a, "id"))) saved.add(o("id", str(a, "id"), "savedAt", Store.iso(Store.now())));
            u.addProperty("savedUpdated", Store.iso(Store.now()));
            return ok();
        }
        if (c.is("DELETE", "user", "saved", "*")) {
            for (JsonElement e : saved) {
                if (str(e.getAsJsonObject(), "id").equalsIgnoreCase(c.seg(2))) {
                    saved.remove(e);
                    u.addProperty("savedUpdated", Store.iso(Store.now()));
                    return ok();
                }
            }
            throw Store.notFound("That saved activity");
        }
        throw Store.notFound("That path");
    }
}
