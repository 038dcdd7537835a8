/*
 * Stands in for the app's REST backend (ApiClient's host), which can't be had here: an HTTP server on
 * 127.0.0.1 (JDK httpserver + Gson) with in-memory state, serving the endpoints the app calls with the
 * rules their callers imply, and the weather call from weather.json beside this file. It sends no pushes.
 */
package com.norrorel.locationsharing.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** The enter/exit log's time format, as EventsAdapter parses it. */
    private static final DateTimeFormatter VISIT =
            DateTimeFormatter.ofPattern("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final String ACTIVE = "active", PENDING = "pending", BLOCKED = "blocked";
    private static final String SHORTENER = "/api/v1/urlshortener/circle/", MEDIA = "/media/";
    private static final Set<String> PUBLIC = Set.of(
            "POST /api/v1/social-network-signup/google", "GET /data/2.5/onecall");

    static final class User {
        long id;
        String username, name, email, phone, pic = "", token, deviceId, fcmToken, lat = "", lng = "", updated = "";
        boolean kid;
        Integer battery;
        Double speed;
        final List<JsonObject> history = new ArrayList<>(), logs = new ArrayList<>();
        final Map<Long, Alert> batteryAlerts = new HashMap<>(), speedAlerts = new HashMap<>();
    }

    /** One watcher's alert setting about one member. */
    static final class Alert {
        boolean on;
        int limit;
        Alert(int limit) { this.limit = limit; }
    }

    static final class Member {
        String status;
        boolean admin, sharing = true;
        Member(String status, boolean admin) { this.status = status; this.admin = admin; }
    }

    static final class Circle {
        String code, name, type, createdAt, shortCode;
        long createdBy;
        Instant shortExpiry;
        final Map<Long, Member> members = new LinkedHashMap<>();
    }

    static final class Place {
        int id;
        long createdBy;
        String circle, name, icon, address, lat, lng, radius, createdAt;
        boolean notifyAll;
        final Map<Long, Boolean> alerts = new HashMap<>(), show = new HashMap<>();
    }

    /** A stay of a user at a place: opened by an enter, closed by the next exit. */
    static final class Visit {
        long user;
        Place place;
        String entryTime, entryLat, entryLng, exitTime = "", exitLat = "", exitLng = "";
    }

    record Media(String type, byte[] bytes) {}

    record Part(String type, String filename, byte[] data) {}

    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject data;
        Fail(int code, String message, JsonObject data) { super(message, null, false, false); this.code = code; this.data = data; }
        Fail(String message) { this(400, message, null); }
    }

    /** One request: the caller, the JSON body, the multipart parts and the query. */
    final class Req {
        final HttpExchange ex;
        final byte[] raw;
        User user;
        private JsonObject json;

        Req(HttpExchange ex, byte[] raw) { this.ex = ex; this.raw = raw; }

        String s(String key) {
            if (json == null) {
                JsonElement e;
                try { e = JsonParser.parseString(new String(raw, UTF_8)); } catch (RuntimeException x) { e = null; }
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            JsonElement v = json.get(key);
            return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString().trim() : v.toString();
        }

        double num(String key) {
            try { return Double.parseDouble(s(key)); } catch (NumberFormatException e) {
                throw new Fail(400, "Invalid " + key, obj(key, List.of("A valid number is required.")));
            }
        }

        String q(String key) {
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), UTF_8).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            }
            return "";
        }

        Map<String, Part> parts() {
            Map<String, Part> parts = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (!b.find()) return parts;
            byte[] delimiter = ("--" + b.group(1)).getBytes(ISO_8859_1);
            for (int at = indexOf(raw, delimiter, 0), next; at >= 0; at = next) {
                int start = at + delimiter.length + 2;
                next = indexOf(raw, delimiter, start);
                int head = indexOf(raw, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(raw, start, head - start, UTF_8);
                parts.put(find(headers, ";\\s*name=\"([^\"]*)\""), new Part(find(headers, "(?i)content-type:\\s*(\\S+)"),
                        find(headers, "filename=\"([^\"]*)\""), Arrays.copyOfRange(raw, head + 4, next - 2)));
            }
            return parts;
        }
    }

    private final HttpServer http;
    private final JsonArray weather;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Circle> circles = new LinkedHashMap<>();
    private final Map<Integer, Place> places = new LinkedHashMap<>();
    private final List<Visit> visits = new ArrayList<>();
    private final Map<String, Media> media = new HashMap<>();
    private long nextUser = 1;
    private int nextPlace = 1, nextMedia = 1;

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    private BackendServer(int port) throws IOException {
        weather = loadWeather();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static JsonArray loadWeather() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("weather.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/com/norrorel/locationsharing/backend/weather.json"));
        try (InputStreamReader reader = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    // ---- router ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = ex.getRequestMethod() + " " + (path.startsWith(SHORTENER) ? SHORTENER : path);
            byte[] raw = ex.getRequestBody().readAllBytes();
            int code = 200;
            JsonObject reply;
            synchronized (this) {
                Media m = path.startsWith(MEDIA) ? media.get(path.substring(MEDIA.length())) : null;
                if (m != null) {
                    send(ex, 200, m.type(), m.bytes());
                    return;
                }
                try {
                    Function<Req, JsonObject> route = routes.get(key);
                    if (route == null) throw new Fail(404, "Not found", null);
                    Req r = new Req(ex, raw);
                    if (!PUBLIC.contains(key)) r.user = caller(ex);
                    reply = route.apply(r);
                } catch (Fail f) {
                    code = f.code;
                    reply = obj("status", "error", "message", f.getMessage());
                    if (f.data != null) reply.add("data", f.data);
                } catch (RuntimeException e) {
                    code = 500;
                    reply = obj("status", "error", "message", String.valueOf(e));
                }
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private void on(String key, Function<Req, JsonObject> route) { routes.put(key, route); }

    private void routes() {
        on("POST /api/v1/social-network-signup/google", this::signup);
        on("PUT /api/v1/user/firebase-token", r -> {
            r.user.fcmToken = required(r, "firebase_token");
            return ok(obj());
        });
        on("GET " + SHORTENER, r -> {
            Circle c = circle(r.ex.getRequestURI().getPath().substring(SHORTENER.length()), r.user);
            return obj("status", "success", "short_url", url() + "/join/" + c.code, "circlecode", c.code);
        });
        on("GET /api/v1/user/logout", r -> {
            tokens.remove(r.user.token);
            r.user.token = null;
            return ok(obj());
        });
        on("DELETE /api/v1/user/delete-account", this::deleteAccount);
        on("PUT /api/v1/user/profile-edit", r -> {
            if (!r.s("name").isEmpty()) r.user.name = atLeast(r, "name", 3);
            else r.user.phone = atLeast(r, "phone", 9);
            return ok(obj("user", person(r.user)));
        });
        on("PUT /api/v1/user/profile-image", r -> ok(obj("user", photo(r, r.user))));
        on("POST /api/v1/subscriptions/validate-subscription", r -> {
            throw new Fail(402, "Subscription is not valid", null);
        });

        on("GET /api/v1/circles/", r -> ok(obj("circles", each(mine(r.user), c -> circleInfo(c, r.user)),
                "user", obj("username", r.user.username, "name", r.user.name, "email", r.user.email, "phone", r.user.phone))));
        on("GET /api/v1/circles/circle-roster", r -> ok(obj("circles", each(mine(r.user), c -> {
            JsonObject o = circleInfo(c, r.user);
            o.add("circle_members", each(actives(c), u -> member(c, u)));
            return o;
        }))));
        on("POST /api/v1/circles/members", r -> {
            Circle c = circle(r);
            return ok(obj("circle_info", circleInfo(c, r.user), "circle_members", each(actives(c), u -> member(c, u))));
        });
        on("POST /api/v1/circles/new-circle", r -> {
            Circle c = newCircle(r.user, atLeast(r, "circle_name", 3), r.s("circle_type").isEmpty() ? "personal" : r.s("circle_type"));
            return ok(obj("circle", circleInfo(c, r.user)));
        });
        on("PUT /api/v1/circles/rename-circle", r -> {
            Circle c = admin(r);
            c.name = atLeast(r, "circle_name", 3);
            return ok(obj("circle", circleInfo(c, r.user)));
        });
        on("POST /api/v1/circles/delete-circle", r -> {
            Circle c = admin(r);
            tell(c, r.user, "member_delete", "Circle deleted", c.name + " was deleted by " + r.user.name);
            deleteCircle(c);
            return ok(obj());
        });
        on("POST /api/v1/circles/leave-circle", r -> {
            Circle c = find(r.s("circle_code"));
            if (!c.members.containsKey(r.user.id)) throw new Fail("Invalid operation");
            leave(c, r.user);
            return ok(obj());
        });
        on("POST /api/v1/circles/member-join", this::join);
        on("POST /api/v2/circles/pending-requests", r -> {
            Circle c = admin(r);
            List<User> asking = new ArrayList<>();
            c.members.forEach((id, m) -> { if (!ACTIVE.equals(m.status)) asking.add(users.get(id)); });
            return ok(obj("circle_members", each(asking, u -> member(c, u))));
        });
        on("POST /api/v1/circles/approve-member", r -> {
            Circle c = admin(r);
            User t = target(c, r.s("username"), false);
            if (!active(c, t)) {
                Member m = c.members.remove(t.id);
                m.status = ACTIVE;
                c.members.put(t.id, m); // a circle's members stand in the order they joined
                log(t, "member_approve", "Request approved", "You joined " + c.name);
                tell(c, t, "new_member", "New member", t.name + " joined " + c.name);
            }
            return ok(obj());
        });
        on("POST /api/v1/circles/block-member", r -> {
            Circle c = admin(r);
            User t = target(c, r.s("username"), false);
            c.members.get(t.id).status = BLOCKED;
            log(t, "block_member", "Request declined", "Your request to join " + c.name + " was declined");
            return ok(obj());
        });
        on("POST /api/v1/circles/remove-member", r -> {
            Circle c = admin(r);
            User t = target(c, r.s("username"), false);
            c.members.remove(t.id);
            log(t, "member_delete", "Removed from circle", "You were removed from " + c.name);
            tell(c, r.user, "member_delete", "Member removed", t.name + " was removed from " + c.name);
            return ok(obj());
        });
        on("PUT /api/v1/user-location/share/enable", r -> share(r, true));
        on("PUT /api/v1/user-location/share/disable", r -> share(r, false));
        on("POST /api/v1/kid/circle-short-code", r -> {
            Circle c = circle(r);
            if (c.shortCode == null || c.shortExpiry.isBefore(Instant.now())) {
                c.shortCode = newCode();
                c.shortExpiry = Instant.now().plus(1, ChronoUnit.DAYS);
            }
            return ok(obj("circle_short_code", c.shortCode, "expiration_time", ISO.format(c.shortExpiry)));
        });

        on("PUT /api/v1/user-location/validate-device-id", r -> {
            User u = r.user;
            if (!r.s("device_id").equals(u.deviceId)) {
                throw new Fail(400, "Device id does not match", obj("device_id", List.of("This account is signed in on another device.")));
            }
            double lat = r.num("lat"), lng = r.num("lng");
            u.lat = String.valueOf(lat);
            u.lng = String.valueOf(lng);
            u.updated = now();
            u.history.add(obj("lat", u.lat, "lng", u.lng, "updated", u.updated));
            if (u.history.size() > 1000) u.history.remove(0);
            return ok(obj());
        });
        on("POST /api/v1/user-location/circle-members", r -> {
            Circle c = circle(r);
            return ok(obj("circle_info", circleInfo(c, r.user), "circle_members", each(actives(c), u -> located(c, u))));
        });
        on("POST /api/v1/user-location/live-tracking", r -> {
            Circle c = circle(r);
            JsonObject o = located(c, target(c, r.s("username"), true));
            return ok(obj("location_info", obj("lat", o.get("lat"), "lng", o.get("lng"), "updated", o.get("updated"))));
        });
        on("POST /api/v1/user-location/location-history", r -> {
            Circle c = circle(r);
            User t = target(c, r.s("username"), true);
            return ok(obj("locations_history", c.members.get(t.id).sharing ? t.history : List.of()));
        });

        on("GET /api/v1/circle-places/all-circles", r -> {
            List<Place> list = new ArrayList<>();
            for (Circle c : mine(r.user)) list.addAll(placesOf(c));
            return ok(places(list, r.user));
        });
        on("POST /api/v1/circle-places/places", r -> ok(places(placesOf(circle(r)), r.user)));
        on("POST /api/v1/circle-places/create", this::createPlace);
        on("POST /api/v1/circle-places/delete", r -> {
            Circle c = circle(r);
            Place p = place(r, c);
            if (p.createdBy != r.user.id && !c.members.get(r.user.id).admin) throw new Fail("Invalid operation");
            places.remove(p.id);
            visits.removeIf(v -> v.place == p);
            return ok(obj());
        });
        on("PUT /api/v1/circle-places/update-alert-pref", r -> {
            place(r, circle(r)).alerts.put(r.user.id, Boolean.parseBoolean(r.s("get_alerts_flag")));
            return ok(obj());
        });
        on("PUT /api/v1/circle-places/update-showmap-pref", r -> {
            place(r, circle(r)).show.put(r.user.id, Boolean.parseBoolean(r.s("show_on_my_map_flag")));
            return ok(obj());
        });
        on("POST /api/v1/geofence/notification", this::geofence);
        on("POST /api/v1/geofence/user-places/enter-exit", r -> {
            User t = mate(r);
            List<JsonObject> logs = new ArrayList<>();
            for (Visit v : visits) {
                if (v.user == t.id && mine(r.user).contains(circles.get(v.place.circle))) {
                    logs.add(0, obj("place_id", String.valueOf(v.place.id), "place_name", v.place.name, "entry_time", v.entryTime,
                            "exit_time", v.exitTime, "entry_lat", v.entryLat, "entry_lng", v.entryLng, "exit_lat", v.exitLat, "exit_lng", v.exitLng));
                }
            }
            return ok(obj("logs", logs));
        });

        on("GET /api/v1/notification/logs", r -> {
            List<JsonObject> list = new ArrayList<>(r.user.logs);
            Collections.reverse(list);
            return ok(list);
        });
        on("POST /api/v1/notification/chat-nofifier", r -> {
            circle(r);
            required(r, "message");
            return ok(obj());
        });
        on("POST /api/v1/battery-notifier/members", r -> {
            Circle c = circle(r);
            return ok(obj("circle_info", circleInfo(c, r.user), "circle_members", each(others(c, r.user), u -> {
                Alert a = r.user.batteryAlerts.getOrDefault(u.id, new Alert(20));
                return obj("username", u.username, "name", u.name, "user_profile_pic", u.pic, "alert_flag", a.on, "limit", a.limit);
            })));
        });
        on("POST /api/v1/over-speed-alert/circle-members", r -> {
            Circle c = circle(r);
            return ok(obj("circle_info", circleInfo(c, r.user), "circle_members", each(others(c, r.user), u -> {
                Alert a = r.user.speedAlerts.getOrDefault(u.id, new Alert(80));
                return obj("username", u.username, "name", u.name, "user_profile_pic", u.pic, "over_speed_alert_flag", a.on, "speed_limit", a.limit);
            })));
        });
        on("PUT /api/v1/battery-notifier/user", r -> {
            Alert a = r.user.batteryAlerts.computeIfAbsent(mate(r).id, id -> new Alert(20));
            a.on = Boolean.parseBoolean(r.s("alert_flag"));
            a.limit = (int) Math.round(r.num("limit"));
            return ok(obj());
        });
        on("PUT /api/v1/over-speed-alert/user", r -> {
            Alert a = r.user.speedAlerts.computeIfAbsent(mate(r).id, id -> new Alert(80));
            a.on = Boolean.parseBoolean(r.s("over_speed_alert_flag"));
            a.limit = (int) Math.round(r.num("speed_limit"));
            return ok(obj());
        });
        on("POST /api/v1/notification/battery-nofifier", r -> {
            User u = r.user;
            int level = (int) Math.round(r.num("battery_percent"));
            for (User w : mates(u)) {
                Alert a = w.batteryAlerts.get(u.id);
                if (a != null && a.on && level <= a.limit && (u.battery == null || u.battery > a.limit)) {
                    log(w, "battery_alert", "Low battery", u.name + "'s battery is at " + level + "%");
                }
            }
            u.battery = level;
            return ok(obj());
        });
        on("POST /api/v1/notification/overspeedalert", r -> {
            User u = r.user;
            double speed = r.num("speed");
            for (User w : mates(u)) {
                Alert a = w.speedAlerts.get(u.id);
                if (a != null && a.on && speed > a.limit && (u.speed == null || u.speed <= a.limit)) {
                    log(w, "overspeed_alert", "Over speed", u.name + " is moving at " + Math.round(speed) + " km/h");
                }
            }
            u.speed = speed;
            return ok(obj());
        });

        on("GET /api/v1/kid/kids-list", r -> {
            Map<User, String> kids = new LinkedHashMap<>();
            for (Circle c : mine(r.user)) for (User k : others(c, r.user)) if (k.kid) kids.putIfAbsent(k, c.code);
            return ok(obj("kids", each(kids.keySet(), k -> {
                JsonObject o = person(k);
                o.addProperty("chat_code", kids.get(k));
                return o;
            })));
        });
        on("POST /api/v1/kid/parent-list", r -> {
            User kid = mate(r);
            Set<User> parents = new LinkedHashSet<>();
            for (Circle c : mine(r.user)) if (actives(c).contains(kid)) for (User p : actives(c)) if (!p.kid) parents.add(p);
            return ok(obj("parents", each(parents, this::person)));
        });
        on("PUT /api/v1/kid/kid-profile", r -> {
            User kid = kid(r, r.s("username"));
            kid.name = atLeast(r, "name", 3);
            return ok(obj("user", obj("name", kid.name, "username", kid.username)));
        });
        on("PUT /api/v1/kid/kid-photo", r -> {
            Part name = r.parts().get("username");
            return ok(obj("user", photo(r, kid(r, name == null ? "" : new String(name.data(), UTF_8).trim()))));
        });
        on("GET /api/v1/parent/chat-groups", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Circle c : mine(r.user)) {
                List<User> kids = others(c, r.user).stream().filter(u -> u.kid).toList();
                if (kids.isEmpty()) rows.add(obj("name", c.name, "type", "circle", "chat_code", c.code));
                for (User k : kids) rows.add(obj("name", k.name, "type", "kid", "chat_code", c.code));
            }
            return ok(rows);
        });

        on("GET /data/2.5/onecall", this::weather);
    }

    // ---- endpoints with more to them ----

    /** Keyed by email: a new account gets a personal circle; a known one a fresh token and device id. */
    private JsonObject signup(Req r) {
        String email = r.s("email").toLowerCase(Locale.ROOT);
        required(r, "access_token");
        if (email.isEmpty()) throw new Fail(400, "Email is required", null);
        User u = users.values().stream().filter(x -> x.email.equals(email)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.username = "user" + u.id;
            u.email = email;
            u.name = r.s("name").isEmpty() ? email.replaceAll("@.*", "") : r.s("name");
            u.phone = r.s("phone");
            u.pic = url() + MEDIA + "default.png"; // the app loads every member's picture; none is blank
            users.put(u.id, u);
        }
        tokens.remove(u.token);
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        u.token = String.format("%040x", new java.math.BigInteger(1, bytes));
        tokens.put(u.token, u.id);
        u.deviceId = r.s("device_id");
        u.fcmToken = r.s("firebase_token");
        List<Circle> own = mine(u);
        Circle home = own.isEmpty() ? newCircle(u, u.name, "personal") : own.get(0);
        return ok(obj("user", obj("user_id", u.id, "username", u.username, "token", u.token, "circle_code", home.code)));
    }

    private JsonObject join(Req r) {
        String code = r.s("circle_code").toUpperCase(Locale.ROOT);
        Circle c = find(code);
        if (c.members.containsKey(r.user.id)) throw new Fail("duplicate request");
        if (code.equals(c.shortCode)) r.user.kid = true;
        c.members.put(r.user.id, new Member(PENDING, false));
        for (User a : actives(c)) {
            if (c.members.get(a.id).admin) log(a, "member_join", "Join request", r.user.name + " asks to join " + c.name);
        }
        return ok(obj());
    }

    private JsonObject createPlace(Req r) {
        Circle c = circle(r);
        Place p = new Place();
        p.name = required(r, "place_name");
        p.lat = String.valueOf(r.num("lat"));
        p.lng = String.valueOf(r.num("lng"));
        p.id = nextPlace++;
        p.createdBy = r.user.id;
        p.circle = c.code;
        p.icon = r.s("place_icon").isEmpty() ? "home_icon" : r.s("place_icon");
        p.address = r.s("address");
        p.radius = r.s("radius").isEmpty() ? "500" : r.s("radius");
        p.notifyAll = !"false".equalsIgnoreCase(r.s("notify_all_flag"));
        p.createdAt = now();
        places.put(p.id, p);
        tell(c, r.user, "place_create", "New place", r.user.name + " added " + p.name + " to " + c.name);
        return ok(obj("place", place(p)));
    }

    /** An enter opens a visit of (user, place), the next exit closes it; a status naming neither alternates. */
    private JsonObject geofence(Req r) {
        Circle c = circle(r);
        Place p = place(r, c);
        String status = r.s("status").toLowerCase(Locale.ROOT);
        Visit open = null;
        for (Visit v : visits) if (v.user == r.user.id && v.place == p && v.exitTime.isEmpty()) open = v;
        boolean exit = status.contains("exit") || !status.contains("enter") && open != null;
        String lat = r.s("lat").isEmpty() ? p.lat : r.s("lat"), lng = r.s("lng").isEmpty() ? p.lng : r.s("lng");
        String time = VISIT.format(Instant.now());
        if (exit && open != null) {
            open.exitTime = time;
            open.exitLat = lat;
            open.exitLng = lng;
        } else if (!exit && open == null) {
            Visit v = new Visit();
            v.user = r.user.id;
            v.place = p;
            v.entryTime = time;
            v.entryLat = lat;
            v.entryLng = lng;
            visits.add(v);
        }
        String title = r.s("title").isEmpty() ? (exit ? "exit" : "enter") : r.s("title");
        String body = r.s("body").isEmpty() ? r.user.name + (exit ? " left " : " arrived at ") + p.name : r.s("body");
        for (User u : others(c, r.user)) if (p.alerts.getOrDefault(u.id, p.notifyAll)) log(u, "geofence_alert", title, body);
        return ok(obj());
    }

    private JsonObject deleteAccount(Req r) {
        User u = r.user;
        for (Circle c : new ArrayList<>(circles.values())) if (c.members.containsKey(u.id)) leave(c, u);
        visits.removeIf(v -> v.user == u.id);
        tokens.remove(u.token);
        users.remove(u.id);
        return ok(obj());
    }

    /** The entry of weather.json nearest the asked point; its temperature is metric. */
    private JsonObject weather(Req r) {
        // Any non-empty appid is accepted here, whereas OpenWeatherMap's One Call API answers 401
        // for a key it does not know. Errors also come back in this server's status/message shape
        // rather than OpenWeatherMap's cod/message body.
        if (r.q("appid").isEmpty()) throw new Fail(401, "Invalid API key", null);
        double lat, lon;
        // Any parseable number is taken, even outside -90..90 or -180..180. OpenWeatherMap rejects
        // such a point with 400 "wrong latitude" or "wrong longitude".
        try {
            lat = Double.parseDouble(r.q("lat"));
            lon = Double.parseDouble(r.q("lon"));
        } catch (NumberFormatException e) {
            throw new Fail("wrong latitude or longitude");
        }
        // The readings are fixed and not live. The temperature is that of the weather.json entry
        // nearest the asked point, found by comparing the haversine term a directly, which grows
        // with distance. Every call for the same point gets the same value, while OpenWeatherMap
        // reports the current conditions there.
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : weather) {
            JsonObject w = e.getAsJsonObject();
            double dLat = Math.toRadians(w.get("lat").getAsDouble() - lat), dLon = Math.toRadians(w.get("lon").getAsDouble() - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(w.get("lat").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = w;
            }
        }
        double temp = best.get("temp").getAsDouble();
        if ("imperial".equals(r.q("units"))) temp = temp * 9 / 5 + 32;
        else if (!"metric".equals(r.q("units"))) temp = temp + 273.15;
        // Only lat and lon as sent, a fixed UTC timezone with offset 0, and current.dt and
        // current.temp come back. The exclude, lang and other query parameters are ignored.
        // OpenWeatherMap instead gives the location's own timezone and offset, further current
        // fields such as humidity and a weather array, and minutely, hourly and daily blocks
        // unless they are excluded.
        return obj("lat", lat, "lon", lon, "timezone", "UTC", "timezone_offset", 0,
                "current", obj("dt", Instant.now().getEpochSecond(), "temp", Math.round(temp * 100) / 100.0));
    }

    // ---- state helpers ----

    private User caller(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Long id = header != null && header.startsWith("Token ") ? tokens.get(header.substring(6).trim()) : null;
        if (id == null) throw new Fail(401, "Unauthorized", null);
        return users.get(id);
    }

    /** A circle by its code or its live short code. */
    private Circle find(String code) {
        Circle c = circles.get(code);
        if (c != null) return c;
        for (Circle s : circles.values()) if (code.equals(s.shortCode) && s.shortExpiry.isAfter(Instant.now())) return s;
        throw new Fail("Circle does not exists");
    }

    /** A circle the caller is an active member of. */
    private Circle circle(String code, User u) {
        Circle c = find(code);
        if (!active(c, u)) throw new Fail("Circle does not exists");
        return c;
    }

    private Circle circle(Req r) { return circle(r.s("circle_code"), r.user); }

    private Circle admin(Req r) {
        Circle c = circle(r);
        if (!c.members.get(r.user.id).admin) throw new Fail("Invalid operation");
        return c;
    }

    /** The member of c named username: an active one when tracked, else any but an admin. */
    private User target(Circle c, String username, boolean tracked) {
        User t = users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
        Member m = t == null ? null : c.members.get(t.id);
        if (m == null || (tracked ? !ACTIVE.equals(m.status) : m.admin)) throw new Fail("Invalid operation");
        return t;
    }

    /** The user named by the body's username who shares an active circle with the caller (or the caller). */
    private User mate(Req r) {
        String username = r.s("username");
        if (username.equals(r.user.username)) return r.user;
        for (User u : mates(r.user)) if (u.username.equals(username)) return u;
        throw new Fail("Invalid operation");
    }

    private User kid(Req r, String username) {
        for (User u : mates(r.user)) if (u.kid && u.username.equals(username)) return u;
        throw new Fail("Invalid operation");
    }

    private Place place(Req r, Circle c) {
        Place p = places.get((int) r.num("place_id"));
        if (p == null || !p.circle.equals(c.code)) throw new Fail("Place does not exists");
        return p;
    }

    private boolean active(Circle c, User u) {
        Member m = c.members.get(u.id);
        return m != null && ACTIVE.equals(m.status);
    }

    private List<Circle> mine(User u) { return circles.values().stream().filter(c -> active(c, u)).toList(); }

    private List<User> actives(Circle c) { return c.members.keySet().stream().map(users::get).filter(u -> active(c, u)).toList(); }

    private List<User> others(Circle c, User u) { return actives(c).stream().filter(x -> x != u).toList(); }

    private Set<User> mates(User u) {
        Set<User> set = new LinkedHashSet<>();
        for (Circle c : mine(u)) set.addAll(others(c, u));
        return set;
    }

    private List<Place> placesOf(Circle c) { return places.values().stream().filter(p -> p.circle.equals(c.code)).toList(); }

    private String newCode() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder code = new StringBuilder();
        while (code.length() < 6) code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        String s = code.toString();
        boolean taken = circles.containsKey(s) || circles.values().stream().anyMatch(c -> s.equals(c.shortCode));
        return taken ? newCode() : s;
    }

    private Circle newCircle(User u, String name, String type) {
        Circle c = new Circle();
        c.code = newCode();
        c.name = name;
        c.type = type;
        c.createdBy = u.id;
        c.createdAt = now();
        c.members.put(u.id, new Member(ACTIVE, true));
        circles.put(c.code, c);
        return c;
    }

    /** Drops u from c; the earliest member left becomes admin when none is left, and an empty circle goes. */
    private void leave(Circle c, User u) {
        boolean wasActive = active(c, u);
        c.members.remove(u.id);
        List<User> left = actives(c);
        if (left.isEmpty()) {
            deleteCircle(c);
            return;
        }
        if (left.stream().noneMatch(x -> c.members.get(x.id).admin)) c.members.get(left.get(0).id).admin = true;
        if (wasActive) tell(c, u, "left_member", "Member left", u.name + " left " + c.name);
    }

    private void deleteCircle(Circle c) {
        circles.remove(c.code);
        places.values().removeIf(p -> p.circle.equals(c.code));
        visits.removeIf(v -> v.place.circle.equals(c.code));
    }

    private JsonObject share(Req r, boolean on) {
        circle(r).members.get(r.user.id).sharing = on;
        return ok(obj());
    }

    /** Keeps an uploaded profile_pic part and points the user's picture at where this server serves it. */
    private JsonObject photo(Req r, User u) {
        Part part = r.parts().get("profile_pic");
        if (part == null || part.data().length == 0) throw new Fail("profile_pic is required");
        String name = part.filename() == null ? "" : part.filename();
        String type = URLConnection.guessContentTypeFromName(name);
        try {
            if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(part.data()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = u.username + "-" + nextMedia++ + (ext.matches("\\.[A-Za-z0-9]+") ? ext : "");
        media.put(key, new Media(type == null ? "application/octet-stream" : type, part.data()));
        u.pic = url() + MEDIA + key;
        return obj("user_profile_pic", u.pic, "username", u.username);
    }

    private void log(User to, String type, String title, String message) {
        to.logs.add(obj("created", now(), "title", title, "message", message, "type", type));
    }

    /** Logs to every active member of c but one. */
    private void tell(Circle c, User except, String type, String title, String message) {
        for (User u : others(c, except)) log(u, type, title, message);
    }

    // ---- JSON shapes ----

    private static JsonObject ok(Object data) { return obj("status", "success", "data", data); }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static <T> JsonArray each(Collection<T> items, Function<T, JsonObject> shape) {
        JsonArray a = new JsonArray();
        for (T item : items) a.add(shape.apply(item));
        return a;
    }

    private JsonObject person(User u) {
        return obj("username", u.username, "name", u.name, "phone", u.phone, "email", u.email, "user_profile_pic", u.pic);
    }

    private JsonObject member(Circle c, User u) {
        JsonObject o = person(u);
        o.addProperty("is_admin", String.valueOf(c.members.get(u.id).admin));
        o.addProperty("status", c.members.get(u.id).status);
        return o;
    }

    /** A member with a location, left blank while sharing in c is off. */
    private JsonObject located(Circle c, User u) {
        JsonObject o = member(c, u);
        boolean sharing = c.members.get(u.id).sharing;
        o.addProperty("location_sharing", String.valueOf(sharing));
        o.addProperty("lat", sharing ? u.lat : "");
        o.addProperty("lng", sharing ? u.lng : "");
        o.addProperty("updated", sharing ? u.updated : "");
        return o;
    }

    private JsonObject circleInfo(Circle c, User u) {
        return obj("circle_name", c.name, "circle_code", c.code, "circle_type", c.type, "created_by", nameOf(c.createdBy),
                "created_at", c.createdAt, "current_user_location_sharing", String.valueOf(c.members.get(u.id).sharing));
    }

    private JsonObject place(Place p) {
        return obj("place_id", p.id, "circle_code", p.circle, "place_name", p.name, "place_icon", p.icon, "address", p.address,
                "lat", p.lat, "lng", p.lng, "radius", p.radius, "notify_all_flag", p.notifyAll, "created_by", nameOf(p.createdBy),
                "created_at", p.createdAt);
    }

    /** places and user_pref, index-aligned as the client reads them. */
    private JsonObject places(List<Place> list, User u) {
        return obj("places", each(list, this::place), "user_pref", each(list, p -> obj("place_id", p.id,
                "get_alerts_flag", p.alerts.getOrDefault(u.id, p.notifyAll), "show_on_my_map_flag", p.show.getOrDefault(u.id, true))));
    }

    private String nameOf(long id) { return users.containsKey(id) ? users.get(id).name : ""; }

    private static String now() { return ISO.format(Instant.now()); }

    private static String required(Req r, String key) {
        if (r.s(key).isEmpty()) throw new Fail(400, key + " is required", null);
        return r.s(key);
    }

    private static String atLeast(Req r, String key, int length) {
        if (r.s(key).length() < length) throw new Fail(400, key + " must have at least " + length + " characters", null);
        return r.s(key);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
