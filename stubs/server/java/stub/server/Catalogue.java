// Part of the local stand-in server (see StubServer): the catalogue read from stubs/server/catalogue.json
// (categories, shows, seasons, episodes) and the item shapes the app's ItemApiModel reads, filled in for the
// signed-in user (favourite flag, bookmark position). Images point at this server's /img/... path.
package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {
    static final class Category {
        String id, slug, title, description, colour;
        long sortIndex;
    }

    static final class Show {
        String id, externalId, title, description, ratingLabel, ratingDescription;
        boolean featured, pinRequired;
        List<String> categories = new ArrayList<>();
        List<Season> seasons = new ArrayList<>();

        String trailerId() { return "TRL-" + externalId; }

        List<Episode> episodes() {
            List<Episode> l = new ArrayList<>();
            for (Season s : seasons) l.addAll(s.episodes);
            return l;
        }
    }

    static final class Season {
        String id;
        long number;
        Show show;
        List<Episode> episodes = new ArrayList<>();
    }

    static final class Episode {
        String id, externalId, title, description, pubDate;
        long number, duration;
        Show show;
        Season season;

        boolean available() { return !LocalDate.parse(pubDate).isAfter(LocalDate.now()); }
    }

    final List<Category> categories = new ArrayList<>();
    final List<Show> shows = new ArrayList<>();
    final String manifest;
    final List<String> subtitleLanguages = new ArrayList<>();
    final int maxConcurrentStreams;
    /** Subscription plans as the registration page lists them (productId, title, period, price, ...). */
    final List<Map<String, Object>> plans = new ArrayList<>();
    private final StubServer server;

    @SuppressWarnings("unchecked")
    Catalogue(Path file, StubServer server) throws IOException {
        this.server = server;
        Map<String, Object> root = Json.obj(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        for (Object o : Json.list(root, "categories")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Category c = new Category();
            c.id = Json.str(m, "id");
            c.slug = Json.str(m, "slug");
            c.title = Json.str(m, "title");
            c.description = Json.str(m, "description");
            c.colour = Json.str(m, "colour");
            c.sortIndex = ((Number) m.get("sortIndex")).longValue();
            categories.add(c);
        }
        for (Object o : Json.list(root, "shows")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Show s = new Show();
            s.id = Json.str(m, "id");
            s.externalId = Json.str(m, "externalId");
            s.title = Json.str(m, "title");
            s.description = Json.str(m, "description");
            s.featured = Boolean.TRUE.equals(m.get("featured"));
            for (Object c : Json.list(m, "categories")) s.categories.add((String) c);
            Map<String, Object> rating = (Map<String, Object>) m.get("rating");
            s.ratingLabel = Json.str(rating, "label");
            s.ratingDescription = Json.str(rating, "description");
            s.pinRequired = rating != null && Boolean.TRUE.equals(rating.get("pinRequired"));
            for (Object so : Json.list(m, "seasons")) {
                Map<String, Object> sm = (Map<String, Object>) so;
                Season season = new Season();
                season.id = Json.str(sm, "id");
                season.number = ((Number) sm.get("number")).longValue();
                season.show = s;
                long n = 0;
                for (Object eo : Json.list(sm, "episodes")) {
                    Map<String, Object> em = (Map<String, Object>) eo;
                    Episode e = new Episode();
                    e.id = Json.str(em, "id");
                    e.externalId = Json.str(em, "externalId");
                    e.title = Json.str(em, "title");
                    e.description = Json.str(em, "description");
                    e.pubDate = Json.str(em, "pubDate");
                    e.duration = ((Number) em.get("duration")).longValue();
                    e.number = ++n;
                    e.show = s;
                    e.season = season;
                    season.episodes.add(e);
                }
                s.seasons.add(season);
            }
            shows.add(s);
        }
        Map<String, Object> stream = (Map<String, Object>) root.get("stream");
        manifest = Json.str(stream, "manifest");
        for (Object l : Json.list(stream, "subtitleLanguages")) subtitleLanguages.add((String) l);
        Object max = root.get("maxConcurrentStreams");
        maxConcurrentStreams = max instanceof Number ? ((Number) max).intValue() : 2;
        for (Object p : Json.list(root, "plans")) plans.add((Map<String, Object>) p);
    }

    // ------------------------------------------------------------------ look-ups

    Show show(String idOrExternal) {
        for (Show s : shows) if (s.id.equals(idOrExternal) || s.externalId.equals(idOrExternal)) return s;
        return null;
    }

    Season season(String id) {
        for (Show s : shows) for (Season se : s.seasons) if (se.id.equals(id)) return se;
        return null;
    }

    Episode episode(String idOrExternal) {
        for (Show s : shows) for (Episode e : s.episodes())
            if (e.id.equals(idOrExternal) || e.externalId.equals(idOrExternal)) return e;
        return null;
    }

    Category category(String idOrSlug) {
        for (Category c : categories) if (c.id.equals(idOrSlug) || c.slug.equals(idOrSlug)) return c;
        return null;
    }

    List<Show> showsIn(Category c) {
        List<Show> l = new ArrayList<>();
        for (Show s : shows) if (s.categories.contains(c.id)) l.add(s);
        return l;
    }

    /** The episode to offer first: the user's last bookmarked one of the show, else the first available. */
    Episode nextEpisode(Show s, State.User u) {
        if (u != null) {
            Episode last = null;
            long lastTime = -1;
            for (Episode e : s.episodes()) {
                State.Bookmark b = u.bookmarks.get(e.externalId);
                if (b != null && b.updated > lastTime) { last = e; lastTime = b.updated; }
            }
            if (last != null) return last;
        }
        for (Episode e : s.episodes()) if (e.available()) return e;
        return s.episodes().isEmpty() ? null : s.episodes().get(0);
    }

    Episode following(Episode e) {
        List<Episode> all = e.show.episodes();
        int k = all.indexOf(e);
        return k >= 0 && k + 1 < all.size() ? all.get(k + 1) : null;
    }

    static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ item shapes (ItemApiModel)

    Map<String, Object> images(String key) {
        String b = server.base() + "/img/" + key;
        return Json.o("16x9", b + "-16x9.png", "4x3", b + "-4x3.png", "1x1", b + "-1x1.png");
    }

    String mediaUrl(String externalId) { return server.base() + "/s/stub/media/" + externalId; }

    private String categoryTitles(Show s) {
        List<String> t = new ArrayList<>();
        for (String id : s.categories) { Category c = category(id); if (c != null) t.add(c.title); }
        return String.join(", ", t);
    }

    Map<String, Object> showItem(Show s, State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("externalId", s.externalId);
        m.put("showId", s.id);
        m.put("showExternalId", s.externalId);
        m.put("title", s.title);
        m.put("description", s.description);
        m.put("cta", "show");
        m.put("image", images(s.id).get("4x3"));
        m.put("images", images(s.id));
        m.put("seasons", s.seasons.size());
        m.put("label", categoryTitles(s));
        m.put("categoryDescription", categoryTitles(s));
        m.put("isFavourite", u != null && u.favouriteShows.contains(s.externalId));
        m.put("isAvailable", true);
        m.put("rating", rating(s));
        m.put("callToAction", Json.o("image", "", "label", "View show", "url", "page/show/" + s.id, "type", Json.o("id", "button")));
        return m;
    }

    Map<String, Object> rating(Show s) {
        return Json.o("label", s.ratingLabel, "description", s.ratingDescription,
                "toolTipLabel", s.ratingLabel + ": " + s.ratingDescription);
    }

    Map<String, Object> episodeItem(Episode e, State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("externalId", e.externalId);
        m.put("title", e.title);
        m.put("description", e.description);
        m.put("episodeTitle", e.title);
        m.put("episodeLabel", "S" + e.season.number + " E" + e.number);
        m.put("label", "S" + e.season.number + " E" + e.number);
        m.put("cta", "episode");
        m.put("image", images(e.id).get("16x9"));
        m.put("images", images(e.id));
        m.put("tvSeasonEpisodeNumber", e.number);
        m.put("tvSeasonNumber", e.season.number);
        m.put("seasonId", e.season.id);
        m.put("showId", e.show.id);
        m.put("showExternalId", e.show.externalId);
        m.put("date", e.pubDate);
        m.put("pubDate", e.pubDate);
        m.put("isAvailable", e.available());
        m.put("isActive", e.available());
        m.put("isTrailer", false);
        m.put("isDownloadable", false);
        m.put("mediaUrl", mediaUrl(e.externalId));
        m.put("mediaThumbnail", images(e.id).get("16x9"));
        m.put("duration", Long.toString(e.duration));
        State.Bookmark b = u == null ? null : u.bookmarks.get(e.externalId);
        long pos = b == null ? 0 : b.position;
        m.put("positionAbs", Long.toString(pos));
        m.put("positionRel", String.format(Locale.ROOT, "%.3f", e.duration == 0 ? 0.0 : Math.min(1.0, (double) pos / e.duration)));
        m.put("isFavourite", u != null && u.favouriteShows.contains(e.show.externalId));
        m.put("rating", rating(e.show));
        m.put("callToAction", Json.o("image", "", "label", e.available() ? "Play" : "Coming soon " + e.pubDate,
                "url", "page/show/episode/" + e.id, "type", Json.o("id", "button")));
        return m;
    }

    Map<String, Object> trailerItem(Show s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.trailerId());
        m.put("externalId", s.trailerId());
        m.put("title", s.title + " (trailer)");
        m.put("description", s.description);
        m.put("showId", s.id);
        m.put("showExternalId", s.externalId);
        m.put("isTrailer", true);
        m.put("isAvailable", true);
        m.put("mediaUrl", mediaUrl(s.trailerId()));
        m.put("mediaThumbnail", images(s.id).get("16x9"));
        m.put("image", images(s.id).get("16x9"));
        m.put("images", images(s.id));
        m.put("duration", "4");
        return m;
    }

    Map<String, Object> categoryItem(Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("externalId", c.id);
        m.put("title", c.title);
        m.put("description", c.description);
        m.put("categoryDescription", c.description);
        m.put("colour", c.colour);
        m.put("sortIndex", c.sortIndex);
        m.put("image", images(c.id).get("4x3"));
        m.put("images", images(c.id));
        m.put("callToAction", Json.o("image", "", "label", c.title, "url", "page/categories/" + c.slug, "type", Json.o("id", "button")));
        return m;
    }

    /** A module (ModuleItemResponse). */
    static Map<String, Object> module(String type, String itemType, String title, String description, String url, List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("itemType", itemType);
        m.put("title", title);
        m.put("moduleTitle", title);
        m.put("description", description);
        m.put("url", url);
        m.put("showCover", false);
        m.put("items", items);
        m.put("limit", items.size());
        m.put("withIcon", false);
        return m;
    }
}
