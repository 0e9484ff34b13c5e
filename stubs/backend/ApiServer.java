// Stand-in for the app's backend (https://api-host.example/api/), for local runs and tests.
// It answers the app's 18 form-encoded POST endpoints from an in-memory store, seeded from the classpath
// resource /backend/data.json (conference times are hour offsets from server start), and serves
// /files/<name> from /backend/files/. Nothing is written to disk; requests are handled one at a time.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Map.entry;

public class ApiServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY =
            DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final Set<String> STATUS_ENDPOINTS = Set.of("get_main_banners", "get_sponsors", "get_image_gallery");
    private static final String[] ROLES = {"presenters", "panelists", "charpersons"};

    /** A request the server turns down; its message becomes the reply's "error". */
    private static class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        Refused(String message) { super(message); }
    }

    private interface Endpoint { JSONObject answer(Map<String, String> p) throws Exception; }

    private final HttpServer http;
    private final JSONObject store;
    private final Map<String, Endpoint> endpoints = Map.ofEntries(
            entry("registration", this::registration), entry("login", this::login),
            entry("refresh_device_id", this::refreshDeviceId), entry("profile_update", this::profileUpdate),
            entry("get_conferences", this::getConferences), entry("get_user_conferences", this::getUserConferences),
            entry("add_user_conference", this::addUserConference), entry("get_main_banners", this::getMainBanners),
            entry("get_conference", this::getConference), entry("add_conference_question", this::addQuestion),
            entry("get_conference_feedbacks", this::getFeedbacks), entry("add_conference_feedback", this::addFeedback),
            entry("get_conference_media_files", this::getMediaFiles), entry("get_presenters", this::getPresenters),
            entry("get_presenter", this::getPresenter), entry("get_news_feeds", this::getNewsFeeds),
            entry("get_sponsors", this::getSponsors), entry("get_image_gallery", this::getImageGallery));

    private ApiServer(HttpServer http, JSONObject store) {
        this.http = http;
        this.store = store;
    }

    public static ApiServer start(int port) throws IOException {
        JSONObject store;
        try (InputStream in = ApiServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) throw new IOException("/backend/data.json is not on the classpath");
            store = new JSONObject(new String(in.readAllBytes(), UTF_8));
            LocalDateTime now = LocalDateTime.now().withNano(0);
            for (JSONObject c : objects(store.getJSONArray("conferences"))) {
                LocalDateTime from = now.plusHours(c.optLong("starts_in_hours"));
                c.put("date_time_from", TIME.format(from));
                c.put("date_time_to", TIME.format(from.plusHours(c.optLong("duration_hours"))));
            }
        } catch (org.json.JSONException e) {
            throw new IOException("Bad /backend/data.json: " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer server = new ApiServer(http, store);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    /** The live in-memory store (seed data plus everything posted since start). */
    public JSONObject data() { return store; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/api/") ? path.substring(5).replaceAll("/+$", "") : "";
        Endpoint endpoint = endpoints.get(name);
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
            } else if (endpoint == null) {
                sendJson(ex, 404, new JSONObject().put("result", "false").put("error", "Unknown endpoint"));
            } else {
                JSONObject reply;
                try {
                    Map<String, String> p = params(ex);
                    if (arg(p, "api_key").isEmpty()) throw new Refused("Missing api_key");
                    reply = endpoint.answer(p);
                } catch (Refused e) {
                    reply = failure(name, e.getMessage());
                } catch (Exception e) {
                    reply = failure(name, "Bad request: " + e);
                }
                sendJson(ex, 200, reply);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    private static JSONObject failure(String endpoint, String error) throws org.json.JSONException {
        JSONObject reply = new JSONObject().put("result", "false").put("error", error);
        if (STATUS_ENDPOINTS.contains(endpoint))
            reply.put("data", new JSONObject().put("status", "failed").put("error", error));
        return reply;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String source : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            if (source == null) continue;
            for (String pair : source.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return p;
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException, org.json.JSONException {
        InputStream in = name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : ApiServer.class.getResourceAsStream("/backend/files/" + name);
        if (in == null) {
            sendJson(ex, 404, new JSONObject().put("result", "false").put("error", "File not found"));
            return;
        }
        try (in) {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String type = switch (ext) {
                case "png" -> "image/png";
                case "jpg", "jpeg" -> "image/jpeg";
                case "gif" -> "image/gif";
                case "html", "htm" -> "text/html; charset=utf-8";
                case "pdf" -> "application/pdf";
                default -> "application/octet-stream";
            };
            send(ex, 200, type, in.readAllBytes());
        }
    }

    // ---- small helpers ----

    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String required(Map<String, String> p, String key) throws Refused {
        String v = arg(p, key);
        if (v.isEmpty()) throw new Refused("Missing " + key);
        return v;
    }

    private static List<JSONObject> objects(JSONArray a) throws org.json.JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private static List<Integer> ints(JSONArray a) throws org.json.JSONException {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getInt(i));
        return list;
    }

    private static JSONObject ok() throws org.json.JSONException { return new JSONObject().put("result", "true"); }

    private static JSONObject status() throws org.json.JSONException {
        return new JSONObject().put("status", "success");
    }

    private JSONObject find(String list, String id) throws org.json.JSONException {
        for (JSONObject o : objects(store.getJSONArray(list))) if (o.optString("id").equals(id)) return o;
        return null;
    }

    private JSONObject found(String list, String id, String error) throws Exception {
        JSONObject o = id.isEmpty() ? null : find(list, id);
        if (o == null) throw new Refused(error);
        return o;
    }

    private JSONObject user(Map<String, String> p) throws Exception {
        return found("users", arg(p, "user_id"), "Unknown user");
    }

    private JSONObject conference(Map<String, String> p) throws Exception {
        return found("conferences", arg(p, "conference_id"), "Unknown conference");
    }

    private String filesUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/files"; }

    /** Full url of a served file name; "" stays "", full urls stay as they are. */
    private String url(String name) {
        return name.isEmpty() || name.startsWith("http://") || name.startsWith("https://") ? name : filesUrl() + "/" + name;
    }

    private Object photo(JSONObject presenter) {
        String photo = presenter.optString("photo");
        return photo.isEmpty() || photo.equals("null") ? JSONObject.NULL : url(photo);
    }

    /** The 14 conference fields shared by get_conferences, get_user_conferences and get_conference. */
    private static JSONObject conferenceJson(JSONObject c) throws org.json.JSONException {
        JSONObject o = new JSONObject();
        for (String k : new String[] {"uid", "location_lat", "location_lon", "location_name", "banner_image", "hall_map"})
            o.put(k, c.optString(k));
        o.put("location_id", c.optInt("location_id")).put("id", c.optInt("id")).put("inactive", c.optInt("inactive"));
        for (String k : new String[] {"date_time_from", "title", "description", "time_stamp", "date_time_to"})
            o.put(k, c.optString(k));
        return o;
    }

    private JSONArray presenterRefs(JSONObject c, String role) throws org.json.JSONException {
        JSONArray out = new JSONArray();
        for (int id : ints(c.optJSONArray(role))) {
            JSONObject pr = find("presenters", String.valueOf(id));
            if (pr != null) out.put(new JSONObject().put("presenter_id", id).put("presenter_name", pr.optString("name"))
                    .put("presenter_qualifications", pr.optString("qualifications"))
                    .put("presenter_title", pr.optString("title")));
        }
        return out;
    }

    private static LocalDateTime time(JSONObject c, String key) { return LocalDateTime.parse(c.optString(key), TIME); }

    private static LocalDate day(Map<String, String> p, String key) throws Refused {
        try {
            return LocalDate.parse(arg(p, key), DAY);
        } catch (DateTimeParseException e) {
            throw new Refused("Invalid or missing " + key + " (dd-MM-yyyy)");
        }
    }

    private static void setDevice(JSONObject user, Map<String, String> p) throws org.json.JSONException {
        String device = arg(p, "device_id"), os = arg(p, "os");
        if (device.isEmpty()) return;
        user.put("device_id", device).put("os", os);
        if (user.optJSONObject("devices") == null) user.put("devices", new JSONObject());
        user.getJSONObject("devices").put(device, os);
    }

    // ---- endpoints ----

    private JSONObject registration(Map<String, String> p) throws Exception {
        String email = required(p, "email"), first = required(p, "first_name");
        String password = p.getOrDefault("password", "");
        if (password.isEmpty()) throw new Refused("Missing password");
        int maxId = 0;
        for (JSONObject u : objects(store.getJSONArray("users"))) {
            if (u.optString("email").equalsIgnoreCase(email)) throw new Refused("Email already registered");
            maxId = Math.max(maxId, u.optInt("id"));
        }
        store.getJSONArray("users").put(new JSONObject().put("id", maxId + 1).put("first_name", first)
                .put("last_name", arg(p, "last_name")).put("email", email).put("password", password)
                .put("phone", arg(p, "phone_no")).put("username", email).put("ref_no", arg(p, "ref_no"))
                .put("conferences", new JSONArray()).put("devices", new JSONObject()));
        return new JSONObject().put("result", "success");
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        String email = arg(p, "email"), password = p.getOrDefault("password", "");
        for (JSONObject u : objects(store.getJSONArray("users"))) {
            if (email.isEmpty() || !u.optString("email").equalsIgnoreCase(email) || !u.optString("password").equals(password))
                continue;
            setDevice(u, p);
            JSONObject user = new JSONObject();
            for (String k : new String[] {"id", "first_name", "last_name", "phone", "username", "email", "ref_no"})
                user.put(k, u.optString(k));
            return ok().put("user", user);
        }
        throw new Refused("Invalid email or password");
    }

    private JSONObject refreshDeviceId(Map<String, String> p) throws Exception {
        setDevice(user(p), p);
        return ok();
    }

    private JSONObject profileUpdate(Map<String, String> p) throws Exception {
        JSONObject u = user(p);
        String[][] fields = {{"first_name", "first_name"}, {"last_name", "last_name"}, {"phone_no", "phone"}, {"ref_no", "ref_no"}};
        for (String[] f : fields) if (p.containsKey(f[0])) u.put(f[1], arg(p, f[0]));
        return ok();
    }

    private JSONObject getConferences(Map<String, String> p) throws Exception {
        LocalDateTime from = day(p, "from_date").atStartOfDay(), to = day(p, "to_date").atTime(23, 59, 59);
        JSONArray out = new JSONArray();
        for (JSONObject c : objects(store.getJSONArray("conferences"))) {
            LocalDateTime t = time(c, "date_time_from");
            if (c.optInt("inactive") == 0 && !t.isBefore(from) && !t.isAfter(to)) out.put(conferenceJson(c));
        }
        return ok().put("conference_image_path", filesUrl()).put("conferences", out);
    }

    private JSONObject getUserConferences(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (int id : ints(user(p).optJSONArray("conferences"))) {
            JSONObject c = find("conferences", String.valueOf(id));
            if (c != null) out.put(conferenceJson(c).put("presenters", presenterRefs(c, "presenters")));
        }
        return ok().put("conference_image_path", filesUrl()).put("conferences", out);
    }

    private JSONObject addUserConference(Map<String, String> p) throws Exception {
        JSONObject u = user(p), c = conference(p);
        if (!arg(p, "reference_no").equals(c.optString("reference_no").trim()))
            throw new Refused("Invalid reference number");
        if (ints(u.optJSONArray("conferences")).contains(c.optInt("id")))
            throw new Refused("Conference already in your list");
        if (u.optJSONArray("conferences") == null) u.put("conferences", new JSONArray());
        u.getJSONArray("conferences").put(c.optInt("id"));
        return ok();
    }

    private JSONObject getMainBanners(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject b : objects(store.getJSONArray("main_banners")))
            out.put(new JSONObject().put("id", b.optInt("id")).put("uid", b.optString("uid"))
                    .put("inactive", b.optInt("inactive")).put("image_path", b.optString("image_path")));
        return new JSONObject().put("data", status().put("banner_image_path", filesUrl()).put("banners", out));
    }

    private JSONObject getConference(Map<String, String> p) throws Exception {
        JSONObject c = conference(p);
        JSONObject o = conferenceJson(c).put("timetable", url(c.optString("timetable")));
        for (String role : ROLES) o.put(role, presenterRefs(c, role));
        JSONArray banners = new JSONArray();
        JSONArray names = c.optJSONArray("banners");
        for (int i = 0; names != null && i < names.length(); i++)
            banners.put(new JSONObject().put("image_path", names.getString(i)));
        return ok().put("banner_image_path", filesUrl()).put("conference_image_path", filesUrl())
                .put("conference", o.put("banners", banners));
    }

    private JSONObject addQuestion(Map<String, String> p) throws Exception {
        JSONObject c = conference(p), u = user(p);
        String question = required(p, "question");
        if (c.optJSONArray("questions") == null) c.put("questions", new JSONArray());
        c.getJSONArray("questions").put(new JSONObject().put("user_id", u.optInt("id")).put("question", question)
                .put("time", TIME.format(LocalDateTime.now())));
        return ok();
    }

    private JSONObject getFeedbacks(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject f : objects(conference(p).optJSONArray("feedbacks")))
            if (f.optBoolean("approved"))
                out.put(new JSONObject().put("feedback", f.optString("feedback"))
                        .put("user_first_name", f.optString("user_first_name"))
                        .put("user_last_name", f.optString("user_last_name")));
        return ok().put("feedbacks", out);
    }

    private JSONObject addFeedback(Map<String, String> p) throws Exception {
        JSONObject c = conference(p), u = user(p);
        String feedback = required(p, "feedback");
        if (c.optJSONArray("feedbacks") == null) c.put("feedbacks", new JSONArray());
        c.getJSONArray("feedbacks").put(new JSONObject().put("user_id", u.optInt("id"))
                .put("user_first_name", u.optString("first_name")).put("user_last_name", u.optString("last_name"))
                .put("feedback", feedback).put("approved", false).put("time", TIME.format(LocalDateTime.now())));
        return ok();
    }

    private JSONObject getMediaFiles(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject f : objects(conference(p).optJSONArray("media_files")))
            out.put(new JSONObject().put("file_title", f.optString("file_title"))
                    .put("file_path", url(f.optString("file_path"))));
        return ok().put("media_files", out);
    }

    private JSONObject getPresenters(Map<String, String> p) throws Exception {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int confId : ints(user(p).optJSONArray("conferences"))) {
            JSONObject c = find("conferences", String.valueOf(confId));
            if (c != null) for (String role : ROLES) ids.addAll(ints(c.optJSONArray(role)));
        }
        JSONArray out = new JSONArray();
        for (int id : ids) {
            JSONObject pr = find("presenters", String.valueOf(id));
            if (pr != null) out.put(new JSONObject().put("id", id).put("name", pr.optString("name"))
                    .put("qualifications", pr.optString("qualifications")).put("title", pr.optString("title"))
                    .put("photo", photo(pr)));
        }
        return ok().put("presenters", out);
    }

    private JSONObject getPresenter(Map<String, String> p) throws Exception {
        JSONObject pr = found("presenters", arg(p, "presenter_id"), "Unknown presenter");
        List<JSONObject> recent = new ArrayList<>();
        for (JSONObject c : objects(store.getJSONArray("conferences")))
            for (String role : ROLES)
                if (ints(c.optJSONArray(role)).contains(pr.optInt("id")) && !recent.contains(c)) recent.add(c);
        recent.sort((a, b) -> time(b, "date_time_from").compareTo(time(a, "date_time_from")));
        JSONArray conferences = new JSONArray();
        for (JSONObject c : recent)
            conferences.put(new JSONObject().put("id", c.optString("id")).put("title", c.optString("title")));
        JSONObject o = new JSONObject().put("photo", photo(pr));
        for (String k : new String[] {"title", "name", "qualifications", "linkedin_link", "twitter_link", "fb_link",
                "description", "experience"})
            o.put(k, pr.optString(k));
        return ok().put("presenter", o.put("recent_conferences", conferences));
    }

    private JSONObject getNewsFeeds(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject n : objects(store.getJSONArray("news")))
            out.put(new JSONObject().put("title", n.optString("title")).put("message", n.optString("message"))
                    .put("image_path", url(n.optString("image"))).put("url", url(n.optString("url"))));
        return ok().put("feeds", out);
    }

    private JSONObject getSponsors(Map<String, String> p) throws Exception {
        JSONArray categories = new JSONArray();
        for (JSONObject cat : objects(store.getJSONArray("sponsor_categories"))) {
            JSONArray sponsors = new JSONArray();
            for (JSONObject s : objects(cat.optJSONArray("sponsors")))
                sponsors.put(new JSONObject().put("title", s.optString("title"))
                        .put("full_image_path", url(s.optString("image"))).put("url", s.optString("url")));
            categories.put(new JSONObject().put("name", cat.optString("name")).put("sponsors", sponsors));
        }
        return new JSONObject().put("data", status().put("sponsor_categories", categories));
    }

    private JSONObject getImageGallery(Map<String, String> p) throws Exception {
        JSONArray images = new JSONArray();
        for (JSONObject g : objects(store.getJSONArray("gallery")))
            images.put(new JSONObject().put("title", g.optString("title")).put("full_image_path", url(g.optString("image"))));
        return new JSONObject().put("data", status().put("images", images));
    }
}
