// Part of the local stand-in server (see StubServer): the services other than the middleware.
//  - AppGrid / Accedo One (https://api.one.accedo.tv): GET /session, GET /status, POST /event/log.
//  - Video platform (MPX): the SMIL metadata of a media item (/s/stub/media/{id}, the mediaUrl the catalogue
//    hands out), the concurrency service named in the SMIL (/concurrency/web/Concurrency/update and /unlock),
//    and the Widevine licence server (/wv/web/ModularDrm/getWidevineLicense), which always refuses.
//  - Gigya accounts calls as the Gigya stand-in (stubs/sdk) sends them: /accounts.login, /accounts.getJWT,
//    /accounts.getPolicies, /accounts.logout.
//  - Billing partner (MPP, https://billing.streaming.example): /mpp/authenticate and
//    /mpp/purchases/googleplay. A purchase is validated only by the store, which no stand-in can reach, so
//    validation refuses and nothing makes a user subscribed.
//  - /web/...: the website where a user creates an account and enters the code shown on the TV.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.Catalogue.Episode;
import stub.server.Catalogue.Show;
import stub.server.StubServer.Req;
import stub.server.StubServer.Resp;

import static stub.server.Json.o;
import static stub.server.StubServer.json;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.text;

final class Services {
    static final int LOCK_INTERVAL_S = 30;

    private final StubServer server;
    private final State state;
    private final Catalogue cat;
    /** Billing partner sessions: session token to user id. */
    private final Map<String, String> mppSessions = new ConcurrentHashMap<>();

    Services(StubServer server) {
        this.server = server;
        this.state = server.state;
        this.cat = server.catalogue;
    }

    Resp handle(Req r) {
        String p = r.path;
        boolean get = r.method.equals("GET") || r.method.equals("HEAD");
        boolean post = r.method.equals("POST");
        if (get && p.equals("/session")) return appGridSession(r);
        if (get && p.equals("/status")) return appGridStatus(r);
        if (post && p.equals("/event/log")) return appGridEvent(r);
        if (get && p.startsWith("/s/stub/media/") && r.seg.size() == 4) return smil(r, r.seg.get(3));
        if (get && p.equals("/concurrency/web/Concurrency/unlock")) return unlock(r);
        if (get && (p.equals("/concurrency/web/Concurrency/update") || p.equals("/concurrency/web/Concurrency"))) return update(r);
        if (p.equals("/wv/web/ModularDrm/getWidevineLicense")) return licence();
        if (post && p.equals("/accounts.login")) return gigyaLogin(r);
        if (post && p.equals("/accounts.getJWT")) return gigyaJwt(r);
        if (post && p.equals("/accounts.getPolicies")) return ok(o("errorCode", 0, "statusCode", 200, "passwordComplexity",
                o("minLength", State.PASSWORD_MIN_LENGTH, "minCharGroups", State.PASSWORD_MIN_GROUPS)));
        if (post && p.equals("/accounts.logout")) return gigyaLogout(r);
        if (get && p.equals("/mpp/authenticate")) return mppAuthenticate(r);
        if (post && p.equals("/mpp/purchases/googleplay")) return mppValidate(r);
        if (p.startsWith("/web/")) return web(r);
        return StubServer.fail(404, "404", "No such endpoint: " + r.method + " " + p);
    }

    // ================================================================== AppGrid

    private Resp appGridSession(Req r) {
        String key = r.header("X-Application-Key");
        String userId = r.header("X-User-Id");
        if (key == null || key.isEmpty()) return json(400, o("code", 400, "message", "X-Application-Key is required"));
        if (userId == null || userId.isEmpty()) return json(400, o("code", 400, "message", "X-User-Id is required"));
        String session = "ag-" + state.randomId(16);
        long expires = System.currentTimeMillis() + 3600_000L;
        state.appGridSessions.put(session, expires);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ok(o("sessionKey", session, "expiration", f.format(new Date(expires))));
    }

    private boolean appGridSessionValid(Req r) {
        String s = r.header("X-Session");
        Long exp = s == null ? null : state.appGridSessions.get(s);
        return exp != null && exp > System.currentTimeMillis();
    }

    private Resp appGridStatus(Req r) {
        if (!appGridSessionValid(r)) return json(401, o("code", 401, "message", "Invalid or expired session"));
        return ok(o("status", "ACTIVE", "message", ""));
    }

    private Resp appGridEvent(Req r) {
        if (!appGridSessionValid(r)) return json(401, o("code", 401, "message", "Invalid or expired session"));
        Map<String, Object> event = r.json();
        if (Json.str(event, "eventType") == null) return json(400, o("code", 400, "message", "eventType is required"));
        event.put("session", r.header("X-Session"));
        event.put("received", System.currentTimeMillis());
        synchronized (state.appGridEvents) {
            state.appGridEvents.add(event);
        }
        return ok(o());
    }

    // ================================================================== video platform

    private static String smilDoc(List<String[]> metas, String body) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smil xmlns=\"http://www.w3.org/2005/SMIL21/Language\">\n <head>\n");
        for (String[] m : metas) b.append("  <meta name=\"").append(xml(m[0])).append("\" content=\"").append(xml(m[1])).append("\"/>\n");
        return b.append(" </head>\n <body>\n  <seq>\n").append(body).append("  </seq>\n </body>\n</smil>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A SMIL answer whose ref carries one of the platform's exception params. */
    private static Resp smilException(String title, String exception, String description) {
        List<String[]> metas = new ArrayList<>();
        metas.add(new String[]{"title", title});
        metas.add(new String[]{"exception", exception});
        String body = "   <ref src=\"\" title=\"" + xml(exception) + "\" abstract=\"" + xml(description) + "\">\n"
                + "    <param name=\"isException\" value=\"true\"/>\n"
                + "    <param name=\"exception\" value=\"" + xml(exception) + "\"/>\n"
                + "    <param name=\"responseCode\" value=\"403\"/>\n   </ref>\n";
        return text(200, "application/smil+xml; charset=utf-8", smilDoc(metas, body));
    }

    /**
     * The SMIL of an episode or trailer. An episode needs a valid video platform token (user/authorize) of a
     * subscribed user, must be published, and takes one of the user's concurrent stream locks.
     */
    private Resp smil(Req r, String ref) {
        Episode e = cat.episode(ref);
        Show trailerOf = e == null && ref.startsWith("TRL-") ? cat.show(ref.substring(4)) : null;
        if (e == null && trailerOf == null) return text(404, "text/plain", "Media not found");
        if ("download".equals(r.q("delivery")))
            return smilException(ref, "NoDeliveryTypeMatches", "This media is not offered for download");
        if (!"smil".equals(r.q("format")))
            return text(400, "text/plain", "Only format=smil is served");
        List<String[]> metas = new ArrayList<>();
        String title;
        String pid;
        if (e != null) {
            State.User u = state.mpxUser(r.q("auth"));
            if (u == null) return text(403, "text/plain", "A valid auth token is required");
            if (!u.subscribed) return text(403, "text/plain", "No entitlement: the account has no subscription");
            if (!e.available()) return text(404, "text/plain", "Not yet available");
            State.Lock lock = takeLock(u, e.externalId);
            if (lock == null)
                return smilException(e.title, "ConcurrencyLimitViolation", "Too many streams are playing on this account");
            title = e.show.title + " S" + e.season.number + " E" + e.number + " " + e.title;
            pid = e.externalId;
            metas.add(new String[]{"title", title});
            metas.add(new String[]{"concurrencyServiceUrl", server.base() + "/concurrency/web/Concurrency"});
            metas.add(new String[]{"lockId", lock.id});
            metas.add(new String[]{"lockSequenceToken", lock.sequenceToken});
            metas.add(new String[]{"lock", lock.encryptedLock});
            metas.add(new String[]{"updateLockInterval", Integer.toString(LOCK_INTERVAL_S)});
            metas.add(new String[]{"concurrencyInstance", "stub-concurrency"});
        } else {
            title = trailerOf.title + " (trailer)";
            pid = trailerOf.trailerId();
            metas.add(new String[]{"title", title});
            metas.add(new String[]{"description", trailerOf.description});
        }
        String video = server.base() + "/" + cat.manifest;
        StringBuilder body = new StringBuilder("   <par>\n    <switch>\n");
        body.append("     <video src=\"").append(xml(video)).append("\" title=\"").append(xml(title))
                .append("\" type=\"application/dash+xml\" width=\"160\" height=\"90\" system-bitrate=\"100000\"/>\n");
        body.append("     <ref src=\"").append(xml(video)).append("\" title=\"").append(xml(title)).append("\" type=\"application/dash+xml\">\n");
        body.append("      <param name=\"trackingData\" value=\"aid=stub|b=").append(xml(cat.mediaUrl(pid))).append("|pid=").append(xml(pid)).append("\"/>\n");
        body.append("      <param name=\"isException\" value=\"false\"/>\n     </ref>\n    </switch>\n");
        for (String lang : cat.subtitleLanguages) {
            body.append("    <textstream src=\"").append(xml(server.base() + "/media/subtitles/" + pid + "-" + lang + ".vtt"))
                    .append("\" lang=\"").append(xml(lang)).append("\" type=\"text/vtt\"/>\n");
        }
        body.append("   </par>\n");
        return text(200, "application/smil+xml; charset=utf-8", smilDoc(metas, body.toString()));
    }

    private String lockSeal(State.Lock l) { return state.hmac(l.id + "|" + l.sequenceToken + "|" + l.uid); }

    /** A new lock for the user, or null when the user already holds the most streams allowed. */
    private State.Lock takeLock(State.User u, String mediaId) {
        synchronized (state.locks) {
            long now = System.currentTimeMillis();
            state.locks.values().removeIf(l -> l.expires < now);
            int held = 0;
            for (State.Lock l : state.locks.values()) if (l.uid.equals(u.uid)) held++;
            if (held >= cat.maxConcurrentStreams) return null;
            State.Lock l = new State.Lock();
            l.id = "lock-" + state.randomId(8);
            l.uid = u.uid;
            l.mediaId = mediaId;
            l.sequenceToken = state.randomId(8);
            l.encryptedLock = lockSeal(l);
            l.expires = now + 3L * LOCK_INTERVAL_S * 1000;
            state.locks.put(l.id, l);
            return l;
        }
    }

    /** The lock the query names, when its sequence token and sealed lock match and it has not expired. */
    private State.Lock heldLock(Req r) {
        State.Lock l = state.locks.get(String.valueOf(r.q("_id")));
        if (l == null || l.expires < System.currentTimeMillis()) return null;
        if (!l.sequenceToken.equals(r.q("_sequenceToken")) || !l.encryptedLock.equals(r.q("_encryptedLock"))) return null;
        String client = r.q("_clientId");
        if (l.clientId == null) l.clientId = client;
        else if (!l.clientId.equals(client)) return null;
        return l;
    }

    private static Resp concurrencyError(String exception, String description) {
        return json(403, o("isException", true, "exception", exception, "title", exception, "description", description,
                "responseCode", 403));
    }

    private Resp update(Req r) {
        synchronized (state.locks) {
            State.Lock l = heldLock(r);
            if (l == null) return concurrencyError("InvalidLock", "The lock is unknown, expired or out of sequence");
            l.sequenceToken = state.randomId(8);
            l.encryptedLock = lockSeal(l);
            l.expires = System.currentTimeMillis() + 3L * LOCK_INTERVAL_S * 1000;
            return ok(o("updateResponse", o("id", l.id, "sequenceToken", l.sequenceToken, "encryptedLock", l.encryptedLock),
                    "responseCode", 200));
        }
    }

    private Resp unlock(Req r) {
        synchronized (state.locks) {
            State.Lock l = heldLock(r);
            if (l == null) return concurrencyError("InvalidLock", "The lock is unknown, expired or out of sequence");
            state.locks.remove(l.id);
            return ok(o("unlockResponse", o("id", l.id)));
        }
    }

    /** The licence server stand-in never grants a licence. */
    private Resp licence() {
        return json(403, o("isException", true, "exception", "LicenseNotGranted", "title", "LicenseNotGranted",
                "description", "This licence server stand-in grants no licences", "responseCode", 403));
    }

    /** WebVTT subtitles for media/subtitles/{id}-{lang}.vtt, made from the episode or show. */
    Resp subtitleFile(String name) {
        String file = name.substring("subtitles/".length(), name.length() - ".vtt".length());
        int dash = file.lastIndexOf('-');
        if (dash <= 0) return StubServer.fail(404, "404", "not found");
        String id = file.substring(0, dash);
        String lang = file.substring(dash + 1);
        if (!cat.subtitleLanguages.contains(lang)) return StubServer.fail(404, "404", "not found");
        Episode e = cat.episode(id);
        Show s = e != null ? e.show : id.startsWith("TRL-") ? cat.show(id.substring(4)) : null;
        if (s == null) return StubServer.fail(404, "404", "not found");
        String first = e != null ? s.title + ": " + e.title : s.title + " (trailer)";
        String second = e != null ? e.description : s.description;
        return text(200, "text/vtt; charset=utf-8", "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\n" + first
                + "\n\n00:00:02.000 --> 00:00:04.000\n" + second + "\n");
    }

    // ================================================================== Gigya

    private Resp gigyaLogin(Req r) {
        Map<String, String> f = r.form();
        State.User u = state.login(f.get("loginID"), f.get("password"));
        if (u == null) return ok(o("errorCode", 403042, "statusCode", 403, "errorMessage", "Invalid LoginID",
                "errorDetails", "invalid loginID or password"));
        String token = "glt-" + state.randomId(16);
        state.gigyaLogins.put(token, u.uid);
        return ok(o("errorCode", 0, "statusCode", 200, "UID", u.uid, "sessionInfo", o("login_token", token),
                "profile", o("email", u.email, "firstName", u.firstName, "lastName", u.lastName)));
    }

    /** The Gigya session of a call: its login_token parameter or a glt_ cookie. */
    private State.User gigyaUser(Req r) {
        String token = r.form().get("login_token");
        if (token == null) {
            String cookies = r.header("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String t = c.trim();
                if (t.startsWith("glt_")) token = t.substring(t.indexOf('=') + 1);
            }
        }
        String uid = token == null ? null : state.gigyaLogins.get(token);
        return uid == null ? null : state.users.get(uid);
    }

    private Resp gigyaJwt(Req r) {
        State.User u = gigyaUser(r);
        if (u == null) return ok(o("errorCode", 403005, "statusCode", 403, "errorMessage", "Unauthorized user",
                "errorDetails", "No signed-in Gigya session"));
        long ttl = 8400;
        try {
            ttl = Long.parseLong(r.form().getOrDefault("expiration", "8400"));
        } catch (NumberFormatException ignored) {
        }
        return ok(o("errorCode", 0, "statusCode", 200, "id_token", state.issueJwt(u, Math.max(60, Math.min(ttl, 86400)))));
    }

    private Resp gigyaLogout(Req r) {
        String token = r.form().get("login_token");
        if (token != null) state.gigyaLogins.remove(token);
        return ok(o("errorCode", 0, "statusCode", 200));
    }

    // ================================================================== billing partner

    private Resp mppAuthenticate(Req r) {
        String token = r.q("partnershipToken");
        State.User u = state.userFromJwt(token);
        // A plan card sends its plan's serviceList (the productId registrationPage hands out): that plan, for the signed-in user.
        boolean plan = cat.plans.stream().anyMatch(p -> p.get("productId").equals(token));
        if (u == null && plan) u = r.user;
        if (u == null) return json(401, o("resourceReference", null, "sessionToken", null, "status", "error",
                "reason", "The partnership token is missing, invalid or expired"));
        String session = "mpp-" + state.randomId(16);
        mppSessions.put(session, u.uid);
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> p : cat.plans) {
            if (plan && !p.get("productId").equals(token)) continue;
            services.add(o("subscriptionId", p.get("productId"), "subscriptionTitle", p.get("title"),
                    "subscriptionDescription", p.get("title") + " plan, " + p.get("price") + " " + p.get("currency"),
                    "subscriptionType", "recurring", "subscriptionStatus", u.subscribed ? "active" : "available",
                    "customParameters", List.of(o("parameterName", "GoogleProductId", "parameterValue", p.get("productId")))));
        }
        return ok(o("resourceReference", u.uid, "sessionToken", session, "status", "ok", "services", services));
    }

    /**
     * A store purchase is valid only once Google Play confirms its token; this stand-in has no way to ask
     * the store, so it refuses every purchase and the user's entitlement stays as it is.
     */
    private Resp mppValidate(Req r) {
        String auth = r.header("Authorization");
        String uid = auth == null ? null : mppSessions.get(auth.replaceFirst("(?i)^Bearer ", "").trim());
        if (uid == null || !uid.equals(r.q("resourceReference")))
            return json(401, o("success", false, "errorCode", 401, "status", "error", "reason", "Unknown or mismatched partner session"));
        Map<String, Object> b = r.json();
        if (Json.str(b, "token") == null || Json.str(b, "googlePlaySubscriptionID") == null)
            return json(400, o("success", false, "errorCode", 400, "status", "error", "reason", "token and googlePlaySubscriptionID are required"));
        return ok(o("success", false, "errorCode", 402, "status", "failed",
                "reason", "The purchase could not be verified with Google Play"));
    }

    // ================================================================== website stand-in

    private Resp web(Req r) {
        String page = r.seg.size() > 1 ? r.seg.get(1) : "";
        boolean post = r.method.equals("POST");
        Map<String, String> f = r.form();
        if (!r.body.isEmpty() && r.body.trim().startsWith("{")) for (Map.Entry<String, Object> e : r.json().entrySet())
            f.put(e.getKey(), String.valueOf(e.getValue()));
        switch (page) {
            case "register":
                if (!post) return html("Create an account", "<form method=post>Email <input name=email> Password <input name=password type=password>"
                        + " First name <input name=firstName> Last name <input name=lastName> <button>Create</button></form>");
                try {
                    State.User u = state.register(f.get("email"), f.get("password"), f.get("firstName"), f.get("lastName"));
                    return json(201, o("success", true, "uid", u.uid));
                } catch (State.ValidationError e) {
                    return json(400, o("success", false, "field", e.field, "message", e.getMessage()));
                }
            case "pair": {
                if (!post) return html("Pair your TV", "<form method=post>Email <input name=email> Password <input name=password type=password>"
                        + " Code on your TV <input name=code> <button>Pair</button></form>");
                State.User u = state.login(f.get("email"), f.get("password"));
                if (u == null) return json(401, o("success", false, "message", "Wrong email or password"));
                State.Device d = state.claim(f.get("code"), u);
                if (d == null) return json(404, o("success", false, "message", "No TV is showing that code, or it has expired"));
                return ok(o("success", true, "did", d.did, "uid", u.uid));
            }
            case "privacy": return html("Privacy policy", "<p>This stand-in keeps everything in memory and forgets it when it stops.</p>");
            case "help": return html("Help", "<p>Create an account at /web/register, then enter the TV's code at /web/pair.</p>");
            case "terms": return html("Terms", "<p>Test service. No real content, no real payments.</p>");
            default: return StubServer.fail(404, "404", "No such page");
        }
    }

    private static Resp html(String title, String body) {
        return text(200, "text/html; charset=utf-8", "<!doctype html><title>" + title + "</title><h1>" + title + "</h1>" + body);
    }
}
