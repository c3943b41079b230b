// Part of the local stand-in server (see StubServer): the content middleware ("MW") at
// https://api.streaming.example/ and https://api.service.example (both served from the same root; their paths
// do not clash). Paths are those MiddlewareDataSource builds: app/..., device/..., user/..., page/...,
// content/..., each with ?platform=. Bodies have the shapes of the app's apimodel classes. A signed-in user is
// the subject of a TV token (JWT) this server issued, sent as "Authorization: Bearer ...".
package stub.server;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import stub.server.Catalogue.Category;
import stub.server.Catalogue.Episode;
import stub.server.Catalogue.Season;
import stub.server.Catalogue.Show;
import stub.server.StubServer.Req;
import stub.server.StubServer.Resp;

import static stub.server.Catalogue.module;
import static stub.server.Json.o;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;

final class Middleware {
    // Error codes; the boot config's errorDictionary gives each a message.
    static final String E_SIGN_IN = "5001_0030_0401";
    static final String E_REGISTER = "5002_0030_0400";
    static final String E_NOT_PAIRED = "5003_0030_0001";
    static final String E_DEVICE_NOT_FOUND = "5004_0030_0001";
    static final String E_PAIRING_PENDING = "5004_0030_0002";
    static final String E_DEVICE_OTHER_USER = "5004_0030_0003";
    static final String E_NOT_FOUND = "5005_0030_0404";
    static final String E_BAD_REQUEST = "5005_0030_0400";
    static final String E_PIN_FORMAT = "5006_0030_0400";

    private final StubServer server;
    private final State state;
    private final Catalogue cat;

    Middleware(StubServer server) {
        this.server = server;
        this.state = server.state;
        this.cat = server.catalogue;
    }

    Resp handle(Req r) {
        List<String> s = r.seg;
        String platform = r.q("platform");
        if (!"android".equals(platform) && !"androidtv".equals(platform))
            return fail(400, E_BAD_REQUEST, "Query parameter platform must be android or androidtv");
        String a = s.get(0);
        String b = s.size() > 1 ? s.get(1) : "";
        boolean get = r.method.equals("GET") || r.method.equals("HEAD");
        boolean post = r.method.equals("POST");
        switch (a) {
            case "app":
                if (get && b.equals("platform")) return ok(o("success", true, "platform", state.platformId(r.session)));
                if (get && b.equals("config")) return config();
                if (get && b.equals("portability")) return portability(r);
                if (b.equals("hook") && s.size() == 3) return hook(s.get(2));
                break;
            case "device":
                if (post && b.equals("safetyNet") && s.size() == 2) return ok(SafetyNet.check(r.json()));
                if (post && b.equals("registerPair") && s.size() == 2) return registerPair(r);
                if (get && b.equals("pairing") && s.size() == 2) return pairingStatus(r);
                if (post && b.equals("auth") && s.size() == 2) return deviceAuth(r);
                if (post && s.size() == 2) return addDevice(r, b);
                if (r.method.equals("DELETE") && s.size() == 2) return removeDevice(r, b);
                break;
            case "user":
                if (get && b.equals("recommendations") && s.size() == 2) return recommendations(r);
                if (r.user == null) return fail(401, E_SIGN_IN, "Sign in required");
                if (get && b.equals("authorize")) return authorize(r);
                if (get && b.equals("terms")) return terms(r);
                if (b.equals("bookmarks")) {
                    if (get && s.size() == 2) return bookmarks(r);
                    if (post && s.size() == 2) return saveBookmark(r);
                    if (get && s.size() == 4 && s.get(2).equals("episode")) return bookmark(r, s.get(3));
                }
                if (post && b.equals("favourites") && s.size() == 4) return favourites(r, s.get(2), s.get(3));
                if (post && b.equals("pin") && s.size() == 2) return setPin(r);
                if (post && b.equals("pin") && s.size() == 3 && s.get(2).equals("check")) return checkPin(r);
                break;
            case "page":
                if (!get) break;
                return page(r, StubServer.tail(s, 1));
            case "content":
                return content(r, StubServer.tail(s, 1), get, post);
            default:
                break;
        }
        return fail(404, E_NOT_FOUND, "No such endpoint: " + r.method + " " + r.path);
    }

    // ================================================================== app

    private Resp config() {
        Map<String, Object> errors = new LinkedHashMap<>();
        errors.put(E_SIGN_IN, "Please sign in to continue.");
        errors.put(E_REGISTER, "We could not create your account. Please check your details.");
        errors.put(E_NOT_PAIRED, "This TV is no longer paired. Please sign in again.");
        errors.put(E_DEVICE_NOT_FOUND, "This device is not registered.");
        errors.put(E_PAIRING_PENDING, "Enter the code shown on your TV to finish pairing.");
        errors.put(E_DEVICE_OTHER_USER, "This device belongs to another account.");
        errors.put(E_NOT_FOUND, "We could not find that content.");
        errors.put(E_BAD_REQUEST, "The request could not be processed.");
        errors.put(E_PIN_FORMAT, "The PIN must be 4 digits.");
        errors.put("500", "Something went wrong. Please try again.");
        return ok(o(
                "success", true,
                "dictionary", o(),
                "errorDictionary", errors,
                "accedoOne", o("status", o("enabled", true, "interval", 300)),
                "analytics", o("mux", o("debug", false, "enabled", true, "envKey", "stub-mux-env-key", "playerName", "androidtv", "url", "", "videoCDN", "")),
                "playback", o("bookmarks", o("heartbeat", o("interval", 30, "isEnabled", true), "isEnabled", true),
                        "concurrency", o("isEnabled", true)),
                "downloads", o("downloadExpirationDays", 30, "maxDownloads", 25, "maxSimultaneousDownloads", 1,
                        "minDiskStorageMargin", 100, "mediaBitrates", o("hd", 2500000, "sd", 1800000)),
                "gigya", o("apiKey", "stub-gigya-key", "mobileDomain", "eu1.gigya.com",
                        "jwt", o("expirationGuard", 600, "params", o("expiration", 8400,
                                "fields", "firstName,lastName,loginProvider,data.country"))),
                "mpx", o("token", o("expirationGuard", 100)),
                "page", o("search", o("limit", 5, "timeout", o("search", 250, "suggestions", 250))),
                "pairing", o("claimingPolling", 5000),
                "nativeAppRecommendations", o("androidTVEnabled", true),
                "signInProviders", o("signinProviders", List.of(), "socialSigninProviders", List.of())));
    }

    private Resp portability(Req r) {
        State.User u = r.user;
        return ok(o("success", true, "reload", false, "params", o(
                "countryCode", "GB", "viewerCountryCode", "GB", "locale", "en-GB", "region", "uk", "segment", "default",
                "authState", u == null ? "loggedOut" : u.authState(),
                "parentalPin", o("parentalPinEnabled", Boolean.toString(u != null && u.pin != null),
                        "parentalPinGigyaOID", u != null && u.pin != null ? "pin-" + u.uid : ""))));
    }

    private Resp hook(String step) {
        switch (step) {
            case "init": case "register": case "voucher": case "subscribe": case "payment": case "login":
                return ok(o("success", true));
            default:
                return fail(404, E_NOT_FOUND, "Unknown hook " + step);
        }
    }

    // ================================================================== device

    private static Map<String, Object> deviceBody(State.Device d, int status) {
        return o("success", true, "did", d.did, "pin", d.pin == null ? "" : d.pin, "pinExpiry", d.pinExpiry,
                "statusCode", status, "errorCode", d.uid == null ? E_PAIRING_PENDING : "", "key", d.uid);
    }

    private Resp registerPair(Req r) {
        Map<String, Object> b = r.json();
        String deviceId = Json.str(b, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return registerError(400003, "deviceId", "A device id is required");
        State.Device existing = state.deviceByInstallation(deviceId);
        if (existing != null && existing.uid != null) return registerError(400003, "deviceId", "This device is already paired");
        State.User u;
        try {
            u = state.register(Json.str(b, "email"), Json.str(b, "password"), Json.str(b, "firstName"), Json.str(b, "lastName"));
        } catch (State.ValidationError e) {
            return registerError(e.code, e.field, e.getMessage());
        }
        String type = Json.str(b, "type");
        State.Device d = state.pairNow(deviceId, type == null ? "Android TV" : type, r.session, u);
        Map<String, Object> body = deviceBody(d, 200);
        body.put("message", "Registered and paired");
        return ok(body);
    }

    private static Resp registerError(int code, String field, String message) {
        return StubServer.json(400, o("success", false, "errorCode", E_REGISTER, "statusCode", 400, "message", message,
                "did", "", "pin", "", "pinExpiry", -1,
                "originalErrorObject", o("errorCode", code, "errorMessage", message, "errorDetails", field + ": " + message,
                        "validationErrors", List.of(o("errorCode", code, "message", message, "fieldName", field)))));
    }

    private Resp addDevice(Req r, String installationId) {
        State.Device known = state.deviceByInstallation(installationId);
        if (known != null && known.uid != null && r.user != null && !known.uid.equals(r.user.uid))
            return StubServer.json(403, o("did", "", "statusCode", 403, "errorCode", E_DEVICE_OTHER_USER));
        String type = Json.str(r.json(), "type");
        State.Device d = state.addDevice(installationId, type == null ? "Android TV" : type, r.session);
        return ok(deviceBody(d, 200));
    }

    /** 200 with the user key once the code was entered; 404 with the device (no key) while it waits. */
    private Resp pairingStatus(Req r) {
        State.Device d = state.device(r.q("did"));
        if (d == null) return StubServer.json(404, o("did", "", "statusCode", 404, "errorCode", E_DEVICE_NOT_FOUND));
        if (r.session != null) d.sessionId = r.session.id;
        if (d.uid == null) {
            if (d.pinExpiry < System.currentTimeMillis()) state.addDevice(d.installationId, d.type, r.session);
            return StubServer.json(404, deviceBody(d, 404));
        }
        d.confirmedAt = System.currentTimeMillis();
        return ok(deviceBody(d, 200));
    }

    /**
     * Issues the TV token. The secret must decrypt under the key derived from the platform id this server gave
     * the caller's session (app/platform), carry a time within ten minutes of now and repeat the did; the
     * device must be paired.
     */
    private Resp deviceAuth(Req r) {
        Map<String, Object> b = r.json();
        String did = Json.str(b, "did");
        String secret = Json.str(b, "secret");
        String mode = Json.str(b, "cipherMode");
        if (secret == null) return authError("Missing secret");
        State.Session session = null;
        String plain = null;
        if (r.session != null && r.session.platformId != null) {
            plain = State.decryptSecret(r.session.platformId, secret, mode);
            if (plain != null) session = r.session;
        }
        if (plain == null) {
            for (State.Session s : state.sessions.values()) {
                if (s.platformId == null) continue;
                plain = State.decryptSecret(s.platformId, secret, mode);
                if (plain != null) { session = s; break; }
            }
        }
        if (plain == null) return authError("The device secret could not be read");
        int bar = plain.lastIndexOf('|');
        long time;
        try {
            time = Long.parseLong(plain.substring(bar + 1));
        } catch (RuntimeException e) {
            return authError("The device secret is malformed");
        }
        if (Math.abs(time - System.currentTimeMillis()) > 10 * 60 * 1000L) return authError("The device secret has expired");
        String token = plain.substring(0, Math.max(bar, 0));
        if (!token.equals(did == null ? "" : did)) return authError("The device secret does not match");
        State.Device device = did == null || did.isEmpty() ? null : state.device(did);
        if (device == null) {
            long latest = -1;
            for (State.Device d : state.devices.values()) {
                if (session.id.equals(d.sessionId) && d.uid != null && d.pairedAt > latest) { device = d; latest = d.pairedAt; }
            }
        }
        if (device == null) {
            // Without a session cookie: the one TV that just saw its pairing confirmed and has no token yet.
            List<State.Device> waiting = new ArrayList<>();
            for (State.Device d : state.devices.values()) {
                if (d.uid != null && !d.authed && d.confirmedAt > System.currentTimeMillis() - 5 * 60 * 1000L) waiting.add(d);
            }
            if (waiting.size() == 1) device = waiting.get(0);
        }
        if (device == null || device.uid == null) return authError("This TV is not paired");
        device.sessionId = session.id;
        device.authed = true;
        State.User u = state.users.get(device.uid);
        if (u == null) return authError("This TV is not paired");
        return ok(o("success", true, "errorCode", "", "message", "", "statusCode", 200,
                "token", state.issueJwt(u, State.TV_TOKEN_TTL_S), "userId", u.uid, "userName", u.name(),
                "duration", State.TV_TOKEN_TTL_S));
    }

    private static Resp authError(String message) {
        return StubServer.json(401, o("success", false, "errorCode", E_NOT_PAIRED, "message", message, "statusCode", 401,
                "token", "", "userId", "", "userName", "", "duration", 0));
    }

    private Resp removeDevice(Req r, String id) {
        State.Device d = state.device(id);
        if (d == null)
            return StubServer.json(404, o("isSuccess", false, "errorCode", E_DEVICE_NOT_FOUND, "message", "Device not found"));
        if (r.user == null) return authError("Sign in to remove a device");
        if (d.uid != null && !d.uid.equals(r.user.uid))
            return StubServer.json(400, o("isSuccess", false, "errorCode", E_DEVICE_OTHER_USER, "message", "Device of another account"));
        state.removeDevice(id);
        return ok(o("isSuccess", true, "errorCode", "", "message", "Device removed"));
    }

    // ================================================================== user

    private Resp authorize(Req r) {
        return ok(o("success", true, "errorCode", "", "message", "", "statusCode", 200,
                "token", state.issueMpxToken(r.user), "userId", r.user.uid, "userName", r.user.name(),
                "duration", State.MPX_TOKEN_TTL_S));
    }

    private Resp terms(Req r) {
        // Terms are accepted when the account is created, so they are not shown again.
        return ok(o("success", true, "showTerms", false, "modal", o("modalTitle", "Terms and Conditions",
                "description", "You accepted the terms when you created your account.", "button", "OK",
                "settings", List.of(), "forceLogout", false)));
    }

    private Map<String, Object> bookmarksModule(State.User u) {
        List<Map.Entry<String, State.Bookmark>> entries = new ArrayList<>(u.bookmarks.entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue().updated, x.getValue().updated));
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, State.Bookmark> e : entries) {
            Episode ep = cat.episode(e.getKey());
            if (ep != null) items.add(cat.episodeItem(ep, u));
        }
        Map<String, Object> m = module("BOOKMARKS", "episode", "Continue watching", "Pick up where you left off", "user/bookmarks", items);
        m.put("emptyTitle", "Nothing here yet");
        m.put("emptyDescription", "Episodes you start watching appear here.");
        return m;
    }

    private Resp bookmarks(Req r) { return ok(bookmarksModule(r.user)); }

    private Resp saveBookmark(Req r) {
        Map<String, Object> b = r.json();
        Episode ep = cat.episode(Json.str(b, "episodeId"));
        Object pos = b.get("positionAbs");
        if (ep == null) return StubServer.json(404, o("isSuccess", false, "errorCode", E_NOT_FOUND));
        if (!(pos instanceof Number)) return StubServer.json(400, o("isSuccess", false, "errorCode", E_BAD_REQUEST));
        State.Bookmark bm;
        synchronized (r.user) {
            bm = r.user.bookmarks.remove(ep.externalId);
            if (bm == null) bm = new State.Bookmark();
            bm.position = Math.max(0, Math.min(ep.duration, ((Number) pos).longValue()));
            bm.updated = System.currentTimeMillis();
            r.user.bookmarks.put(ep.externalId, bm);
        }
        return ok(o("isSuccess", true, "errorCode", ""));
    }

    private Resp bookmark(Req r, String id) {
        Episode ep = cat.episode(id);
        if (ep == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
        State.Bookmark bm = r.user.bookmarks.get(ep.externalId);
        return ok(o("success", true, "errorCode", "", "userId", r.user.uid, "episodeId", ep.externalId,
                "positionAbs", bm == null ? 0 : bm.position));
    }

    private Resp favourites(Req r, String kind, String action) {
        boolean shows = kind.equals("shows");
        if (!shows && !kind.equals("categories")) return fail(404, E_NOT_FOUND, "No such list " + kind);
        List<Object> ids = Json.list(r.json(), shows ? "ShowExternalId" : "CategoryId");
        java.util.Set<String> set = shows ? r.user.favouriteShows : r.user.favouriteCategories;
        synchronized (r.user) {
            switch (action) {
                case "check": {
                    List<Object> items = new ArrayList<>();
                    for (Object id : ids) items.add(o("isFavourite", set.contains(key(shows, String.valueOf(id))), "externalId", id));
                    return ok(o("success", true, "items", items));
                }
                case "add": {
                    List<String> keys = new ArrayList<>();
                    for (Object id : ids) {
                        String k = key(shows, String.valueOf(id));
                        if (k == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
                        keys.add(k);
                    }
                    set.addAll(keys);
                    return ok(o("success", true));
                }
                case "remove":
                    for (Object id : ids) {
                        String k = key(shows, String.valueOf(id));
                        set.remove(k == null ? String.valueOf(id) : k);
                    }
                    return ok(o("success", true));
                default:
                    return fail(404, E_NOT_FOUND, "No such action " + action);
            }
        }
    }

    /** The stored key of a show (its externalId) or category (its id); null when the catalogue has none. */
    private String key(boolean shows, String id) {
        if (shows) { Show s = cat.show(id); return s == null ? null : s.externalId; }
        Category c = cat.category(id);
        return c == null ? null : c.id;
    }

    private Resp setPin(Req r) {
        String pin = Json.str(r.json(), "pin");
        if (pin == null || !pin.matches("\\d{4}")) return StubServer.json(400, o("success", false, "errorCode", E_PIN_FORMAT));
        r.user.pin = pin;
        return ok(o("success", true));
    }

    /** A wrong PIN, or none set, is refused with valid=false. */
    private Resp checkPin(Req r) {
        String pin = Json.str(r.json(), "pin");
        boolean valid = r.user.pin != null && r.user.pin.equals(pin);
        return ok(o("success", true, "valid", valid, "expires", valid ? Instant.now().plusSeconds(4 * 3600).toString() : null));
    }

    private Resp recommendations(Req r) {
        return ok(o("success", true, "items", showItems(recommended(r.user, null), r.user)));
    }

    /** Shows sharing a category with the user's favourites or watched shows, not already favourites. */
    private List<Show> recommended(State.User u, Show exclude) {
        java.util.Set<String> liked = new java.util.HashSet<>();
        java.util.Set<String> own = new java.util.HashSet<>();
        if (u != null) {
            for (String ext : u.favouriteShows) { Show s = cat.show(ext); if (s != null) { liked.addAll(s.categories); own.add(s.id); } }
            for (String ext : u.bookmarks.keySet()) { Episode e = cat.episode(ext); if (e != null) { liked.addAll(e.show.categories); own.add(e.show.id); } }
            liked.addAll(u.favouriteCategories);
        }
        if (exclude != null) { liked.addAll(exclude.categories); own.add(exclude.id); }
        List<Show> out = new ArrayList<>();
        for (Show s : cat.shows) {
            if (own.contains(s.id)) continue;
            boolean shares = false;
            for (String c : s.categories) if (liked.contains(c)) shares = true;
            if (shares || liked.isEmpty()) out.add(s);
        }
        if (out.isEmpty()) for (Show s : cat.shows) if (!own.contains(s.id)) out.add(s);
        out.sort(Comparator.comparing((Show s) -> !s.featured).thenComparing(s -> s.title));
        return out;
    }

    private List<Object> showItems(List<Show> shows, State.User u) {
        List<Object> l = new ArrayList<>();
        for (Show s : shows) l.add(cat.showItem(s, u));
        return l;
    }

    // ================================================================== pages

    private Resp page(Req r, List<String> p) {
        String a = p.isEmpty() ? "" : p.get(0);
        State.User u = r.user;
        switch (a) {
            case "home":
                if (p.size() == 1) return ok(home(u));
                break;
            case "myshows":
                if (p.size() == 1) return ok(myShows(u));
                break;
            case "a-z":
                if (p.size() == 1) return ok(o("success", true, "dictionary", azModules(u)));
                break;
            case "categories":
                if (p.size() == 1) return ok(o("success", true, "modules", List.of(categoriesModule())));
                if (p.size() == 2) {
                    Category c = cat.category(p.get(1));
                    if (c == null) return fail(404, E_NOT_FOUND, "No category " + p.get(1));
                    return ok(o("success", true, "modules", categoryModules(c, u)));
                }
                break;
            case "search":
                if (p.size() == 1) return ok(o("success", true, "popular", popularModule(u), "categories", categoriesModule()));
                break;
            case "show":
                if (p.size() == 2) {
                    Show s = cat.show(p.get(1));
                    return s == null ? fail(404, E_NOT_FOUND, "No show " + p.get(1)) : ok(showDetail(s, null, null, u));
                }
                if (p.size() == 3 && p.get(1).equals("episode")) {
                    Episode e = cat.episode(p.get(2));
                    return e == null ? fail(404, E_NOT_FOUND, "No episode " + p.get(2)) : ok(showDetail(e.show, e.season, e, u));
                }
                if (p.size() == 3 && p.get(1).equals("season")) {
                    Season se = cat.season(p.get(2));
                    return se == null ? fail(404, E_NOT_FOUND, "No season " + p.get(2)) : ok(showDetail(se.show, se, null, u));
                }
                break;
            case "pairing":
                if (p.size() == 1) return ok(pairingPage());
                break;
            case "myaccount":
                if (p.size() == 2 && p.get(1).equals("pairingonly")) {
                    if (u == null) return fail(401, E_SIGN_IN, "Sign in required");
                    return ok(account(u));
                }
                break;
            case "subscription-registration":
                if (p.size() == 1) return ok(registrationPage(u));
                break;
            default:
                if (p.size() == 1) return genericPage(a, u);
        }
        return fail(404, E_NOT_FOUND, "No page " + String.join("/", p));
    }

    private Map<String, Object> home(State.User u) {
        List<Show> featured = new ArrayList<>();
        for (Show s : cat.shows) if (s.featured) featured.add(s);
        Map<String, Object> hero = module("Hero", "show", "Featured", "", "", showItems(featured, u));
        return o("success", true, "hero", hero, "modules", homeModules(u));
    }

    private List<Object> homeModules(State.User u) {
        List<Object> modules = new ArrayList<>();
        if (u != null && !u.bookmarks.isEmpty()) {
            Map<String, Object> m = bookmarksModule(u);
            m.put("items", List.of()); // loaded by its url, as the app does for modules with one
            modules.add(m);
        }
        if (u != null && !u.favouriteShows.isEmpty()) modules.add(module("list", "show", "My shows", "", "", favouriteShows(u)));
        List<Episode> latest = new ArrayList<>();
        for (Show s : cat.shows) for (Episode e : s.episodes()) if (e.available()) latest.add(e);
        latest.sort(Comparator.comparing((Episode e) -> e.pubDate).reversed());
        List<Object> latestItems = new ArrayList<>();
        for (Episode e : latest) latestItems.add(cat.episodeItem(e, u));
        modules.add(module("large", "episode", "New episodes", "The latest episodes, newest first", "", latestItems));
        List<Category> cats = new ArrayList<>(cat.categories);
        cats.sort(Comparator.comparingLong(c -> c.sortIndex));
        for (Category c : cats) modules.add(module("small", "show", c.title, c.description, "", showItems(cat.showsIn(c), u)));
        modules.add(categoriesModule());
        return modules;
    }

    private List<Object> favouriteShows(State.User u) {
        List<Object> items = new ArrayList<>();
        for (String ext : u.favouriteShows) { Show s = cat.show(ext); if (s != null) items.add(cat.showItem(s, u)); }
        return items;
    }

    private Map<String, Object> myShows(State.User u) {
        if (u == null) {
            return o("success", true, "header", o("title", "My Shows",
                    "description", "Sign in to keep your favourite shows and pick up where you left off."), "modules", List.of());
        }
        List<Object> modules = new ArrayList<>();
        Map<String, Object> fav = module("list", "show", "Favourite shows", "", "", favouriteShows(u));
        fav.put("emptyTitle", "No favourites yet");
        fav.put("emptyDescription", "Add shows to My Shows from their page.");
        modules.add(fav);
        modules.add(bookmarksModule(u));
        List<Object> cats = new ArrayList<>();
        for (String id : u.favouriteCategories) { Category c = cat.category(id); if (c != null) cats.add(cat.categoryItem(c)); }
        if (!cats.isEmpty()) modules.add(module("CATEGORIES", "", "Favourite categories", "", "", cats));
        return o("success", true, "header", o("title", "My Shows", "description", u.favouriteShows.size()
                + " favourite shows, " + u.bookmarks.size() + " episodes in progress"), "modules", modules);
    }

    private List<Object> azModules(State.User u) {
        TreeMap<String, List<Show>> byLetter = new TreeMap<>();
        for (Show s : cat.shows) {
            char c = Character.toUpperCase(s.title.charAt(0));
            String letter = Character.isLetter(c) ? String.valueOf(c) : "#";
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(s);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Show>> e : byLetter.entrySet()) {
            List<Show> l = e.getValue();
            l.sort(Comparator.comparing(s -> s.title.toLowerCase(Locale.ROOT)));
            out.add(module("large", "show", e.getKey(), "", "", showItems(l, u)));
        }
        return out;
    }

    private Map<String, Object> categoriesModule() {
        List<Category> cats = new ArrayList<>(cat.categories);
        cats.sort(Comparator.comparingLong(c -> c.sortIndex));
        List<Object> items = new ArrayList<>();
        for (Category c : cats) items.add(cat.categoryItem(c));
        return module("CATEGORIES", "", "Categories", "", "", items);
    }

    private List<Object> categoryModules(Category c, State.User u) {
        List<Show> shows = cat.showsIn(c);
        shows.sort(Comparator.comparing(s -> s.title.toLowerCase(Locale.ROOT)));
        return List.of(module("large", "show", c.title, c.description, "", showItems(shows, u)));
    }

    /** Popular: ranked by how many users have the show as a favourite or have watched it; then featured, title. */
    private Map<String, Object> popularModule(State.User u) {
        Map<String, Integer> score = new LinkedHashMap<>();
        for (State.User x : state.users.values()) {
            for (String ext : x.favouriteShows) score.merge(ext, 1, Integer::sum);
            java.util.Set<String> watched = new java.util.HashSet<>();
            for (String ext : x.bookmarks.keySet()) { Episode e = cat.episode(ext); if (e != null) watched.add(e.show.externalId); }
            for (String ext : watched) score.merge(ext, 1, Integer::sum);
        }
        List<Show> shows = new ArrayList<>(cat.shows);
        shows.sort(Comparator.comparing((Show s) -> -score.getOrDefault(s.externalId, 0))
                .thenComparing(s -> !s.featured).thenComparing(s -> s.title));
        return module("list", "popular", "Popular", "", "", showItems(shows, u));
    }

    /** SH-1 for a user without a subscription (trailer autoplays); SH-3/4/5 for a subscriber. */
    private String headerType(Show s, State.User u) {
        if (u == null || !u.subscribed) return "SH-1";
        boolean anyAvailable = false;
        for (Episode e : s.episodes()) if (e.available()) anyAvailable = true;
        if (!anyAvailable) return "SH-5";
        for (Episode e : s.episodes()) if (u.bookmarks.containsKey(e.externalId)) return "SH-4";
        return "SH-3";
    }

    private Map<String, Object> showHeader(Show s, Episode focus, State.User u) {
        Episode ep = focus != null ? focus : cat.nextEpisode(s, u);
        boolean subscribed = u != null && u.subscribed;
        return o("showHeaderType", headerType(s, u),
                "show", cat.showItem(s, u),
                "episode", ep == null ? null : cat.episodeItem(ep, u),
                "cta", subscribed ? (ep != null && u.bookmarks.containsKey(ep.externalId) ? "Resume" : "Play") : "Watch trailer",
                "autoplay", !subscribed,
                "trailer", o("mediaUrl", cat.mediaUrl(s.trailerId()), "mediaThumbnail", cat.images(s.id).get("16x9"),
                        "externalId", s.trailerId()),
                "callToAction", subscribed
                        ? o("image", "", "label", "Play", "url", "show/" + s.id, "type", o("id", "button"))
                        : o("image", "", "label", "Subscribe to watch", "url", "subscribe", "type", o("id", "button")));
    }

    private List<Object> seasonList(Show s, Season active) {
        List<Object> l = new ArrayList<>();
        for (Season se : s.seasons) l.add(o("number", Long.toString(se.number), "isActive", se == active, "id", se.id));
        return l;
    }

    private Map<String, Object> seasonModule(Season se, State.User u) {
        List<Object> items = new ArrayList<>();
        for (Episode e : se.episodes) items.add(cat.episodeItem(e, u));
        return module("large", "episode", "Season " + se.number, se.episodes.size() + " episodes", "", items);
    }

    private Map<String, Object> showDetail(Show s, Season season, Episode focus, State.User u) {
        Season active = season;
        if (active == null) {
            Episode next = cat.nextEpisode(s, u);
            active = next != null ? next.season : s.seasons.isEmpty() ? null : s.seasons.get(0);
        }
        List<Show> more = recommended(null, s);
        return o("success", true,
                "header", showHeader(s, focus, u),
                "seasons", seasonList(s, active),
                "episodes", active == null ? null : seasonModule(active, u),
                "featured", module("small", "show", "More like this", "", "", showItems(more, u)),
                "modules", List.of());
    }

    private Map<String, Object> pairingPage() {
        String url = server.base() + "/web/pair";
        return o("success", true, "pageTitle", "Sign in to watch",
                "description", "On your phone or computer go to " + url + ", sign in and enter the code shown on this screen.",
                "ctaLabel", "Get a new code",
                "cta", o("label", "Get a new code", "link", o("url", url, "title", "Pair your TV"), "type", o("id", "button")));
    }

    private Map<String, Object> account(State.User u) {
        List<Object> devices = new ArrayList<>();
        for (State.Device d : state.devicesOf(u)) {
            devices.add(o("title", d.type, "description", "Paired on " + LocalDate.ofEpochDay(d.pairedAt / 86_400_000L)));
        }
        return o("success", true, "section", o(
                "accountFieldsText", "Your account",
                "accountFields", List.of(o("value", u.name(), "type", "name"), o("value", u.email, "type", "email"),
                        o("value", u.subscribed ? "Subscribed" : "No subscription", "type", "subscription")),
                "buttonItems", List.of(o("label", "Sign out", "link", o("url", "signout", "title", "Sign out"), "type", o("id", "button"))),
                "pairedDevicesTitle", "Paired devices (" + devices.size() + ")",
                "privacyPolicy", server.base() + "/web/privacy",
                "customerServices", server.base() + "/web/help",
                "termsAndConditions", server.base() + "/web/terms",
                "pairedDevices", devices));
    }

    private Map<String, Object> registrationPage(State.User u) {
        String authState = u == null ? "loggedOut" : u.authState();
        List<Object> plans = new ArrayList<>();
        for (Map<String, Object> p : cat.plans) {
            plans.add(o("period", p.get("period"), "color", p.get("color"), "billingCycle", p.get("billingCycle"),
                    "price", p.get("price"), "periodInDays", p.get("periodInDays"), "serviceList", p.get("productId"),
                    "currency", p.get("currency"),
                    "cta", o("image", "", "label", "Choose " + p.get("title"), "url", String.valueOf(p.get("productId")), "type", o("id", "button")),
                    "subsTexts", o("percentageBar", "100", "labelText", p.get("title"), "labelBar", ""),
                    "banners", List.of()));
        }
        List<Object> steps = List.of(
                o("title", "1", "content", "Create your account"),
                o("title", "2", "content", "Choose a plan"),
                o("title", "3", "content", "Start watching"));
        return o("authState", authState,
                "redirectTo", u != null && u.subscribed ? "home" : "",
                "stepsBar", o("text", "Three steps to start watching", "steps", steps),
                "registration", o("header", o("title", "Create your account", "bulletList", o("iconRequired", true,
                        "items", List.of("Every episode of every show", "Cancel at any time"))),
                        "confirmation", o("initial", o("button", "Continue", "description", "By continuing you accept the [terms](/terms).",
                                "settings", List.of(
                                        o("key", "terms", "required", true, "type", "checkbox", "description", "I accept the terms and conditions",
                                                "requiredMessage", "Please accept the terms to continue", "inverted", false),
                                        o("key", "marketing", "required", false, "type", "checkbox", "description", "Send me news and offers",
                                                "requiredMessage", "", "inverted", false))),
                                "complete", o("button", "Choose a plan", "messages", List.of("Your account is ready.")))),
                "subscribe", o("header", o("title", "Choose your plan", "bulletList", o("iconRequired", true,
                                "items", List.of("Watch on your TV, phone and computer", "No adverts"))),
                        "confirmation", o("initial", o("button", "Subscribe", "description", "Billed by Google Play; cancel at any time.")),
                        "subscriptionPlans", plans));
    }

    /**
     * page/{link} (getPage): a text page, or a category by its slug. Links naming a fixed page (home, search,
     * myshows, a-z, categories, pairing) reach that page's own answer above.
     */
    private Resp genericPage(String link, State.User u) {
        switch (link) {
            case "terms": case "terms-and-conditions": case "termsandconditions":
                return textPage("Terms and Conditions", "This is a test service. It holds no real content and takes no real payments.");
            case "privacy": case "privacy-policy": case "privacypolicy":
                return textPage("Privacy Policy", "Everything you enter is kept in memory only and forgotten when the service stops.");
            case "help":
                return textPage("Help", "Create an account at " + server.base() + "/web/register, then enter the code shown on your TV at "
                        + server.base() + "/web/pair.");
            default: {
                Category c = cat.category(link);
                if (c == null) return fail(404, E_NOT_FOUND, "No page " + link);
                return ok(o("success", true, "modules", categoryModules(c, u)));
            }
        }
    }

    /** A text page as PageUiModelMapper reads it: a header module and a text module. */
    private static Resp textPage(String title, String text) {
        Map<String, Object> header = module("headerMarkdown", "", title, "", "", List.of());
        Map<String, Object> body = module("markdownText", "", "", text, "", List.of());
        return ok(o("success", true, "modules", List.of(header, body)));
    }

    // ================================================================== content

    private Resp content(Req r, List<String> p, boolean get, boolean post) {
        String a = p.isEmpty() ? "" : p.get(0);
        State.User u = r.user;
        if (get && a.equals("season") && p.size() == 2) {
            Season se = cat.season(p.get(1));
            if (se == null) return fail(404, E_NOT_FOUND, "No season " + p.get(1));
            return ok(o("success", true, "header", showHeader(se.show, null, u), "seasons", seasonList(se.show, se),
                    "episodes", List.of(seasonModule(se, u)), "recomendation", List.of(), "modules", List.of()));
        }
        if (get && a.equals("search") && p.size() == 3 && p.get(1).equals("suggestions")) return ok(suggestions(p.get(2), u));
        if (get && a.equals("search") && p.size() == 2) return ok(search(p.get(1), u));
        if (get && a.equals("pin") && p.size() >= 2) return pinToPlay(String.join("/", StubServer.tail(p, 1)), u);
        if (get && a.equals("subtitles") && p.size() >= 2) return subtitles(String.join("/", StubServer.tail(p, 1)));
        if (post && a.equals("ads") && p.size() == 2) return ads(r, p.get(1));
        if (get && a.equals("endboard") && p.size() == 3) return endboard(p.get(1), p.get(2), u);
        return fail(404, E_NOT_FOUND, "No such endpoint: " + r.method + " " + r.path);
    }

    private List<Show> searchShows(String q) {
        List<Show> out = new ArrayList<>();
        String query = q.trim();
        if (query.isEmpty()) return out;
        for (Show s : cat.shows) {
            boolean hit = Catalogue.matches(s.title, query) || Catalogue.matches(s.description, query);
            for (String c : s.categories) { Category k = cat.category(c); if (k != null && Catalogue.matches(k.title, query)) hit = true; }
            for (Episode e : s.episodes()) if (Catalogue.matches(e.title, query)) hit = true;
            if (hit) out.add(s);
        }
        // Title matches first, then the rest; each part A-Z.
        out.sort(Comparator.comparing((Show s) -> !Catalogue.matches(s.title, query)).thenComparing(s -> s.title));
        return out;
    }

    private Map<String, Object> search(String q, State.User u) {
        List<Show> hits = searchShows(q);
        java.util.Set<String> cats = new java.util.LinkedHashSet<>();
        for (Show s : hits) cats.addAll(s.categories);
        List<Show> related = new ArrayList<>();
        for (Show s : cat.shows) {
            if (hits.contains(s)) continue;
            for (String c : s.categories) if (cats.contains(c)) { related.add(s); break; }
        }
        Map<String, Object> shows = module("large", "show", hits.size() + (hits.size() == 1 ? " result" : " results") + " for \"" + q + "\"", "", "", showItems(hits, u));
        shows.put("emptyTitle", "No results for \"" + q + "\"");
        shows.put("emptyDescription", "Try another title or category.");
        return o("success", true, "shows", shows, "suggested", module("small", "show", "You might also like", "", "", showItems(related, u)));
    }

    /** Titles that start with the query first, then those that contain it. */
    private Map<String, Object> suggestions(String q, State.User u) {
        List<Show> out = new ArrayList<>();
        String query = q.trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            for (Show s : cat.shows) if (s.title.toLowerCase(Locale.ROOT).startsWith(query)) out.add(s);
            for (Show s : cat.shows) if (!out.contains(s) && Catalogue.matches(s.title, query)) out.add(s);
        }
        return o("success", true, "suggested", module("list", "suggestion", "Suggestions", "", "", showItems(out, u)));
    }

    /** content/pin/{id or rating}: whether the content needs the parental PIN, and whether the user has one. */
    private Resp pinToPlay(String ref, State.User u) {
        Boolean required = null;
        Episode e = cat.episode(ref);
        Show s = e != null ? e.show : cat.show(ref);
        if (s == null && ref.startsWith("TRL-")) s = cat.show(ref.substring(4));
        if (s != null) required = s.pinRequired;
        else {
            for (Show x : cat.shows) {
                if (ref.equalsIgnoreCase(x.ratingLabel) || ref.equalsIgnoreCase(x.ratingDescription)) {
                    required = (required != null && required) || x.pinRequired;
                }
            }
        }
        if (required == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
        return ok(o("success", true, "pinRequired", required, "userHasPin", u != null && u.pin != null));
    }

    /** Finds the media an address or id names: an episode, or a show's trailer. */
    private String mediaRef(String ref) {
        String r = ref;
        int q = r.indexOf('?');
        if (q >= 0) r = r.substring(0, q);
        int slash = r.lastIndexOf('/');
        return slash >= 0 ? r.substring(slash + 1) : r;
    }

    private Resp subtitles(String encodedUrl) {
        String ref = mediaRef(encodedUrl);
        Episode e = cat.episode(ref);
        Show trailerOf = e == null && ref.startsWith("TRL-") ? cat.show(ref.substring(4)) : null;
        if (e == null && trailerOf == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
        String ext = e != null ? e.externalId : trailerOf.trailerId();
        List<Object> captions = new ArrayList<>();
        for (String lang : cat.subtitleLanguages) {
            captions.add(o("label", Locale.forLanguageTag(lang).getDisplayLanguage(Locale.ENGLISH), "lang", lang,
                    "src", server.base() + "/media/subtitles/" + ext + "-" + lang + ".vtt", "closedCaptions", false, "type", "text/vtt"));
        }
        return ok(o("success", true, "errorCode", "", "title", e != null ? e.title : trailerOf.title + " (trailer)",
                "mediaUrl", cat.mediaUrl(ext), "captions", captions));
    }

    /** No ad server stands behind this stand-in, so ads are off for every content it knows. */
    private Resp ads(Req r, String contentId) {
        Map<String, Object> b = r.json();
        if (!b.containsKey("closeCaption") || !b.containsKey("videoAutoplayType") || !b.containsKey("playbackType"))
            return StubServer.json(400, o("success", false, "errorCode", E_BAD_REQUEST, "statusCode", 400));
        String ref = mediaRef(contentId);
        if (cat.episode(ref) == null && !(ref.startsWith("TRL-") && cat.show(ref.substring(4)) != null))
            return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND, "statusCode", 404));
        return ok(o("success", true, "adsEnabled", false, "adsUrl", "", "statusCode", 200, "errorCode", ""));
    }

    /** EB-2 the next episode; EB-3 another show when the last episode ends; EB-1 after a trailer. */
    private Resp endboard(String kind, String externalId, State.User u) {
        boolean subscribed = u != null && u.subscribed;
        String subTitle = subscribed ? "" : "Subscribe to keep watching";
        String subText = subscribed ? "" : "Every episode of every show, on all your screens.";
        String subCta = subscribed ? "" : "Subscribe";
        if (kind.equals("trailer")) {
            Show s = externalId.startsWith("TRL-") ? cat.show(externalId.substring(4)) : cat.show(externalId);
            if (s == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
            Episode first = cat.nextEpisode(s, u);
            return ok(o("success", true, "type", "EB-1", "subscribeTitle", subTitle, "subscribeDescription", subText,
                    "subscribeCta", subCta, "cta", subscribed ? "Play" : subCta,
                    "endboardItem", o("title", s.title, "cta", subscribed ? "Play" : subCta,
                            "episode", first == null ? null : cat.episodeItem(first, u), "show", cat.showItem(s, u),
                            "trailer", cat.trailerItem(s))));
        }
        if (!kind.equals("episode")) return fail(404, E_NOT_FOUND, "No endboard " + kind);
        Episode e = cat.episode(externalId);
        if (e == null) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
        Episode next = cat.following(e);
        if (next != null && next.available()) {
            return ok(o("success", true, "type", "EB-2", "subscribeTitle", subTitle, "subscribeDescription", subText,
                    "subscribeCta", subCta, "cta", "Play next",
                    "endboardItem", o("title", "Up next", "cta", "Play next", "episode", cat.episodeItem(next, u),
                            "show", cat.showItem(e.show, u))));
        }
        List<Show> more = recommended(u, e.show);
        if (more.isEmpty()) return StubServer.json(404, o("success", false, "errorCode", E_NOT_FOUND));
        Show other = more.get(0);
        Episode start = cat.nextEpisode(other, u);
        return ok(o("success", true, "type", "EB-3", "subscribeTitle", subTitle, "subscribeDescription", subText,
                "subscribeCta", subCta, "cta", "View show",
                "endboardItem", o("title", "You might also like", "cta", "View show",
                        "episode", start == null ? null : cat.episodeItem(start, u), "show", cat.showItem(other, u),
                        "trailer", cat.trailerItem(other))));
    }
}
