/*
 * Builds every in-memory table from the seed JSON in the constructor: categories, organisers,
 * venues, collections, activities with their allocations and free-trial classes, reviews, and
 * users with their seeded bookings. It then answers each call by reading and changing those
 * tables. Session dates are day offsets from `today`, which is fixed when the Store is built,
 * while "upcoming" and "open" are judged against now() on every call. The `remaining` map counts
 * the places left per allocation or trial class. Seeded bookings, book and requestFreeTrial lower
 * it through take, and listing, schedule and booking-info calls read it to show "Sold out".
 * Listing calls pass activities through Filter, then activityCard and page build the paginated
 * JSON, while failed checks throw ApiError with a 400 or 404 status, a title and a message.
 */
package uk.co.misatix.backend;

// Stands in for the app's backend (the Hoop API server, which can't be had): the data that the
// stand-in holds, loaded from seed.json (day offsets turned into dates from today), and the work
// each call does on it. Its JSON follows the app's model classes field for field.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** An answer other than 200: the status, and the errorTitle/errorMessage the app reads. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String title;

        ApiError(int status, String title, String message) {
            super(message);
            this.status = status;
            this.title = title;
        }
    }

    /** One dated session of an allocation (or of a free-trial class). */
    static final class Session {
        final String id;
        final ZonedDateTime start, end;

        Session(String id, ZonedDateTime start, ZonedDateTime end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    static final ZoneId UK = ZoneId.of("Europe/London");
    static final String EMAIL_Q = "03ffa53c-609e-4c68-af6e-7722264efd06";
    static final String FIRST_Q = "03ffa53c-609e-4c68-af6e-7722264efd01";
    static final String LAST_Q = "03ffa53c-609e-4c68-af6e-7722264efd02";
    static final String CHILD_FIRST_Q = "03ffa53c-609e-4c68-afde-7722264efd01";
    static final String CHILD_LAST_Q = "03ffa53c-609e-4c68-afde-7722264efd02";
    static final String CHILD_DOB_Q = "03ffa53c-609e-4c68-afde-7722264efd05";

    final LocalDate today = LocalDate.now(UK);
    final JsonObject seed;
    final Map<String, JsonObject> activities = new LinkedHashMap<>();
    final Map<String, JsonObject> organisers = new LinkedHashMap<>();
    final Map<String, JsonObject> venues = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> collections = new LinkedHashMap<>();
    final Map<String, JsonObject> allocations = new LinkedHashMap<>();
    final Map<String, JsonObject> trialClasses = new LinkedHashMap<>();
    /** Tickets left (whatever people a ticket holds), per allocation and per free-trial class. */
    final Map<String, Integer> remaining = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<JsonObject> bookings = new ArrayList<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final List<JsonObject> venueReviews = new ArrayList<>();
    final Map<String, Integer> views = new HashMap<>();
    /** What the app sends and the stand-in keeps: analytics, viewed entities, reports, votes ... */
    final Map<String, List<JsonElement>> kept = new LinkedHashMap<>();
    final Set<String> braintreeTokens = new HashSet<>();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("categories")) put(categories, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("organisers")) put(organisers, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("venues")) put(venues, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("collections")) put(collections, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            put(activities, a);
            for (JsonElement al : arr(a, "allocations")) {
                JsonObject alloc = al.getAsJsonObject();
                alloc.addProperty("activityID", str(a, "id"));
                if (!alloc.has("prices")) alloc.add("prices", a.get("prices"));
                put(allocations, alloc);
                remaining.put(str(alloc, "id"), alloc.get("capacity").getAsInt());
            }
            if (a.has("freeTrial")) {
                for (JsonElement c : arr(a.getAsJsonObject("freeTrial"), "classes")) {
                    JsonObject tc = c.getAsJsonObject();
                    tc.addProperty("activityID", str(a, "id"));
                    put(trialClasses, tc);
                    remaining.put(str(tc, "id"), tc.get("capacity").getAsInt());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("date", today.plusDays(r.get("day").getAsInt()).toString());
            reviews.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject u = newUser(str(s, "id"), false);
            for (String k : new String[]{"email", "firstName", "lastName", "notifications", "newsletter", "reviewPrompt"}) {
                if (s.has(k)) u.add(k, s.get(k).deepCopy());
            }
            u.addProperty("passwordHash", hash(str(s, "password")));
            u.add("ageRanges", s.get("ageRanges").deepCopy());
            applyPostcode(u, str(s, "postcode"));
            for (JsonElement id : arr(s, "saved")) u.getAsJsonArray("saved").add(o("id", id.getAsString(), "savedAt", iso(now())));
            for (JsonElement c : arr(s, "children")) u.getAsJsonArray("children").add(c.deepCopy());
            for (JsonElement c : arr(s, "cards")) {
                JsonObject card = c.getAsJsonObject();
                u.getAsJsonArray("cards").add(o("id", str(card, "id"), "brand", str(card, "brand"), "last4", str(card, "last4"),
                        "expiry", iso(LocalDate.of(card.get("expiryYear").getAsInt(), card.get("expiryMonth").getAsInt(), 1).atStartOfDay(ZoneOffset.UTC))));
            }
            users.put(str(u, "id"), u);
            for (JsonElement b : arr(s, "bookings")) {
                JsonObject sb = b.getAsJsonObject();
                JsonObject booking = o("id", str(sb, "id"), "userKey", str(u, "id"), "activityID", str(sb, "activityID"),
                        "created", iso(today.plusDays(sb.get("day").getAsInt() - 7).atTime(12, 0).atZone(UK)), "status", "Confirmed",
                        "payment", "card", "customerName", str(u, "firstName") + " " + str(u, "lastName"), "email", str(u, "email"));
                JsonArray lines = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement t : arr(sb, "tickets")) {
                    JsonObject tk = t.getAsJsonObject();
                    JsonObject price = priceOf(allocations.get(str(tk, "allocationID")), str(tk, "priceID"));
                    int q = tk.get("quantity").getAsInt();
                    lines.add(line(tk, price, q));
                    total = total.add(new BigDecimal(str(price, "price")).multiply(BigDecimal.valueOf(q)));
                    take(str(tk, "allocationID"), q);
                }
                booking.add("tickets", lines);
                booking.addProperty("total", money(total));
                booking.add("children", seedChildren(u));
                bookings.add(booking);
            }
        }
    }

    static Store load(String filePath) throws Exception {
        InputStream in = filePath != null ? new java.io.FileInputStream(filePath) : HoopBackend.class.getResourceAsStream("/uk/co/misatix/backend/seed.json");
        if (in == null) {
            java.io.File f = new java.io.File("stubs/uk/co/misatix/backend/seed.json");
            if (!f.exists()) f = new java.io.File(HoopBackend.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath(), "uk/co/misatix/backend/seed.json");
            if (!f.exists()) throw new java.io.FileNotFoundException("seed.json: not on the class path as /uk/co/misatix/backend/seed.json, nor at ./stubs/uk/co/misatix/backend/seed.json");
            in = new java.io.FileInputStream(f);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- JSON and text helpers

    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            obj.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return obj;
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray arr = new JsonArray();
        for (Object i : items) arr.add(i instanceof JsonElement ? (JsonElement) i : new JsonPrimitive(String.valueOf(i)));
        return arr;
    }

    static JsonArray arr(JsonObject obj, String key) {
        return obj != null && obj.has(key) && obj.get(key).isJsonArray() ? obj.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject obj, String key) {
        return obj != null && obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : null;
    }

    static boolean bool(JsonObject obj, String key) {
        return obj != null && obj.has(key) && !obj.get(key).isJsonNull() && obj.get(key).getAsBoolean();
    }

    static List<String> strings(JsonObject obj, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : arr(obj, key)) list.add(e.getAsString());
        return list;
    }

    private static void put(Map<String, JsonObject> map, JsonObject obj) {
        map.put(str(obj, "id"), obj);
    }

    static String iso(ZonedDateTime t) {
        return DateTimeFormatter.ISO_INSTANT.format(t.toInstant().truncatedTo(ChronoUnit.SECONDS));
    }

    static ZonedDateTime now() {
        return ZonedDateTime.now(UK);
    }

    static String time(ZonedDateTime t) {
        return DateTimeFormatter.ofPattern("h:mma", Locale.UK).format(t).toLowerCase(Locale.UK);
    }

    static String day(LocalDate d) {
        return DateTimeFormatter.ofPattern("EEE d MMMM", Locale.UK).format(d);
    }

    static String month(LocalDate d) {
        return DateTimeFormatter.ofPattern("MMMM yyyy", Locale.UK).format(d);
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("hoop:" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static ApiError bad(String title, String message) {
        return new ApiError(400, title, message);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "Not found", what + " could not be found.");
    }

    // ---------------------------------------------------------------- places and distances

    /** The seed place whose outward code the postcode starts with, or null outside the area. */
    JsonObject placeFor(String postcode) {
        if (postcode == null) return null;
        String pc = postcode.toUpperCase(Locale.UK).replace(" ", "");
        String outward = pc.length() >= 5 ? pc.substring(0, pc.length() - 3) : pc;
        for (JsonElement e : seed.getAsJsonArray("places")) {
            if (str(e.getAsJsonObject(), "postcode").equalsIgnoreCase(outward)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Sets the user's postcode and area when the postcode is inside the seed data's area. */
    boolean applyPostcode(JsonObject user, String postcode) {
        JsonObject place = placeFor(postcode);
        if (place == null) return false;
        user.addProperty("postcode", postcode.toUpperCase(Locale.UK).trim());
        user.addProperty("areaName", str(seed, "areaName"));
        user.addProperty("latitude", place.get("latitude").getAsDouble());
        user.addProperty("longitude", place.get("longitude").getAsDouble());
        return true;
    }

    JsonArray searchPlaces(String query, JsonObject user) {
        JsonArray out = new JsonArray();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.UK);
        if (user != null && user.has("postcode") && !q.isEmpty()
                && str(user, "postcode").toLowerCase(Locale.UK).replace(" ", "").startsWith(q.replace(" ", ""))) {
            out.add(o("name", str(user, "postcode"), "latitude", user.get("latitude"), "longitude", user.get("longitude"), "isHomePostcode", true));
        }
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            String pc = str(p, "postcode").toLowerCase(Locale.UK);
            if (q.isEmpty() || str(p, "name").toLowerCase(Locale.UK).contains(q) || pc.startsWith(q.replace(" ", ""))
                    || q.replace(" ", "").startsWith(pc)) {
                out.add(o("name", str(p, "name") + " " + str(p, "postcode"), "latitude", p.get("latitude"), "longitude", p.get("longitude"), "isHomePostcode", false));
            }
        }
        return out;
    }

    static double[] latLng(String s) {
        if (s == null || !s.contains(",")) return null;
        try {
            String[] p = s.split(",");
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double miles(double[] from, JsonObject address) {
        double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(address.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(address.get("longitude").getAsDouble() - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    Double distance(JsonObject activity, double[] origin) {
        if (origin == null) return null;
        double m = miles(origin, venues.get(str(activity, "venueID")).getAsJsonObject("address"));
        return Math.round(m * 10) / 10.0;
    }

    // ---------------------------------------------------------------- sessions and availability

    List<Session> sessions(JsonObject alloc) {
        List<Session> list = new ArrayList<>();
        LocalTime start = LocalTime.parse(str(alloc, "start")), end = LocalTime.parse(str(alloc, "end"));
        for (JsonElement d : arr(alloc, "days")) {
            LocalDate date = today.plusDays(d.getAsInt());
            String id = UUID.nameUUIDFromBytes((str(alloc, "id") + date).getBytes(StandardCharsets.UTF_8)).toString();
            list.add(new Session(id, date.atTime(start).atZone(UK), date.atTime(end).atZone(UK)));
        }
        return list;
    }

    List<Session> futureSessions(JsonObject alloc) {
        List<Session> list = new ArrayList<>();
        ZonedDateTime now = now();
        for (Session s : sessions(alloc)) if (s.start.isAfter(now)) list.add(s);
        return list;
    }

    /** Open for booking: a date or drop-in that has not started, or a term with sessions to come. */
    boolean open(JsonObject alloc) {
        List<Session> all = sessions(alloc), future = futureSessions(alloc);
        return "term".equals(str(alloc, "kind")) ? !future.isEmpty() : future.size() == all.size() && !all.isEmpty();
    }

    List<JsonObject> allocationsOf(JsonObject activity, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(activity, "allocations")) {
            JsonObject al = allocations.get(str(e.getAsJsonObject(), "id"));
            if ((kind == null || kind.equals(str(al, "kind"))) && open(al)) list.add(al);
        }
        list.sort(Comparator.comparing(al -> sessions(al).get(0).start));
        return list;
    }

    List<Session> activitySessions(JsonObject activity) {
        List<Session> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : arr(activity, "allocations")) {
            for (Session s : sessions(allocations.get(str(e.getAsJsonObject(), "id")))) {
                if (seen.add(s.start.toString())) list.add(s);
            }
        }
        list.sort(Comparator.comparing(s -> s.start));
        return list;
    }

    Session nextSession(JsonObject activity) {
        for (Session s : activitySessions(activity)) if (s.start.isAfter(now())) return s;
        return null;
    }

    static JsonObject priceOf(JsonObject alloc, String priceID) {
        if (alloc == null) return null;
        for (JsonElement p : arr(alloc, "prices")) if (str(p.getAsJsonObject(), "id").equals(priceID)) return p.getAsJsonObject();
        return null;
    }

    void take(String allocationID, int places) {
        remaining.put(allocationID, remaining.get(allocationID) - places);
    }

    BigDecimal minPrice(JsonObject activity) {
        BigDecimal min = null;
        for (JsonElement e : arr(activity, "allocations")) {
            for (JsonElement p : arr(allocations.get(str(e.getAsJsonObject(), "id")), "prices")) {
                BigDecimal v = new BigDecimal(str(p.getAsJsonObject(), "price"));
                if (min == null || v.compareTo(min) < 0) min = v;
            }
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    boolean isFree(JsonObject activity) {
        return minPrice(activity).signum() == 0 && maxPrice(activity).signum() == 0;
    }

    BigDecimal maxPrice(JsonObject activity) {
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement e : arr(activity, "allocations")) {
            for (JsonElement p : arr(allocations.get(str(e.getAsJsonObject(), "id")), "prices")) {
                max = max.max(new BigDecimal(str(p.getAsJsonObject(), "price")));
            }
        }
        return max;
    }

    boolean soldOut(JsonObject activity) {
        for (JsonObject al : allocationsOf(activity, null)) if (remaining.get(str(al, "id")) > 0) return false;
        return true;
    }

    JsonObject activityByIdOrCode(String idOrCode) {
        if (idOrCode == null) return null;
        JsonObject a = activities.get(idOrCode.toLowerCase(Locale.UK));
        if (a != null) return a;
        for (JsonObject act : activities.values()) if (idOrCode.equalsIgnoreCase(str(act, "shareCode"))) return act;
        return null;
    }

    JsonObject activity(String idOrCode) {
        JsonObject a = activityByIdOrCode(idOrCode);
        if (a == null) throw notFound("That activity");
        return a;
    }

    // ---------------------------------------------------------------- filters

    /** The query (ageRanges, location, EventFilters' keys) that narrows a list of activities. */
    final class Filter {
        final Map<String, String> q;
        final double[] origin;
        final LocalDate date;

        Filter(Map<String, String> q, JsonObject user, LocalDate date) {
            this.q = q;
            this.date = date;
            double[] o = latLng(q.get("searchLocation"));
            if (o == null) o = latLng(q.get("currentLocation"));
            if (o == null && user != null && user.has("latitude")) o = new double[]{user.get("latitude").getAsDouble(), user.get("longitude").getAsDouble()};
            this.origin = o;
        }

        List<String> list(String key) {
            List<String> l = new ArrayList<>();
            String v = q.get(key);
            if (v != null) for (String s : v.split(",")) if (!s.trim().isEmpty()) l.add(s.trim().toLowerCase(Locale.UK));
            return l;
        }

        boolean ages(JsonObject a) {
            List<String> ranges = list("ageRanges");
            if (ranges.isEmpty()) return true;
            for (String r : ranges) {
                String[] p = r.split("-");
                try {
                    if (Integer.parseInt(p[0]) <= a.get("ageMax").getAsInt() && Integer.parseInt(p[1]) >= a.get("ageMin").getAsInt()) return true;
                } catch (RuntimeException ignored) {
                    return true;
                }
            }
            return false;
        }

        List<Session> upcoming(JsonObject a) {
            List<Session> list = new ArrayList<>();
            for (Session s : activitySessions(a)) {
                if (s.start.isAfter(now()) && (date == null || s.start.toLocalDate().equals(date))) list.add(s);
            }
            return list;
        }

        boolean matches(JsonObject a) {
            if (!ages(a)) return false;
            List<Session> up = upcoming(a);
            if (up.isEmpty()) return false;
            List<String> cats = list("categories");
            if (!cats.isEmpty() && !cats.contains(str(a, "categoryID"))) return false;
            List<String> types = list("types");
            if (!types.isEmpty() && !types.contains(str(a, "type"))) return false;
            List<String> vens = list("venues");
            if (!vens.isEmpty() && !vens.contains(str(a, "venueID"))) return false;
            if ("true".equals(q.get("freeOnly")) && !isFree(a)) return false;
            if ("true".equals(q.get("send")) && !strings(a, "attributes").contains("SEN friendly")) return false;
            List<String> prices = list("price");
            if (prices.contains("free") && !isFree(a)) return false;
            if (prices.contains("trials") && !a.has("freeTrial")) return false;
            if (q.containsKey("distance") && origin != null) {
                try {
                    if (distance(a, origin) > Double.parseDouble(q.get("distance"))) return false;
                } catch (NumberFormatException ignored) {
                    // an unreadable distance narrows nothing
                }
            }
            List<String> times = list("time"), days = list("days"), dates = list("dates");
            if (!times.isEmpty() || !days.isEmpty() || !dates.isEmpty()) {
                boolean any = false;
                for (Session s : up) {
                    int h = s.start.getHour();
                    String tag = h < 10 ? "early-morning" : h < 12 ? "late-morning" : h < 14 ? "early-afternoon" : h < 16 ? "late-afternoon" : "evening";
                    String dayName = s.start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.UK).toLowerCase(Locale.UK);
                    boolean dayOk = days.isEmpty();
                    for (String d : days) {
                        dayOk |= d.matches("[1-7]") ? Integer.parseInt(d) == s.start.getDayOfWeek().getValue()
                                : d.length() >= 2 && dayName.startsWith(d.substring(0, Math.min(3, d.length())));
                    }
                    if ((times.isEmpty() || times.contains(tag)) && dayOk && (dates.isEmpty() || dates.contains(s.start.toLocalDate().toString()))) any = true;
                }
                if (!any) return false;
            }
            return true;
        }

        List<JsonObject> apply(Iterable<JsonObject> source) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : source) if (matches(a)) list.add(a);
            list.sort(Comparator.comparing((JsonObject a) -> upcoming(a).get(0).start)
                    .thenComparing(a -> origin == null ? 0 : distance(a, origin)));
            return list;
        }
    }

    JsonObject categoryMap(Iterable<JsonObject> acts) {
        JsonObject map = new JsonObject();
        for (JsonObject a : acts) map.addProperty(str(a, "categoryID"), str(categories.get(str(a, "categoryID")), "name"));
        return map;
    }

    /** A page of cards: cards, pagination (count, offset, total, state). */
    static JsonObject page(List<JsonElement> all, int offset, int count) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        return o("cards", a(all.subList(from, to)),
                "pagination", o("count", to - from, "offset", from, "total", all.size(), "state", to >= all.size() ? "end" : "more"));
    }

    // ---------------------------------------------------------------- cards

    boolean saved(JsonObject user, String activityID) {
        if (user == null) return false;
        for (JsonElement e : arr(user, "saved")) if (str(e.getAsJsonObject(), "id").equals(activityID)) return true;
        return false;
    }

    String image(JsonObject a) {
        JsonArray g = arr(a, "gallery");
        return g.size() > 0 ? g.get(0).getAsString() : "https://hoop.example/img/" + str(a, "shareCode").toLowerCase(Locale.UK) + ".jpg";
    }

    String shareURL(JsonObject a) {
        return "https://hoop.example/e/" + str(a, "shareCode");
    }

    JsonObject flags(JsonObject a) {
        boolean booking = arr(a, "allocations").size() > 0;
        return o("new", bool(a, "isNew"), "free", isFree(a), "dropIn", !allocationsOf(a, "dropIn").isEmpty(),
                "bookingRequired", booking && "event".equals(str(a, "type")),
                "blockBookingRequired", booking && !allocationsOf(a, "term").isEmpty() && allocationsOf(a, "dropIn").isEmpty());
    }

    JsonObject activityCard(JsonObject a, String type, JsonObject user, double[] origin) {
        JsonObject venue = venues.get(str(a, "venueID"));
        JsonObject f = flags(a);
        Session next = nextSession(a);
        JsonArray times = new JsonArray();
        for (Session s : new Filter(Collections.<String, String>emptyMap(), null, null).upcoming(a)) {
            if (times.size() < 3) times.add(day(s.start.toLocalDate()) + ", " + time(s.start));
        }
        JsonObject card = o("type", type, "id", str(a, "id"), "imageURL", image(a), "name", str(a, "name"),
                "category", str(categories.get(str(a, "categoryID")), "name"), "categoryGroup", str(a, "type"),
                "ages", str(a, "ages"), "hasSaved", saved(user, str(a, "id")), "neighbourhood", str(venue, "neighbourhood"),
                "distance", distance(a, origin), "shareURL", shareURL(a), "times", times,
                "highlightText", soldOut(a) ? "Sold out" : next == null ? null : day(next.start.toLocalDate()) + ", " + time(next.start),
                "actionButton", o("title", soldOut(a) ? "Sold out" : "Book", "message", next == null ? null : day(next.start.toLocalDate())));
        for (Map.Entry<String, JsonElement> e : f.entrySet()) card.add(e.getKey(), e.getValue());
        return card;
    }

    JsonObject playlistCard(JsonObject c, String type) {
        return o("type", type, "id", str(c, "id"), "name", str(c, "name"), "description", str(c, "message"),
                "imageURL", str(c, "imageURL"));
    }

    JsonObject organiserCard(JsonObject org, String type) {
        JsonObject summary = reviewSummary(organiserReviews(str(org, "id")), str(org, "id"));
        return o("type", type, "id", str(org, "id"), "name", str(org, "name"), "description", str(org, "description"),
                "imageURL", str(org, "photoURL"), "logoURL", str(org, "logoURL"), "photoURL", str(org, "photoURL"),
                "averageRating", summary.get("averageRating"), "reviewCount", summary.getAsJsonObject("counts").get("total"));
    }

    /** The activities of a collection: its listed ones, or those its rule (type, free, withinDays) picks. */
    List<JsonObject> collectionActivities(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        if (c.has("activityIDs")) {
            for (String id : strings(c, "activityIDs")) list.add(activities.get(id));
            return list;
        }
        JsonObject m = c.getAsJsonObject("match");
        for (JsonObject a : activities.values()) {
            if (m.has("type") && !str(m, "type").equals(str(a, "type"))) continue;
            if (bool(m, "free") && !isFree(a)) continue;
            Session next = nextSession(a);
            if (m.has("withinDays") && (next == null || next.start.toLocalDate().isAfter(today.plusDays(m.get("withinDays").getAsInt())))) continue;
            list.add(a);
        }
        return list;
    }

    /** A collection's link: its id in the path and its name in the query, as the app's list reads them. */
    static String recipeURL(JsonObject c) {
        try {
            return "activity://r/" + str(c, "id") + "/?name=" + java.net.URLEncoder.encode(str(c, "name"), "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject collectionCard(String id, String name, String message, String display, String destination, List<JsonElement> cards) {
        return o("type", "collection", "id", id, "name", name, "message", message, "intro", message, "display", display,
                "destinationURL", destination, "cards", a(cards));
    }

    // ---------------------------------------------------------------- discovery

    JsonObject home(Map<String, String> q, JsonObject user) {
        Filter f = new Filter(q, user, null);
        List<JsonElement> cards = new ArrayList<>();
        List<JsonElement> tickets = new ArrayList<>();
        for (JsonObject b : userBookings(user)) {
            Session next = nextBookedSession(b);
            if (next == null) continue;
            JsonObject a = activities.get(str(b, "activityID"));
            tickets.add(o("type", "ticketMedium", "id", str(b, "id"), "name", str(a, "name"), "imageURL", image(a),
                    "neighbourhood", str(venues.get(str(a, "venueID")), "neighbourhood"), "distance", distance(a, f.origin),
                    "time", day(next.start.toLocalDate()) + ", " + time(next.start)));
        }
        if (!tickets.isEmpty()) cards.add(collectionCard(null, "Your next activities", null, "carousel", "activity://orders/", tickets));
        for (JsonObject c : collections.values()) {
            List<JsonElement> acts = new ArrayList<>();
            for (JsonObject a : f.apply(collectionActivities(c))) acts.add(activityCard(a, "activitySmall", user, f.origin));
            if (!acts.isEmpty()) cards.add(collectionCard(str(c, "id"), str(c, "name"), str(c, "message"), str(c, "display"), recipeURL(c), acts));
        }
        List<JsonElement> playlists = new ArrayList<>();
        for (JsonObject c : collections.values()) playlists.add(playlistCard(c, "playlistSmall"));
        cards.add(collectionCard(null, "Explore collections", "Hand-picked ideas", "carousel", null, playlists));
        List<JsonElement> orgs = new ArrayList<>();
        for (JsonObject org : organisers.values()) orgs.add(organiserCard(org, "organiserSmall"));
        cards.add(collectionCard(null, "Organisers we love", null, "grid", null, orgs));
        cards.add(o("type", "recommendMedium", "id", UUID.nameUUIDFromBytes("recommend".getBytes(StandardCharsets.UTF_8)).toString(),
                "prompt", o("title", "Know a great organiser?", "message", "Tell us who we should add to Hoop", "iconURL", "https://hoop.example/img/recommend.png"),
                "thanks", o("title", "Thank you!", "message", "We'll take a look", "iconURL", "https://hoop.example/img/thanks.png")));
        cards.add(o("type", "shareMedium", "id", UUID.nameUUIDFromBytes("share".getBytes(StandardCharsets.UTF_8)).toString(),
                "prompt", o("title", "Spread the word", "message", "Know a parent who would love Hoop?", "iconURL", "https://hoop.example/img/share.png"),
                "thanks", o("title", "Thank you!", "message", "Thanks for telling your friends about Hoop.", "iconURL", "https://hoop.example/img/thanks.png"),
                "buttonText", "Share",
                "shareText", o("long", str(seed, "shareText") + " " + str(seed, "shareURL"), "short", str(seed, "shareText")),
                "shareURL", str(seed, "shareURL")));
        return page(cards, 0, 0);
    }

    JsonObject listActivities(Iterable<JsonObject> source, Map<String, String> q, JsonObject user, LocalDate date, String cardType, List<String> filters) {
        Filter f = new Filter(q, user, date);
        List<JsonObject> base = new Filter(Collections.singletonMap("ageRanges", q.get("ageRanges")), user, date).apply(source);
        List<JsonElement> cards = new ArrayList<>();
        for (JsonObject a : f.apply(source)) cards.add(activityCard(a, cardType, user, f.origin));
        int offset = parseInt(q.get("offset"), 0), count = parseInt(q.get("count"), 0);
        JsonObject page = page(cards, offset, count);
        if ("true".equals(q.get("includeFeatured")) && offset == 0) {
            List<JsonElement> featured = new ArrayList<>();
            for (JsonObject a : f.apply(activities.values())) {
                if (featured.size() < 3 && arr(a, "gallery").size() > 0) featured.add(activityCard(a, "activityLarge", user, f.origin));
            }
            if (!featured.isEmpty()) {
                JsonArray withFeatured = new JsonArray();
                withFeatured.add(collectionCard(null, "Suggested for you", null, "carousel", null, featured));
                withFeatured.addAll(page.getAsJsonArray("cards"));
                page.add("cards", withFeatured);
            }
        }
        page.add("filters", a(filters));
        page.add("categories", categoryMap(base));
        return page;
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonObject events(Map<String, String> q, JsonObject user) {
        LocalDate date;
        try {
            date = q.get("startDate") == null ? null : LocalDate.parse(q.get("startDate"));
        } catch (RuntimeException e) {
            throw bad("Invalid date", "startDate must be written as yyyy-MM-dd.");
        }
        JsonObject page = listActivities(activities.values(), q, user, date, "activityMedium",
                java.util.Arrays.asList("distance", "categories", "time", "price", "age", "type", "send"));
        // A day's list comes as collections, one for each part of the day (after any featured one),
        // as the app's date list reads it.
        Filter f = new Filter(q, user, date);
        Map<String, List<JsonElement>> parts = new LinkedHashMap<>();
        JsonArray cards = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if ("collection".equals(str(card, "type"))) {
                cards.add(card);
                continue;
            }
            int hour = f.upcoming(activities.get(str(card, "id"))).get(0).start.getHour();
            parts.computeIfAbsent(hour < 12 ? "Morning" : hour < 17 ? "Afternoon" : "Evening", k -> new ArrayList<>()).add(card);
        }
        for (Map.Entry<String, List<JsonElement>> part : parts.entrySet()) {
            cards.add(collectionCard(null, part.getKey(), null, "list", null, part.getValue()));
        }
        page.add("cards", cards);
        return page;
    }

    JsonObject classes(Map<String, String> q, JsonObject user) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject a : activities.values()) if (!"event".equals(str(a, "type"))) classes.add(a);
        return listActivities(classes, q, user, null, "activityMedium",
                java.util.Arrays.asList("distance", "weekdays", "categories", "time", "price", "age"));
    }

    JsonObject recipe(String id, Map<String, String> q, JsonObject user) {
        JsonObject c = collections.get(id);
        if (c == null) throw notFound("That collection");
        JsonObject page = listActivities(collectionActivities(c), q, user, null, "activityMedium",
                java.util.Arrays.asList("distance", "categories", "time", "age"));
        page.addProperty("updatedAt", iso(today.atStartOfDay(UK)));
        return page;
    }

    JsonObject organiserCards(String id, Map<String, String> q, JsonObject user) {
        JsonObject org = organiser(id);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject a : activities.values()) if (str(a, "organiserID").equals(str(org, "id")) && !bool(a, "deleted")) own.add(a);
        JsonObject page = listActivities(own, q, user, null, "activityMedium", java.util.Arrays.asList("type", "date", "venue", "age"));
        // The app lists an organiser's activities as collections: one per kind of activity.
        JsonArray grouped = new JsonArray();
        Map<String, List<JsonElement>> byType = new LinkedHashMap<>();
        for (JsonElement c : page.getAsJsonArray("cards")) {
            String group = str(c.getAsJsonObject(), "categoryGroup");
            if ("collection".equals(str(c.getAsJsonObject(), "type"))) grouped.add(c);
            else byType.computeIfAbsent(group, k -> new ArrayList<>()).add(c);
        }
        for (Map.Entry<String, List<JsonElement>> e : byType.entrySet()) {
            String title = "class".equals(e.getKey()) ? "Classes" : "workshop".equals(e.getKey()) ? "Workshops" : "Events";
            grouped.add(collectionCard(null, title, null, "list", null, e.getValue()));
        }
        page.add("cards", grouped);
        Set<String> dates = new java.util.TreeSet<>(), types = new java.util.TreeSet<>();
        Map<String, JsonObject> vens = new LinkedHashMap<>();
        Filter f = new Filter(q, user, null);
        for (JsonObject a : own) {
            for (Session s : f.upcoming(a)) dates.add(s.start.toLocalDate().toString());
            types.add(str(a, "type"));
            JsonObject v = venues.get(str(a, "venueID"));
            Double d = distance(a, f.origin);
            vens.put(str(v, "id"), o("id", str(v, "id"), "name", str(v, "name"), "distance", d == null ? 0.0 : d));
        }
        page.add("dates", a(dates));
        page.add("types", a(types));
        page.add("venues", a(vens.values()));
        // An empty list says why: nothing coming up at all, nothing for the ages asked, or nothing for the other filters.
        String state = page.getAsJsonObject("pagination").get("state").getAsString();
        if (page.getAsJsonObject("pagination").get("total").getAsInt() == 0) {
            Filter none = new Filter(Collections.<String, String>emptyMap(), user, null);
            Filter ages = new Filter(Collections.singletonMap("ageRanges", q.get("ageRanges")), user, null);
            state = none.apply(own).isEmpty() ? "noResults" : ages.apply(own).isEmpty() ? "noAgeResults" : "noFilteredResults";
        }
        page.addProperty("state", state);
        return page;
    }

    JsonObject search(String query, JsonObject user) {
        String q = query.trim().toLowerCase(Locale.UK);
        List<JsonElement> cards = new ArrayList<>();
        for (JsonObject a : activities.values()) {
            JsonObject org = organisers.get(str(a, "organiserID"));
            String text = (str(a, "name") + " " + str(a, "description") + " " + str(categories.get(str(a, "categoryID")), "name") + " "
                    + str(org, "name") + " " + str(venues.get(str(a, "venueID")), "neighbourhood")).toLowerCase(Locale.UK);
            if (!containsAll(text, q) || nextSession(a) == null) continue;
            cards.add(o("type", "searchResult", "id", str(a, "id"), "resultType", "activity", "title", str(a, "name"),
                    "subtitle", str(org, "name") + " · " + str(venues.get(str(a, "venueID")), "neighbourhood"), "imageURL", image(a),
                    "iconURL", str(categories.get(str(a, "categoryID")), "iconURL"),
                    "rating", reviewSummary(organiserReviews(str(org, "id")), null).get("averageRating"),
                    "destinationURL", "activity://e/" + str(a, "shareCode") + "/"));
        }
        for (JsonObject org : organisers.values()) {
            if (!containsAll((str(org, "name") + " " + str(org, "description")).toLowerCase(Locale.UK), q)) continue;
            cards.add(o("type", "searchResult", "id", str(org, "id"), "resultType", "organiser", "title", str(org, "name"),
                    "subtitle", str(org, "ages"), "imageURL", str(org, "photoURL"), "iconURL", str(org, "logoURL"),
                    "rating", reviewSummary(organiserReviews(str(org, "id")), null).get("averageRating"),
                    "destinationURL", "activity://o/" + str(org, "id") + "/"));
        }
        for (JsonObject c : collections.values()) {
            if (!containsAll((str(c, "name") + " " + str(c, "message")).toLowerCase(Locale.UK), q)) continue;
            cards.add(o("type", "searchResult", "id", str(c, "id"), "resultType", "collection", "title", str(c, "name"),
                    "subtitle", str(c, "message"), "imageURL", str(c, "imageURL"), "destinationURL", recipeURL(c)));
        }
        kept("searches").add(o("query", query, "results", cards.size(), "date", iso(now())));
        return page(cards, 0, 0);
    }

    static boolean containsAll(String text, String query) {
        for (String word : query.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
        return true;
    }

    /** Explore: trending activities (most viewed and booked first) and categories, for the ages given. */
    JsonObject explore(String ageRanges, JsonObject user) {
        Filter f = new Filter(Collections.singletonMap("ageRanges", ageRanges), user, null);
        List<JsonObject> acts = f.apply(activities.values());
        Map<String, Integer> score = new HashMap<>();
        for (JsonObject a : acts) score.put(str(a, "id"), views.getOrDefault(str(a, "id"), 0));
        for (JsonObject b : bookings) score.computeIfPresent(str(b, "activityID"), (k, v) -> v + 5);
        acts.sort(Comparator.comparing((JsonObject a) -> -score.get(str(a, "id"))));
        JsonArray trending = new JsonArray();
        for (JsonObject a : acts.subList(0, Math.min(5, acts.size()))) {
            trending.add(o("type", "searchResult", "id", str(a, "id"), "resultType", "activity", "title", str(a, "name"),
                    "subtitle", str(categories.get(str(a, "categoryID")), "name"), "imageURL", image(a),
                    "destinationURL", "activity://e/" + str(a, "shareCode") + "/"));
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : categories.values()) {
            int n = 0;
            for (JsonObject a : acts) if (str(a, "categoryID").equals(str(c, "id"))) n++;
            if (n == 0) continue;
            cats.add(o("type", "searchResult", "id", str(c, "id"), "resultType", "category", "title", str(c, "name"),
                    "subtitle", n + (n == 1 ? " activity" : " activities"), "iconURL", str(c, "iconURL"), "imageURL", str(c, "iconURL"),
                    "destinationURL", "activity://d/today/"));
        }
        return o("trending", trending, "categories", cats);
    }

    // ---------------------------------------------------------------- organisers and reviews

    JsonObject organiser(String id) {
        JsonObject org = id == null ? null : organisers.get(id.toLowerCase(Locale.UK));
        if (org == null) throw notFound("That organiser");
        return org;
    }

    List<JsonObject> organiserReviews(String organiserID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : reviews) if (str(r, "organiserID").equals(organiserID)) list.add(r);
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
        return list;
    }

    JsonObject reviewJson(JsonObject r) {
        JsonObject a = activities.get(str(r, "activityID"));
        return o("author", str(r, "author"), "comment", str(r, "comment"), "starRating", r.get("starRating"),
                "date", str(r, "date"), "verified", bool(r, "verified"), "attendees", str(r, "attendees"),
                "activity", a == null ? null : o("name", str(a, "name"), "venue", str(venues.get(str(a, "venueID")), "name")),
                "response", r.get("response"));
    }

    /** averageRating, counts (total and per star), featured reviews and the most picked positive options. */
    JsonObject reviewSummary(List<JsonObject> list, String organiserID) {
        int[] stars = new int[6];
        double sum = 0;
        Map<String, Integer> picked = new HashMap<>();
        for (JsonObject r : list) {
            int s = Math.max(1, Math.min(5, r.get("starRating").getAsInt()));
            stars[s]++;
            sum += s;
            for (String id : strings(r, "optionIDs")) picked.merge(id, 1, Integer::sum);
        }
        List<String> highly = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("reviewOptions").getAsJsonArray("positive")) {
            if (picked.containsKey(str(e.getAsJsonObject(), "id"))) highly.add(str(e.getAsJsonObject(), "title"));
        }
        highly.sort(Comparator.comparing((String t) -> -picked.get(optionID(t))));
        JsonArray featured = new JsonArray();
        for (JsonObject r : list.subList(0, Math.min(2, list.size()))) featured.add(reviewJson(r));
        return o("averageRating", list.isEmpty() ? 0.0 : Math.round(sum / list.size() * 10) / 10.0,
                "counts", o("total", list.size(), "1-stars", stars[1], "2-stars", stars[2], "3-stars", stars[3], "4-stars", stars[4], "5-stars", stars[5]),
                "featured", featured, "highlyRated", a(highly));
    }

    private String optionID(String title) {
        for (JsonElement e : seed.getAsJsonObject("reviewOptions").getAsJsonArray("positive")) {
            if (str(e.getAsJsonObject(), "title").equals(title)) return str(e.getAsJsonObject(), "id");
        }
        return null;
    }

    /** OrganiserReviewResponse: counts, reviews, averageRating, highlyRated. */
    JsonObject reviewsResponse(List<JsonObject> list) {
        JsonObject s = reviewSummary(list, null);
        JsonArray all = new JsonArray();
        for (JsonObject r : list) all.add(reviewJson(r));
        return o("counts", s.get("counts"), "reviews", all, "averageRating", s.get("averageRating"), "highlyRated", s.get("highlyRated"));
    }

    JsonObject organiserJson(JsonObject org, JsonObject user) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject a : activities.values()) if (str(a, "organiserID").equals(str(org, "id")) && nextSession(a) != null) own.add(a);
        own.sort(Comparator.comparing(a -> nextSession(a).start));
        JsonArray cats = new JsonArray();
        for (String id : strings(org, "categoryIDs")) cats.add(o("name", str(categories.get(id), "name"), "iconURL", str(categories.get(id), "iconURL")));
        JsonArray awards = arr(org, "awards");
        JsonObject summary = reviewSummary(organiserReviews(str(org, "id")), str(org, "id"));
        return o("id", str(org, "id"), "name", str(org, "name"), "ages", str(org, "ages"), "description", str(org, "description"),
                "logoURL", str(org, "logoURL"), "photoURL", str(org, "photoURL"), "categories", cats,
                "awards", awards.size() == 0 ? null : o("featured", awards.get(0), "all", awards),
                "nextActivity", own.isEmpty() ? null : activityCard(own.get(0), "activityMedium", user, null),
                "reviews", organiserReviews(str(org, "id")).isEmpty() ? null : summary, "teachers", org.get("teachers"), "refundPolicy", org.get("refundPolicy"),
                "estDate", iso(LocalDate.of(org.get("estYear").getAsInt(), 1, 1).atStartOfDay(ZoneOffset.UTC)));
    }

    String refundPolicy(JsonObject org) {
        JsonElement p = org.get("refundPolicy");
        return p == null ? null : p.isJsonObject() ? str(p.getAsJsonObject(), "message") : p.getAsString();
    }

    // ---------------------------------------------------------------- the activity page

    JsonObject pricing(JsonObject price) {
        return o("id", str(price, "id"), "label", str(price, "label"), "price", str(price, "price"), "infoExtra", str(price, "infoExtra"),
                "adults", price.get("adults"), "children", price.get("children"), "selectedQuantity", 0);
    }

    JsonArray pricingList(JsonObject alloc) {
        JsonArray list = new JsonArray();
        for (JsonElement p : arr(alloc, "prices")) list.add(pricing(p.getAsJsonObject()));
        return list;
    }

    /** The prices as the schedule shows them: "£16.00", or "Free" for nothing. */
    JsonArray shownPricingList(JsonObject alloc) {
        JsonArray list = pricingList(alloc);
        for (JsonElement p : list) {
            BigDecimal v = new BigDecimal(str(p.getAsJsonObject(), "price"));
            p.getAsJsonObject().addProperty("price", v.signum() == 0 ? "Free" : "£" + money(v));
        }
        return list;
    }

    /** The lowest price of the allocation as an amount alone ("75.00"). */
    String lowestAmount(JsonObject alloc) {
        BigDecimal min = null;
        for (JsonElement p : arr(alloc, "prices")) {
            BigDecimal v = new BigDecimal(str(p.getAsJsonObject(), "price"));
            if (min == null || v.compareTo(min) < 0) min = v;
        }
        return min == null ? null : money(min);
    }

    String availability(JsonObject alloc) {
        int left = remaining.get(str(alloc, "id"));
        return left <= 0 ? "Sold out" : null;
    }

    String dateRange(List<Session> s) {
        return s.isEmpty() ? null : DateTimeFormatter.ofPattern("d MMM", Locale.UK).format(s.get(0).start) + " – "
                + DateTimeFormatter.ofPattern("d MMM", Locale.UK).format(s.get(s.size() - 1).start);
    }

    String timeRange(JsonObject alloc) {
        Session s = sessions(alloc).get(0);
        return time(s.start) + " – " + time(s.end);
    }

    /** Booking links are web links (the app reads their query before it turns them into activity:// routes). */
    String option(JsonObject a, String key) {
        return "https://site.example/e/" + str(a, "shareCode") + "/book/" + (key == null ? "" : "?option=" + key);
    }

    JsonObject bookingOption(String title, String url, JsonObject a, List<JsonObject> allocs) {
        BigDecimal min = null;
        boolean any = false;
        JsonArray prices = new JsonArray();
        for (JsonObject al : allocs) {
            any |= remaining.get(str(al, "id")) > 0;
            for (JsonElement p : arr(al, "prices")) {
                BigDecimal v = new BigDecimal(str(p.getAsJsonObject(), "price"));
                if (min == null || v.compareTo(min) < 0) min = v;
                String line = str(p.getAsJsonObject(), "label") + " £" + str(p.getAsJsonObject(), "price");
                if (!prices.contains(new JsonPrimitive(line))) prices.add(line);
            }
        }
        return o("title", title, "destinationURL", url, "price", min == null ? null : min.signum() == 0 ? "Free" : "£" + money(min),
                "priceInfo", allocs.size() == 1 ? null : "per person", "prices", prices, "availability", any ? null : "Sold out",
                "iconURL", "https://hoop.example/img/ticket.png");
    }

    JsonArray bookingOptions(JsonObject a) {
        JsonArray opts = new JsonArray();
        if ("event".equals(str(a, "type"))) {
            List<JsonObject> dates = allocationsOf(a, "date");
            if (!dates.isEmpty()) opts.add(bookingOption("Book tickets", option(a, null), a, dates));
        } else {
            List<JsonObject> terms = allocationsOf(a, "term"), drops = allocationsOf(a, "dropIn");
            boolean workshop = "workshop".equals(str(a, "type"));
            if (!terms.isEmpty()) opts.add(bookingOption(workshop ? "Book all days" : "Book the term", option(a, "term"), a, terms));
            if (!drops.isEmpty()) opts.add(bookingOption(workshop ? "Book single days" : "Drop in", option(a, "dropIn"), a, drops));
        }
        if (a.has("freeTrial")) {
            opts.add(o("title", "Free trial", "destinationURL", "https://site.example/e/" + str(a, "shareCode") + "/free-trials/", "price", "Free",
                    "availability", freeTrialClasses(a).size() == 0 ? "Sold out" : null));
        }
        return opts;
    }

    /** The standard booking questions, with the activity's own groups (its organiser's questions) after them. */
    JsonObject questions(JsonObject a) {
        JsonObject q = seed.getAsJsonObject("questions").deepCopy();
        if (a.has("questions")) {
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("questions").entrySet()) q.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
        return q;
    }

    JsonObject activityJson(JsonObject a, JsonObject user) {
        JsonObject venue = venues.get(str(a, "venueID")), org = organisers.get(str(a, "organiserID"));
        Session next = nextSession(a);
        boolean soldOut = soldOut(a);
        boolean anyPromo = false;
        for (JsonElement p : seed.getAsJsonArray("promotions")) anyPromo |= promotionLive(p.getAsJsonObject());
        JsonObject booking = o("buttonTitle", soldOut ? "Sold out" : "Book now", "buttonColour", soldOut ? "#9E9E9E" : "#F2583E",
                "discountAvailable", anyPromo, "freeTrials", a.has("freeTrial"), "headlinePrice", money(minPrice(a)),
                "hidePayPal", false, "infoMessage", soldOut ? "All places have been booked" : null, "options", bookingOptions(a),
                "questions", questions(a), "showPriceGuarantee", true, "waiverURL", str(a, "waiverURL"));
        JsonArray similar = new JsonArray();
        for (JsonObject other : activities.values()) {
            if (other == a || nextSession(other) == null) continue;
            if (str(other, "categoryID").equals(str(a, "categoryID")) || str(other, "organiserID").equals(str(a, "organiserID"))) {
                similar.add(o("title", str(other, "name"), "type", str(other, "type"), "destinationURL", "activity://e/" + str(other, "shareCode") + "/"));
            }
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject r : organiserReviews(str(org, "id"))) if (str(a, "id").equals(str(r, "activityID"))) own.add(r);
        List<JsonObject> orgReviews = organiserReviews(str(org, "id"));
        JsonObject review = !own.isEmpty() ? reviewJson(own.get(0)) : orgReviews.isEmpty() ? null : reviewJson(orgReviews.get(0));
        JsonArray benefits = new JsonArray();
        for (String attr : strings(a, "attributes")) benefits.add(o("name", attr, "imageURL", "https://hoop.example/img/" + attr.toLowerCase(Locale.UK).replace(' ', '-') + ".png"));
        return o("id", str(a, "id"), "shareCode", str(a, "shareCode"), "shareURL", shareURL(a), "source", "hoop", "name", str(a, "name"),
                "description", str(a, "description"), "place", str(venue, "name"), "category", str(categories.get(str(a, "categoryID")), "name"),
                "address", venue.get("address"), "station", venue.get("station"), "ageMin", a.get("ageMin"), "ageMax", a.get("ageMax"),
                "ages", str(a, "ages"), "startDate", next == null ? null : iso(next.start), "categoryGroup", str(a, "type"), "type", str(a, "type"),
                "attributes", a.get("attributes"), "booking", booking, "telephone", "020 7946 0000",
                "bookingNotes", a.has("waiverURL") ? "Please read and accept the waiver when booking." : null,
                "websiteURL", "https://hoop.example/o/" + str(org, "id"), "organiser", organiserJson(org, user), "teachers", org.get("teachers"),
                "review", review, "venueRatings", venueRatings(str(venue, "id")), "shareText", str(a, "name") + " on Hoop: " + shareURL(a),
                "schedule", schedule(a), "gallery", arr(a, "gallery").size() > 0 ? a.get("gallery") : a(Collections.singletonList(image(a))),
                "amenities", venue.get("amenities"), "benefits", benefits, "similar", similar, "deleted", bool(a, "deleted"), "hasSaved", saved(user, str(a, "id")),
                "flags", flags(a), "alert", soldOut ? o("message", "This activity is fully booked", "type", "notice")
                        : next == null ? o("message", "There are no upcoming dates", "type", "alert") : null);
    }

    JsonArray venueRatings(String venueID) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject r : venueReviews) {
            if (!venueID.equals(str(r, "venueID"))) continue;
            double[] s = sums.computeIfAbsent(str(r, "optionID"), k -> new double[2]);
            s[0] += r.get("starRating").getAsDouble();
            s[1]++;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("venueReviewOptions")) {
            double[] s = sums.get(str(e.getAsJsonObject(), "id"));
            if (s != null) out.add(o("name", str(e.getAsJsonObject(), "title"), "starRating", Math.round(s[0] / s[1] * 10) / 10.0));
        }
        return out;
    }

    /** The activity's schedule sections: one block per booking choice, with timings, prices and a button. */
    JsonArray schedule(JsonObject a) {
        JsonArray sections = new JsonArray();
        Map<String, List<JsonObject>> byKind = new LinkedHashMap<>();
        for (JsonObject al : allocationsOf(a, null)) byKind.computeIfAbsent(str(al, "kind"), k -> new ArrayList<>()).add(al);
        for (Map.Entry<String, List<JsonObject>> e : byKind.entrySet()) {
            JsonArray blocks = new JsonArray();
            for (JsonObject al : e.getValue()) {
                List<Session> s = futureSessions(al);
                String key = "date".equals(e.getKey()) ? null : e.getKey();
                String url = option(a, key) + ("date".equals(e.getKey()) ? "?date=" + s.get(0).start.toLocalDate() : "");
                JsonArray sessionsJson = new JsonArray();
                for (Session x : sessions(al)) sessionsJson.add(o("date", x.start.toLocalDate().toString(), "excluded", !x.start.isAfter(now())));
                blocks.add(o("title", str(al, "title") != null ? str(al, "title") : day(s.get(0).start.toLocalDate()),
                        "notes", "term".equals(e.getKey()) ? s.size() + " sessions left" : null,
                        "calendarBlockID", str(al, "id"), "calendarEnabled", true,
                        "calendarInstance", o("startDate", iso(s.get(0).start), "endDate", iso(s.get(0).end), "id", s.get(0).id),
                        "timing", a(Collections.singletonList(o("dates", s.size() == 1 ? day(s.get(0).start.toLocalDate()) : dateRange(s), "times", timeRange(al)))),
                        "priceGroups", a(Collections.singletonList(o("title", "Prices", "availability", availability(al), "pricePoints", shownPricingList(al)))),
                        "sessions", sessionsJson,
                        "groups", !"workshop".equals(str(a, "type")) ? null : a(Collections.singletonList(o("title", str(al, "title") != null ? str(al, "title") : day(s.get(0).start.toLocalDate()),
                                "tickets", a(Collections.singletonList(o("price", lowestAmount(al), "times", scheduleTimes(al))))))),
                        "actionButton", o("title", availability(al) == null ? "Book" : "Sold out",
                                "options", a(Collections.singletonList(bookingOption("Book", url, a, Collections.singletonList(al)))))));
            }
            String title = "date".equals(e.getKey()) ? "Dates" : "term".equals(e.getKey()) ? ("workshop".equals(str(a, "type")) ? "Full workshop" : "Term") : "Drop-in";
            sections.add(o("title", title, "subtitle", str(a, "classTitle"), "blocks", blocks));
        }
        return sections;
    }

    JsonObject scheduleResponse(JsonObject a) {
        JsonArray months = new JsonArray();
        JsonObject dates = new JsonObject();
        boolean future = false;
        for (Session s : activitySessions(a)) {
            if (!s.start.isAfter(now())) continue;
            future = true;
            String m = month(s.start.toLocalDate());
            if (!dates.has(m)) {
                months.add(m);
                dates.add(m, new JsonArray());
            }
            dates.getAsJsonArray(m).add(o("date", day(s.start.toLocalDate()), "time", time(s.start) + " – " + time(s.end), "monthIndex", months.size() - 1));
        }
        return o("hasFutureInstances", future, "months", months, "dates", dates);
    }

    JsonObject instances(JsonObject a, String blockID) {
        List<Session> list;
        if (blockID != null) {
            JsonObject al = allocations.get(blockID.toLowerCase(Locale.UK));
            if (al == null || !str(al, "activityID").equals(str(a, "id"))) throw notFound("That block");
            list = sessions(al);
        } else {
            list = activitySessions(a);
        }
        JsonArray up = new JsonArray(), past = new JsonArray();
        for (Session s : list) (s.end.isAfter(now()) ? up : past).add(instance(s));
        return o("notice", "Times are UK times", "upcoming", up, "past", past);
    }

    static JsonObject instance(Session s) {
        return o("startDate", iso(s.start), "endDate", iso(s.end), "id", s.id);
    }

    // ---------------------------------------------------------------- booking information

    JsonObject ticket(JsonObject alloc, String title) {
        List<Session> s = futureSessions(alloc);
        return o("allocationID", str(alloc, "id"), "date", iso(s.get(0).start), "title", title, "subtitle", timeRange(alloc),
                "firstSession", day(s.get(0).start.toLocalDate()), "remainingSessions", s.size(), "notes", str(alloc, "notes"),
                "pricing", pricingList(alloc), "remainingTickets", Math.max(0, remaining.get(str(alloc, "id"))),
                "availability", availability(alloc), "dates", s.size() == 1 ? day(s.get(0).start.toLocalDate()) : dateRange(s),
                "times", timeRange(alloc));
    }

    JsonArray scheduleTimes(JsonObject alloc) {
        JsonArray times = new JsonArray();
        for (Session x : futureSessions(alloc)) times.add(o("date", day(x.start.toLocalDate()), "time", time(x.start) + " – " + time(x.end)));
        return times;
    }

    JsonObject bookingInfo(JsonObject a, String type, Map<String, String> q, JsonObject user) {
        JsonObject org = organisers.get(str(a, "organiserID"));
        JsonElement promo = user != null && user.has("promotionCode") ? promotionJson(promotion(str(user, "promotionCode")), null) : null;
        String option = q.get("option") != null ? q.get("option") : q.get("blockID");
        JsonObject out = o("refundPolicy", refundPolicy(org), "promotion", promo);
        if ("class".equals(type)) {
            String kind = kindFor(option);
            JsonArray terms = new JsonArray();
            if ("term".equals(kind)) {
                for (JsonObject al : allocationsOf(a, "term")) {
                    List<Session> s = futureSessions(al);
                    terms.add(o("title", str(al, "title"), "dateRange", dateRange(s), "info", s.size() + " sessions, " + timeRange(al),
                            "availability", availability(al), "tickets", a(Collections.singletonList(ticket(al, str(al, "title"))))));
                }
            } else {
                List<JsonObject> drops = allocationsOf(a, "dropIn");
                if (!drops.isEmpty()) {
                    JsonArray tickets = new JsonArray();
                    boolean any = false;
                    for (JsonObject al : drops) {
                        tickets.add(ticket(al, day(futureSessions(al).get(0).start.toLocalDate())));
                        any |= remaining.get(str(al, "id")) > 0;
                    }
                    String classID = UUID.nameUUIDFromBytes((str(a, "id") + "class").getBytes(StandardCharsets.UTF_8)).toString();
                    JsonObject klass = o("classID", classID, "title", str(a, "classTitle"), "times", timeRange(drops.get(0)),
                            "availability", any ? null : "Sold out", "tickets", tickets);
                    terms.add(o("title", "Drop-in sessions", "dateRange", dateRange(futureSessions(drops.get(0))), "info", "Pay as you go",
                            "classes", a(Collections.singletonList(klass))));
                }
            }
            out.add("terms", terms);
        } else if ("workshop".equals(type)) {
            List<JsonObject> chosen = new ArrayList<>();
            JsonObject one = option == null ? null : allocations.get(option.toLowerCase(Locale.UK));
            if (one != null && str(one, "activityID").equals(str(a, "id"))) chosen.add(one);
            else chosen.addAll(allocationsOf(a, kindFor(option)));
            JsonArray tickets = new JsonArray(), groupTickets = new JsonArray();
            for (JsonObject al : chosen) {
                JsonObject t = ticket(al, str(al, "title") != null ? str(al, "title") : day(futureSessions(al).get(0).start.toLocalDate()));
                tickets.add(t);
                JsonObject wt = t.deepCopy();
                wt.add("times", scheduleTimes(al));
                wt.remove("dates");
                groupTickets.add(wt);
            }
            out.addProperty("title", str(a, "name"));
            out.add("tickets", tickets);
            out.add("groups", a(Collections.singletonList(o("title", "term".equals(kindFor(option)) ? "Full workshop" : "Single days", "tickets", groupTickets))));
        } else {
            Map<String, JsonObject> months = new LinkedHashMap<>();
            Map<LocalDate, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject al : allocationsOf(a, "date")) {
                LocalDate d = futureSessions(al).get(0).start.toLocalDate();
                JsonObject dayJson = days.get(d);
                if (dayJson == null) {
                    dayJson = o("date", d.toString(), "title", day(d), "availability", "Sold out", "tickets", new JsonArray());
                    days.put(d, dayJson);
                    JsonObject m = months.computeIfAbsent(month(d), k -> o("title", k, "availability", "Sold out", "days", new JsonArray()));
                    m.getAsJsonArray("days").add(dayJson);
                }
                dayJson.getAsJsonArray("tickets").add(ticket(al, time(futureSessions(al).get(0).start)));
                if (availability(al) == null) {
                    dayJson.remove("availability");
                    months.get(month(d)).remove("availability");
                }
            }
            out.add("months", a(months.values()));
        }
        return out;
    }

    static String kindFor(String option) {
        if (option == null) return "dropIn";
        return option.equals("term") || option.startsWith("block") || option.startsWith("trial") ? "term" : "dropIn";
    }

    JsonObject allocationInfo(JsonObject a, String allocationID) {
        JsonObject al = allocations.get(allocationID.toLowerCase(Locale.UK));
        if (al == null || !str(al, "activityID").equals(str(a, "id"))) throw notFound("That ticket");
        List<Session> s = futureSessions(al);
        if (s.isEmpty()) throw bad("No longer available", "This date has already passed.");
        int left = Math.max(0, remaining.get(str(al, "id")));
        return o("refundPolicy", refundPolicy(organisers.get(str(a, "organiserID"))), "allocationID", str(al, "id"),
                "available", left, "remainingTickets", left, "notes", str(al, "notes"), "pricing", pricingList(al),
                "summary", o("title", str(al, "title") != null ? str(al, "title") : str(a, "name"), "subtitle", day(s.get(0).start.toLocalDate()) + ", " + timeRange(al),
                        "firstSession", iso(s.get(0).start), "remainingSessions", s.size()));
    }

    List<JsonObject> freeTrialClasses(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        if (!a.has("freeTrial")) return list;
        for (JsonElement e : arr(a.getAsJsonObject("freeTrial"), "classes")) {
            JsonObject tc = trialClasses.get(str(e.getAsJsonObject(), "id"));
            if (open(tc) && remaining.get(str(tc, "id")) > 0) list.add(tc);
        }
        return list;
    }

    JsonObject freeTrialInfo(JsonObject a) {
        if (!a.has("freeTrial")) throw bad("No free trials", "This activity does not offer free trials.");
        JsonArray classes = new JsonArray();
        for (JsonObject tc : freeTrialClasses(a)) {
            Session s = sessions(tc).get(0);
            classes.add(o("id", str(tc, "id"), "times", time(s.start) + " – " + time(s.end), "allocationID", str(tc, "id"),
                    "date", iso(s.start), "title", str(tc, "title"), "subtitle", day(s.start.toLocalDate()),
                    "remainingTickets", remaining.get(str(tc, "id")), "pricing", new JsonArray()));
        }
        return o("classes", classes);
    }

    // ---------------------------------------------------------------- promotions

    JsonObject promotion(String code) {
        if (code == null) return null;
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (code.trim().equalsIgnoreCase(str(p, "code")) || code.trim().equalsIgnoreCase(str(p, "id"))) return p;
        }
        return null;
    }

    boolean promotionLive(JsonObject p) {
        return !today.plusDays(p.get("endDay").getAsInt()).isBefore(today);
    }

    /** Checks a code's rules for an activity, a total and an email; answers 400 with the reason when one fails. */
    JsonObject checkPromotion(String code, JsonObject activity, BigDecimal total, String email) {
        JsonObject p = promotion(code);
        if (p == null) throw bad("Invalid code", "We don't recognise that discount code.");
        if (!promotionLive(p)) throw bad("Expired code", "That discount code has expired.");
        if (activity != null && p.has("types") && !strings(p, "types").contains(str(activity, "type"))) {
            throw bad("Code not valid", "That code can't be used for this activity.");
        }
        if (total != null && p.has("minTotal") && total.compareTo(p.get("minTotal").getAsBigDecimal()) < 0) {
            throw bad("Code not valid", "Spend at least £" + money(p.get("minTotal").getAsBigDecimal()) + " to use that code.");
        }
        if (email != null && bool(p, "oncePerEmail")) {
            for (JsonObject b : bookings) {
                if (str(p, "id").equals(str(b, "promotionID")) && email.equalsIgnoreCase(str(b, "email"))) {
                    throw bad("Code already used", "That code has already been used with this email address.");
                }
            }
        }
        return p;
    }

    static BigDecimal discounted(JsonObject p, BigDecimal total) {
        BigDecimal out = total;
        if (p.has("fixedDiscount")) out = total.subtract(p.get("fixedDiscount").getAsBigDecimal());
        else if (p.has("percentageDiscount")) out = total.subtract(total.multiply(p.get("percentageDiscount").getAsBigDecimal()).divide(BigDecimal.valueOf(100)));
        return out.signum() <= 0 ? BigDecimal.ZERO : out.setScale(2, RoundingMode.HALF_UP);
    }

    JsonObject promotionJson(JsonObject p, BigDecimal total) {
        if (p == null) return null;
        return o("id", str(p, "id"), "name", str(p, "name"), "code", str(p, "code"),
                "percentageDiscount", p.get("percentageDiscount"), "fixedDiscount", p.get("fixedDiscount"),
                "endDate", iso(today.plusDays(p.get("endDay").getAsInt()).atTime(23, 59, 59).atZone(UK)), "banner", p.get("banner"),
                "discountedPrice", total == null ? null : discounted(p, total),
                "modal", p.get("modal"), "coach", p.get("coach"), "terms", p.get("terms"));
    }

    // ---------------------------------------------------------------- booking

    static JsonObject line(JsonObject ticket, JsonObject price, int quantity) {
        return o("allocationID", str(ticket, "allocationID"), "priceID", str(price, "id"), "label", str(price, "label"),
                "price", str(price, "price"), "quantity", quantity, "adults", price.get("adults"), "children", price.get("children"));
    }

    JsonArray seedChildren(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement c : arr(user, "children")) list.add(c.getAsJsonObject().getAsJsonObject("responses"));
        return list;
    }

    /** POST events/{id}/book/: checks every ticket, the places left, the payment and the promotion, then records the booking. */
    JsonObject book(JsonObject a, JsonObject body, JsonObject user) {
        String id = str(body, "id") != null ? str(body, "id") : UUID.randomUUID().toString();
        for (JsonObject b : bookings) {
            if (b.get("id").getAsString().equals(id)) {
                if (!str(b, "userKey").equals(str(user, "key"))) throw bad("Booking exists", "That booking has already been made.");
                return bookingResponse(b, user);
            }
        }
        JsonArray tickets = arr(body, "tickets");
        if (tickets.size() == 0) throw bad("No tickets", "Please choose at least one ticket.");
        if (a.has("waiverURL") && !bool(body, "acceptedWaiver")) throw bad("Waiver", "Please accept the organiser's waiver to book.");
        Map<String, Integer> need = new LinkedHashMap<>();
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement t : tickets) {
            JsonObject tk = t.getAsJsonObject();
            JsonObject al = str(tk, "allocationID") == null ? null : allocations.get(str(tk, "allocationID").toLowerCase(Locale.UK));
            if (al == null || !str(al, "activityID").equals(str(a, "id"))) throw bad("Unknown ticket", "One of the tickets isn't part of this activity.");
            if (!open(al)) throw bad("No longer available", "That date has already passed.");
            JsonObject price = priceOf(al, str(tk, "priceID"));
            int q = tk.has("quantity") ? tk.get("quantity").getAsInt() : 0;
            if (price == null || q < 0) throw bad("Unknown price", "One of the ticket prices isn't valid.");
            if (q == 0) continue;
            need.merge(str(al, "id"), q, Integer::sum);
            lines.add(line(tk, price, q));
            total = total.add(new BigDecimal(str(price, "price")).multiply(BigDecimal.valueOf(q)));
        }
        if (lines.size() == 0) throw bad("No tickets", "Please choose at least one ticket.");
        for (Map.Entry<String, Integer> n : need.entrySet()) {
            int left = remaining.get(n.getKey());
            if (n.getValue() > left) {
                throw bad("Not enough places", left <= 0 ? "Sorry, this has just sold out." : "Sorry, only " + left + (left == 1 ? " ticket is" : " tickets are") + " left.");
            }
        }
        JsonObject responses = body.has("responses") && body.get("responses").isJsonObject() ? body.getAsJsonObject("responses") : new JsonObject();
        JsonObject answers = responses.has("user") && responses.get("user").isJsonObject() ? responses.getAsJsonObject("user") : new JsonObject();
        String email = str(answers, EMAIL_Q) != null ? str(answers, EMAIL_Q) : str(user, "email");
        BigDecimal due = total;
        JsonObject promo = null;
        if (str(body, "promotionID") != null) {
            promo = checkPromotion(str(body, "promotionID"), a, total, email);
            due = discounted(promo, total);
        }
        String payment = "free";
        if (due.signum() > 0) {
            if (str(body, "stripeToken") != null && !str(body, "stripeToken").trim().isEmpty()) payment = "stripe";
            else if (str(body, "braintreeToken") != null && !str(body, "braintreeToken").trim().isEmpty()) payment = "braintree";
            else if (str(body, "cardID") != null && card(user, str(body, "cardID")) != null) {
                // A saved card would be charged at the card processor, which is not reached here: unpaid.
                throw bad("Payment declined", "Your saved card could not be charged. Please try another way to pay.");
            }
            else throw bad("Payment needed", "Please add a card or another way to pay for this booking.");
            if ("stripe".equals(payment) && bool(body, "savePaymentMethod") && !bool(user, "guest")) addCard(user, str(body, "stripeToken"));
        }
        for (Map.Entry<String, Integer> n : need.entrySet()) take(n.getKey(), n.getValue());
        String name = (str(answers, FIRST_Q) != null ? str(answers, FIRST_Q) + " " + (str(answers, LAST_Q) == null ? "" : str(answers, LAST_Q))
                : (str(user, "firstName") == null ? "" : str(user, "firstName") + " " + str(user, "lastName"))).trim();
        JsonObject booking = o("id", id, "userKey", str(user, "key"), "activityID", str(a, "id"), "created", iso(now()), "status", "Confirmed",
                "tickets", lines, "total", money(total), "paid", money(due), "payment", payment, "promotionID", promo == null ? null : str(promo, "id"),
                "email", email, "customerName", name, "responses", responses, "children", arr(responses, "child"),
                "acceptedWaiver", body.get("acceptedWaiver"));
        bookings.add(booking);
        return bookingResponse(booking, user);
    }

    JsonObject bookingResponse(JsonObject booking, JsonObject user) {
        JsonArray instances = new JsonArray();
        for (Session s : bookedSessions(booking)) instances.add(instance(s));
        return o("calendarInstances", instances, "survey", bool(user, "surveyDone") ? null : seed.get("survey"));
    }

    List<Session> bookedSessions(JsonObject booking) {
        List<Session> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement t : arr(booking, "tickets")) {
            String alloc = str(t.getAsJsonObject(), "allocationID");
            JsonObject al = allocations.containsKey(alloc) ? allocations.get(alloc) : trialClasses.get(alloc);
            for (Session s : sessions(al)) if (seen.add(s.id)) list.add(s);
        }
        list.sort(Comparator.comparing(s -> s.start));
        return list;
    }

    Session nextBookedSession(JsonObject booking) {
        for (Session s : bookedSessions(booking)) if (s.end.isAfter(now())) return s;
        return null;
    }

    /** POST events/{id}/free-trials/: one place in the chosen trial class. */
    void requestFreeTrial(JsonObject a, JsonObject body, JsonObject user) {
        String classID = str(body, "id");
        JsonObject tc = classID == null ? null : trialClasses.get(classID.toLowerCase(Locale.UK));
        if (tc == null || !str(tc, "activityID").equals(str(a, "id"))) throw bad("Unknown class", "Please choose one of the free trial classes.");
        if (!open(tc)) throw bad("No longer available", "That trial class has already taken place.");
        if (remaining.get(str(tc, "id")) <= 0) throw bad("Not enough places", "Sorry, that trial class is full.");
        JsonObject responses = body.has("responses") && body.get("responses").isJsonObject() ? body.getAsJsonObject("responses") : new JsonObject();
        JsonObject answers = responses.has("user") && responses.get("user").isJsonObject() ? responses.getAsJsonObject("user") : new JsonObject();
        String email = str(answers, EMAIL_Q) != null ? str(answers, EMAIL_Q) : str(user, "email");
        for (JsonObject b : bookings) {
            if ("trial".equals(str(b, "payment")) && str(a, "id").equals(str(b, "activityID")) && email != null && email.equalsIgnoreCase(str(b, "email"))) {
                throw bad("Trial already booked", "You've already booked a free trial of this activity.");
            }
        }
        take(str(tc, "id"), 1);
        JsonObject line = o("allocationID", str(tc, "id"), "label", "Free trial", "price", "0.00", "quantity", 1);
        bookings.add(o("id", UUID.randomUUID().toString(), "userKey", str(user, "key"), "activityID", str(a, "id"), "created", iso(now()),
                "status", "Free trial requested", "tickets", a(Collections.singletonList(line)), "total", "0.00", "paid", "0.00", "payment", "trial",
                "email", email, "customerName", ((str(answers, FIRST_Q) == null ? "" : str(answers, FIRST_Q)) + " " + (str(answers, LAST_Q) == null ? "" : str(answers, LAST_Q))).trim(),
                "responses", responses, "children", arr(responses, "child"), "acceptedWaiver", body.get("acceptedWaiver")));
    }

    List<JsonObject> userBookings(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user == null) return list;
        for (JsonObject b : bookings) if (str(b, "userKey").equals(str(user, "key"))) list.add(b);
        return list;
    }

    JsonObject bookedTickets(JsonObject user) {
        JsonArray upcoming = new JsonArray(), history = new JsonArray();
        List<JsonObject> mine = userBookings(user);
        mine.sort(Comparator.comparing((JsonObject b) -> str(b, "created")).reversed());
        for (JsonObject b : mine) {
            JsonObject a = activities.get(str(b, "activityID"));
            Session next = nextBookedSession(b);
            if (next != null) {
                JsonArray inst = new JsonArray();
                for (Session s : bookedSessions(b)) if (s.end.isAfter(now())) inst.add(instance(s));
                upcoming.add(o("calendarInstances", inst, "imageURL", image(a), "name", str(a, "name"), "nextDate", iso(next.start),
                        "note", str(b, "status"), "orderURL", "https://basket.site.example/orders/" + str(b, "id") + "/", "shareURL", shareURL(a),
                        "venue", str(venues.get(str(a, "venueID")), "name")));
            } else {
                history.add(o("name", str(a, "name"), "orderDate", str(b, "created"), "orderURL", "https://basket.site.example/orders/" + str(b, "id") + "/",
                        "status", str(b, "status"), "totalPrice", "£" + (b.has("paid") ? str(b, "paid") : str(b, "total"))));
            }
        }
        return o("history", o("bookings", history), "upcoming", upcoming);
    }

    JsonObject bookedTicket(JsonObject user, String id) {
        JsonObject b = null;
        for (JsonObject x : userBookings(user)) if (str(x, "id").equalsIgnoreCase(id)) b = x;
        if (b == null) throw notFound("That booking");
        JsonObject a = activities.get(str(b, "activityID"));
        JsonObject org = organisers.get(str(a, "organiserID"));
        JsonArray items = new JsonArray(), formatted = new JsonArray(), instances = new JsonArray(), attendees = new JsonArray();
        for (JsonElement t : arr(b, "tickets")) {
            JsonObject l = t.getAsJsonObject();
            BigDecimal sum = new BigDecimal(str(l, "price")).multiply(new BigDecimal(l.get("quantity").getAsInt()));
            items.add(o("title", str(l, "label"), "quantity", l.get("quantity"), "price", "£" + money(sum)));
        }
        if (b.has("promotionID")) {
            BigDecimal off = new BigDecimal(str(b, "total")).subtract(new BigDecimal(str(b, "paid")));
            items.add(o("title", "Discount", "quantity", 1, "price", "-£" + money(off)));
        }
        for (Session s : bookedSessions(b)) {
            formatted.add(day(s.start.toLocalDate()) + ", " + time(s.start) + " – " + time(s.end));
            instances.add(instance(s));
        }
        for (JsonElement c : arr(b, "children")) {
            JsonObject r = c.getAsJsonObject();
            String dob = str(r, CHILD_DOB_Q);
            attendees.add(o("firstName", str(r, CHILD_FIRST_Q), "lastName", str(r, CHILD_LAST_Q),
                    "dateOfBirth", dob == null ? null : iso(LocalDate.parse(dob.substring(0, 10)).atStartOfDay(ZoneOffset.UTC))));
        }
        return o("id", str(b, "id"), "status", str(b, "status"), "date", str(b, "created"),
                "activity", o("id", str(a, "id"), "name", str(a, "name"), "venue", str(venues.get(str(a, "venueID")), "name"),
                        "shareURL", shareURL(a), "formattedDates", formatted),
                "organiser", o("id", str(org, "id"), "name", str(org, "name"), "refundPolicyMessage", refundPolicy(org)),
                "customerName", str(b, "customerName"), "items", items, "totalPrice", "£" + (b.has("paid") ? str(b, "paid") : str(b, "total")),
                "attendees", attendees, "calendarInstances", instances);
    }

    // ---------------------------------------------------------------- users

    JsonObject newUser(String id, boolean guest) {
        JsonObject u = o("key", id, "id", guest ? null : id, "guest", guest, "ageRanges", new JsonArray(), "children", new JsonArray(),
                "cards", new JsonArray(), "saved", new JsonArray(), "notifications", true, "newsletter", false, "created", iso(now()));
        users.put(id, u);
        return u;
    }

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users.values()) if (!bool(u, "guest") && email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    JsonObject userBy(String key, String value) {
        if (value == null || value.trim().isEmpty()) return null;
        for (JsonObject u : users.values()) if (value.equals(str(u, key))) return u;
        return null;
    }

    JsonObject card(JsonObject user, String id) {
        for (JsonElement c : arr(user, "cards")) if (str(c.getAsJsonObject(), "id").equalsIgnoreCase(id)) return c.getAsJsonObject();
        return null;
    }

    /** A saved card from a payment token: its brand and last four digits are read from the token. */
    JsonObject addCard(JsonObject user, String token) {
        if (token == null || token.trim().isEmpty()) throw bad("No card", "The card details could not be read.");
        String t = token.toLowerCase(Locale.UK);
        String brand = t.contains("master") ? "MasterCard" : t.contains("amex") ? "American Express" : "Visa";
        String digits = token.replaceAll("\\D", "");
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : String.format("%04d", Math.abs(token.hashCode()) % 10000);
        for (JsonElement c : arr(user, "cards")) {
            if (str(c.getAsJsonObject(), "last4").equals(last4) && str(c.getAsJsonObject(), "brand").equals(brand)) return c.getAsJsonObject();
        }
        JsonObject card = o("id", UUID.randomUUID().toString(), "brand", brand, "last4", last4,
                "expiry", iso(today.plusYears(3).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC)));
        user.getAsJsonArray("cards").add(card);
        return card;
    }

    JsonObject childJson(JsonObject c) {
        JsonObject r = c.getAsJsonObject("responses");
        String name = ((str(r, CHILD_FIRST_Q) == null ? "" : str(r, CHILD_FIRST_Q)) + " " + (str(r, CHILD_LAST_Q) == null ? "" : str(r, CHILD_LAST_Q))).trim();
        String info = null;
        if (str(r, CHILD_DOB_Q) != null) {
            try {
                LocalDate dob = LocalDate.parse(str(r, CHILD_DOB_Q).substring(0, 10));
                long months = ChronoUnit.MONTHS.between(dob, today);
                info = months < 24 ? months + " months old" : (months / 12) + " years old";
            } catch (RuntimeException ignored) {
                info = null;
            }
        }
        return o("id", str(c, "id"), "name", name.isEmpty() ? null : name, "info", info, "responses", r);
    }

    /** Classes are offered unless the user's home area is one marked without them. */
    boolean classesEnabled(JsonObject u) {
        JsonObject place = placeFor(str(u, "postcode"));
        return place == null || !place.has("classesEnabled") || place.get("classesEnabled").getAsBoolean();
    }

    JsonObject userJson(JsonObject u) {
        JsonArray cards = new JsonArray();
        for (JsonElement c : arr(u, "cards")) cards.add(c);
        int upcoming = 0, booked = 0;
        for (JsonObject b : userBookings(u)) {
            booked++;
            if (nextBookedSession(b) != null) upcoming++;
        }
        JsonObject prompt = null;
        if (u.has("reviewPrompt") && u.get("reviewPrompt").isJsonObject()) {
            JsonObject p = u.getAsJsonObject("reviewPrompt");
            JsonObject b = null;
            for (JsonObject x : bookings) if (str(x, "id").equals(str(p, "saleID"))) b = x;
            if (b != null) {
                JsonObject a = activities.get(str(b, "activityID"));
                List<Session> s = bookedSessions(b);
                JsonObject opts = seed.getAsJsonObject("reviewOptions");
                prompt = o("id", str(p, "id"), "saleID", str(p, "saleID"), "activityName", str(a, "name"), "customerName", str(u, "firstName"),
                        "dateString", s.isEmpty() ? null : day(s.get(0).start.toLocalDate()), "imageURL", image(a),
                        "positiveOptions", opts.get("positive"), "negativeOptions", opts.get("negative"));
            }
        }
        JsonObject promo = u.has("promotionCode") ? promotion(str(u, "promotionCode")) : null;
        return o("id", str(u, "id"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"), "email", str(u, "email"),
                "areaName", str(u, "areaName"), "ageRanges", u.get("ageRanges"), "lastUpdate", str(u, "updated"),
                "classesEnabled", classesEnabled(u), "notifications", bool(u, "notifications"), "newsletter", bool(u, "newsletter"),
                "postcode", str(u, "postcode"), "showNPS", booked > 0 && !bool(u, "npsDone"),
                "postcodeLatitude", u.has("latitude") ? u.get("latitude") : 0.0, "postcodeLongitude", u.has("longitude") ? u.get("longitude") : 0.0,
                "ageCheckRequired", arr(u, "ageRanges").size() == 0, "hasPassword", u.has("passwordHash"),
                "cards", cards, "upcomingTickets", upcoming, "promotion", promo != null && promotionLive(promo) ? promotionJson(promo, null) : null,
                "shareText", str(seed, "shareText"), "shareURL", str(seed, "shareURL"), "reviewPrompt", prompt,
                "survey", !bool(u, "surveyDone") ? seed.get("survey") : null);
    }

    // ---------------------------------------------------------------- reviews sent by the app

    JsonObject activityReview(JsonObject user, String promptID, JsonObject body) {
        JsonObject p = user.has("reviewPrompt") && user.get("reviewPrompt").isJsonObject() ? user.getAsJsonObject("reviewPrompt") : null;
        String saleID = str(body, "saleID");
        JsonObject b = null;
        for (JsonObject x : userBookings(user)) if (str(x, "id").equalsIgnoreCase(saleID != null ? saleID : p == null ? "" : str(p, "saleID"))) b = x;
        if (b == null) throw notFound("That booking");
        int stars = body.has("starRating") ? body.get("starRating").getAsInt() : 0;
        // No stars: the user missed the activity. The prompt goes, no review is written.
        if (stars < 0 || stars > 5) throw bad("Star rating", "Please give between one and five stars.");
        JsonObject a = activities.get(str(b, "activityID"));
        int adults = 0, children = 0;
        for (JsonElement t : arr(b, "tickets")) {
            JsonObject l = t.getAsJsonObject();
            int q = l.get("quantity").getAsInt();
            adults += q * (l.has("adults") ? l.get("adults").getAsInt() : 0);
            children += q * (l.has("children") ? l.get("children").getAsInt() : 1);
        }
        String last = str(user, "lastName");
        // The steps of one review (stars, then options, then the comment) update the sale's review.
        JsonObject earlier = null;
        for (JsonObject r : reviews) if (str(b, "id").equals(str(r, "saleID"))) earlier = r;
        if (stars > 0) {
            reviews.remove(earlier);
            reviews.add(o("id", earlier != null ? str(earlier, "id") : UUID.randomUUID().toString(), "promptID", promptID, "saleID", str(b, "id"), "organiserID", str(a, "organiserID"),
                    "activityID", str(a, "id"), "author", bool(body, "is_anonymous") ? "Anonymous"
                            : str(user, "firstName") + (last == null || last.isEmpty() ? "" : " " + last.charAt(0) + "."),
                    "starRating", stars, "comment", str(body, "comment") != null || earlier == null ? str(body, "comment") : str(earlier, "comment"),
                    "date", today.toString(), "verified", true,
                    "attendees", adults + (adults == 1 ? " adult, " : " adults, ") + children + (children == 1 ? " child" : " children"),
                    "optionIDs", body.has("optionIDs") && body.get("optionIDs").isJsonArray() ? body.get("optionIDs")
                            : earlier != null ? earlier.get("optionIDs") : new JsonArray()));
        }
        user.remove("reviewPrompt");
        JsonArray venueOptions = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("venueReviewOptions")) {
            JsonObject op = e.getAsJsonObject();
            venueOptions.add(o("id", str(op, "id"), "title", str(op, "title"), "starRating", 0));
        }
        return o("venueReviewPrompt", o("id", str(a, "venueID"), "optionIDs", venueOptions));
    }

    void venueReview(JsonObject user, String venueID, JsonObject body) {
        if (!venues.containsKey(venueID.toLowerCase(Locale.UK))) throw notFound("That venue");
        JsonArray list = arr(body, "reviews");
        if (list.size() == 0) throw bad("No ratings", "Please rate at least one thing about the venue.");
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            int stars = r.has("starRating") ? r.get("starRating").getAsInt() : 0;
            if (stars < 1 || stars > 5 || str(r, "optionID") == null) throw bad("Star rating", "Each venue rating needs one to five stars.");
            venueReviews.add(o("venueID", venueID.toLowerCase(Locale.UK), "optionID", str(r, "optionID"), "starRating", stars, "userKey", str(user, "key")));
        }
        user.remove("reviewPrompt");
    }

    List<JsonElement> kept(String kind) {
        return kept.computeIfAbsent(kind, k -> new ArrayList<>());
    }
}
