/*
 * Stand-in for the app's HTTP server, which can't be had: every base URL of the app (ApiUrls,
 * ServerUrls, R.string.app_base_url, the SDK hosts) is pointed at this in-process server on a
 * free port of 127.0.0.1. Its code holds only rules; routes and data come from a JSON seed
 * (see seed.json beside this file and README.md).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement HTTP server. Start it with {@link #start(InputStream)} (or a File), read its base
 * URL from {@link #url()}, end it with {@link #stop()}. Each request is matched against the seed's
 * "routes"; the route's "do" rule (show, list, get, create, update, save, delete, replace) works on
 * the named collection of the seed's "data", and the reply is the route's templates filled in.
 */
public final class ReplacementServer {
    private static ReplacementServer current;
    private static final Pattern WHOLE = Pattern.compile("^\\$([\\w.\\[\\]=-]+)$");
    private static final Pattern CALC = Pattern.compile("^\\$([\\w.\\[\\]]+) ([-+]) \\$([\\w.\\[\\]]+)$");
    private static final Pattern SHARE = Pattern.compile("^\\$([\\w.\\[\\]]+) / (\\d+)$");
    private static final Pattern INNER = Pattern.compile("\\$\\{([\\w.\\[\\]=-]+)}");

    private final HttpServer http;
    private final JsonObject seed;
    private final JsonObject db;
    private final List<byte[]> files = new ArrayList<>();
    private final List<String> fileTypes = new ArrayList<>();
    private final String base;
    /** The last "$nowMs" handed out. */
    private long lastMs;

    private ReplacementServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        this.db = seed.has("data") ? seed.getAsJsonObject("data") : new JsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Map<String, JsonElement> vars = Map.of("base", new JsonPrimitive(base), "started", new JsonPrimitive(System.currentTimeMillis() / 1000));
        for (Map.Entry<String, JsonElement> e : db.entrySet()) e.setValue(withBase(e.getValue(), vars));
        http.start();
    }

    /**
     * Fills "${base}" (this server's URL) into the seed's data strings, so their links point here;
     * a "$started" becomes the time it started (Unix seconds), so a row can be of today.
     */
    private static JsonElement withBase(JsonElement e, Map<String, JsonElement> vars) {
        if (e.isJsonPrimitive() && (e.getAsString().contains("${base}") || e.getAsString().equals("$started"))) return render(e, vars);
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, withBase(e.getAsJsonArray().get(i), vars));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(withBase(m.getValue(), vars));
        return e;
    }

    /** Starts the server with the seed read from the stream; any earlier one is stopped first. */
    public static synchronized String start(InputStream seed, int port) throws IOException {
        stop();
        current = new ReplacementServer(JsonParser.parseReader(
                new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject(), port);
        return current.base;
    }

    public static String start(InputStream seed) throws IOException {
        return start(seed, 0);
    }

    public static String start(File seed) throws IOException {
        try (InputStream in = new FileInputStream(seed)) {
            return start(in, 0);
        }
    }

    /** Base URL of the running server, ending with "/", or null when none runs. */
    public static synchronized String url() {
        return current == null ? null : current.base;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    /** java server.ReplacementServer seed.json [port] */
    public static void main(String[] args) throws IOException {
        try (InputStream in = new FileInputStream(args[0])) {
            System.out.println(start(in, args.length > 1 ? Integer.parseInt(args[1]) : 0));
        }
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                answer(ex, raw);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", fail(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, byte[] raw) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        if (path.startsWith("files/")) {
            int i = Integer.parseInt(path.substring(6));
            byte[] b = i < files.size() ? files.get(i) : null;
            send(ex, b == null ? 404 : 200, b == null ? "text/plain" : fileTypes.get(i), b == null ? "" : b);
            return;
        }
        JsonObject params = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        form(params, q == null ? null : q.replace("+", "%2B"));
        body(params, ex.getRequestHeaders().getFirst("Content-Type"), raw);
        for (JsonElement n : seed.has("decrypt") ? seed.getAsJsonArray("decrypt") : new JsonArray()) {
            if (params.has(n.getAsString())) params.addProperty(n.getAsString(), decrypt(str(params.get(n.getAsString()))));
        }
        JsonObject route = route(ex.getRequestMethod(), path, params);
        if (route == null) {
            send(ex, 404, "application/json", fail(404, "no route: " + path));
            return;
        }
        Map<String, JsonElement> vars = new HashMap<>();
        vars.put("param", params);
        vars.put("db", db);
        vars.put("base", new JsonPrimitive(base));
        vars.put("now", new JsonPrimitive(java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        // each request's later than the one before it (the order of a user's steps)
        vars.put("nowMs", new JsonPrimitive(lastMs = Math.max(System.currentTimeMillis(), lastMs + 1)));
        vars.put("today", new JsonPrimitive(java.time.LocalDate.now().toString()));
        vars.put("uuid", new JsonPrimitive(UUID.randomUUID().toString().replace("-", "")));
        vars.put("user", user(ex, params));
        JsonObject headers = new JsonObject();
        ex.getRequestHeaders().forEach((k, v) -> headers.addProperty(k.toLowerCase(), v.get(0)));
        vars.put("header", headers);
        JsonElement out = run(route, params, vars);
        int status = 200;
        if (out == null) {
            JsonObject f = obj(vars.get("user").isJsonNull() && route.has("mine") ? seed.get("needLogin") : vars.containsKey("failed") ? vars.get("failed")
                    : route.has("fail") ? route.get("fail") : seed.get("fail"));
            out = fail(f.has("code") ? f.get("code").getAsInt() : 404, f.has("msg") ? f.get("msg").getAsString() : "not found");
            // a route without the {code,msg,data} envelope (raw bean) refuses with an HTTP error
            int code = f.has("code") ? f.get("code").getAsInt() : 404;
            boolean bare = route.has("reply") && !route.get("reply").isJsonObject();
            status = f.has("status") ? f.get("status").getAsInt() : !bare ? 200 : code >= 400 && code < 600 ? code : 400;
        }
        String type = route.has("type") ? route.get("type").getAsString() : "application/json";
        // an image type sends the text data as the picture's bytes (base64 in the seed)
        send(ex, status, type, type.startsWith("image/") && out.isJsonPrimitive() ? java.util.Base64.getDecoder().decode(out.getAsString())
                : type.contains("json") || !out.isJsonPrimitive() ? out.toString() : out.getAsString());
    }

    /** Best route: method and segment count match, literal segments agree; most literals wins. */
    private JsonObject route(String method, String path, JsonObject params) {
        String[] segs = strip(path).split("/", -1);
        JsonObject best = null;
        int bestScore = -1;
        for (JsonElement e : seed.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("method") && !r.get("method").getAsString().equalsIgnoreCase(method)) continue;
            String[] t = strip(trim(r.get("path").getAsString().replaceAll("\\?.*", ""))).split("/", -1);
            if (t.length != segs.length) continue;
            int score = 0;
            for (int i = 0; i < t.length && score >= 0; i++) {
                if (t[i].trim().startsWith("{")) continue;
                score = t[i].trim().equals(segs[i].trim()) ? score + 1 : -1;
            }
            if (score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        if (best != null) {
            String[] t = strip(trim(best.get("path").getAsString().replaceAll("\\?.*", ""))).split("/", -1);
            for (int i = 0; i < t.length; i++) {
                String s = t[i].trim();
                if (s.startsWith("{")) params.addProperty(s.substring(1, s.length() - 1), segs[i].trim());
            }
        }
        return best;
    }

    /** Drops a prefix that the seed lists under "strip" (a path some clients cut off). */
    private String strip(String path) {
        if (seed.has("strip")) {
            for (JsonElement p : seed.getAsJsonArray("strip")) {
                String s = trim(p.getAsString()) + "/";
                if (path.startsWith(s)) return path.substring(s.length());
            }
        }
        return path;
    }

    /** The user whose token field equals a token header or token param, else JSON null. */
    private JsonElement user(HttpExchange ex, JsonObject params) {
        JsonObject auth = obj(seed.get("auth"));
        if (!auth.has("from") || !db.has(auth.get("from").getAsString())) return JsonNull.INSTANCE;
        List<String> tokens = new ArrayList<>();
        for (JsonElement h : auth.has("headers") ? auth.getAsJsonArray("headers") : new JsonArray()) {
            for (String v : ex.getRequestHeaders().getOrDefault(h.getAsString(), List.of())) {
                tokens.add(v.replaceFirst("^Bearer ", ""));
            }
        }
        if (params.has("token")) tokens.add(str(params.get("token")));
        String field = auth.has("field") ? auth.get("field").getAsString() : "token";
        for (JsonElement u : db.getAsJsonArray(auth.get("from").getAsString())) {
            JsonElement t = u.getAsJsonObject().get(field);
            if (t != null && !t.isJsonNull() && !str(t).isEmpty() && tokens.contains(str(t))) return u;
        }
        return JsonNull.INSTANCE;
    }

    // ---- rules ----

    /** Runs the route's rule; null means nothing matched (or a login is needed): answer with "fail". */
    private JsonElement run(JsonObject r, JsonObject params, Map<String, JsonElement> vars) {
        // "mineIf": {param: owner field}: with the param at 1 only the signed-in user's items count,
        // in place of the "by" filters (a list of one's own posts across classes).
        for (Map.Entry<String, JsonElement> m : obj(r.get("mineIf")).entrySet()) {
            if (str(params.get(m.getKey())).equals("1")) {
                r = r.deepCopy();
                r.remove("by");
                r.add("mine", m.getValue());
            }
        }
        // "when": {param: {value: {route fields}}}: a request with that param value takes those
        // fields over the route's own (another collection or filters for another search scope).
        for (Map.Entry<String, JsonElement> w : obj(r.get("when")).entrySet()) {
            String v = str(params.get(w.getKey()));
            JsonObject c = obj(obj(w.getValue()).get(v));
            if (c.size() == 0 && !v.isEmpty()) c = obj(obj(w.getValue()).get("*"));
            if (c.size() > 0) r = r.deepCopy();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) r.add(e.getKey(), e.getValue());
            if (c.has("fail")) vars.put("failed", c.get("fail"));
        }
        String op = r.has("do") ? r.get("do").getAsString() : "show";
        String from = r.has("from") ? r.get("from").getAsString() : null;
        String key = r.has("key") ? r.get("key").getAsString() : "id";
        boolean list = op.equals("list");
        if (r.has("mine") && vars.get("user").isJsonNull()) return null;
        // "need": {name: {from, by, mine, deep, all, optional, sort, set, add}}: items of another
        // collection that must match (else the route's "fail"), as "$name" (the first in "sort"); their set/add are
        // applied once the rule has succeeded (a coupon or captcha used up). "deep": {field:
        // param} searches inside only the items that match so (a counsellor's own goods).
        Map<JsonObject, JsonObject> after = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> n : obj(r.get("need")).entrySet()) {
            JsonObject nr = n.getValue().getAsJsonObject();
            JsonObject within = new JsonObject();
            within.add("by", obj(nr.get("deep")));
            if (nr.has("mine") && vars.get("user").isJsonNull()) return null;
            JsonArray found = new JsonArray();
            JsonElement nc = db.get(nr.get("from").getAsString());
            for (JsonElement e : nc == null ? new JsonArray() : nc.isJsonArray() ? nc.getAsJsonArray() : List.of(nc)) {
                if (nr.has("mine") && !str(e.getAsJsonObject().get(nr.get("mine").getAsString())).equals(str(obj(vars.get("user")).get(userKey())))) continue;
                if (matches(e.getAsJsonObject(), within, params, vars, false) != Boolean.TRUE) continue;
                JsonObject only = nr.deepCopy();
                only.remove("mine");
                for (JsonObject o : nr.has("deep") ? walk(e, new ArrayList<>()) : List.of(e.getAsJsonObject())) {
                    if (matches(o, only, params, vars, false) == Boolean.TRUE) found.add(o);
                }
            }
            sort(found.asList(), nr);
            if (found.size() == 0 && !nr.has("optional")) {
                if (nr.has("fail")) vars.put("failed", nr.get("fail"));
                return null;
            }
            vars.put(n.getKey(), nr.has("all") ? found : found.size() > 0 ? found.get(0) : JsonNull.INSTANCE);
            for (JsonElement o : found) after.put(o.getAsJsonObject(), nr);
        }
        JsonElement coll = from == null ? null : db.get(from);
        if (from != null && coll == null) db.add(from, coll = op.equals("save") || op.equals("replace") ? new JsonObject() : new JsonArray());
        List<JsonObject> hits = new ArrayList<>();
        if (coll != null && coll.isJsonArray()) {
            for (JsonElement e : coll.getAsJsonArray()) {
                Boolean ok = matches(e.getAsJsonObject(), r, params, vars, list);
                if (ok == null) break;
                if (ok) hits.add(e.getAsJsonObject());
            }
        } else if (coll != null && matches(coll.getAsJsonObject(), r, params, vars, list) == Boolean.TRUE) {
            hits.add(coll.getAsJsonObject());
        }
        sort(hits, r);
        if (r.has("mark") && !hits.isEmpty()) mark(hits.get(0), obj(r.get("mark")), params, vars);
        if (r.has("patch")) {
            if (coll == null || !patch(coll, obj(r.get("patch")), params)) return null;
        }
        JsonElement dflt = JsonNull.INSTANCE;
        switch (op) {
            case "list":
                JsonObject pg = obj(seed.get("paging")).deepCopy();
                for (Map.Entry<String, JsonElement> e : r.entrySet()) pg.add(e.getKey(), e.getValue());
                page(hits, pg, params, vars, key);
                // "each": fields added to a copy of each listed item (the names another bean reads);
                // "a.b.f" adds f to the objects at a.b inside it; a rule (an object with "from") adds its answer
                if (r.has("each")) {
                    JsonArray shown = new JsonArray();
                    for (JsonElement e : vars.get("items").getAsJsonArray()) shown.add(each(e.getAsJsonObject(), r, params, vars));
                    vars.put("items", shown);
                }
                dflt = vars.get("items");
                break;
            case "get":
                // "else": {route fields}: a get that matches nothing runs again with those fields
                // over the route's own (a chat partner who is no counsellor, from the users)
                if (hits.isEmpty() && r.has("else")) {
                    JsonObject other = r.deepCopy();
                    other.remove("else");
                    other.remove("when");
                    for (Map.Entry<String, JsonElement> e : obj(r.get("else")).entrySet()) other.add(e.getKey(), e.getValue());
                    return run(other, params, vars);
                }
                // "absent": the call succeeds only when nothing matches (e.g. a mobile not yet used)
                if (hits.isEmpty() != r.has("absent")) return null;
                // "each" on a get: the item got with those fields (a counsellor's page: the asker's order with it)
                if (r.has("each") && !hits.isEmpty()) hits.set(0, each(hits.get(0), r, params, vars));
                break;
            case "save":
            case "create":
                if (op.equals("create") || hits.isEmpty()) {
                    if (!coll.isJsonArray()) return null;
                    JsonObject item = new JsonObject();
                    if (r.has("mine")) item.add(r.get("mine").getAsString(), obj(vars.get("user")).get(userKey()));
                    take(item, r, params, vars, key);
                    if (!item.has(key)) item.addProperty(key, nextId(coll.getAsJsonArray(), key));
                    coll.getAsJsonArray().add(item);
                    hits.clear();
                    hits.add(item);
                    break;
                }
                // save on an existing item updates it
            case "update":
                if (hits.isEmpty()) return null;
                for (JsonObject h : hits) take(h, r, params, vars, key);
                break;
            case "delete":
                if (hits.isEmpty()) return null;
                for (JsonObject h : hits) coll.getAsJsonArray().remove(h);
                break;
            case "replace":
                JsonElement v = params.has("@body") ? params.get("@body") : params;
                db.add(from, v.deepCopy());
                vars.put("items", v);
                dflt = v;
                break;
            default:
        }
        if (!hits.isEmpty()) {
            vars.put("item", hits.get(0));
            if (!list) dflt = hits.get(0);
        }
        for (Map.Entry<JsonObject, JsonObject> a : after.entrySet()) take(a.getKey(), a.getValue(), new JsonObject(), vars, key);
        vars.put("data", r.has("data") ? render(r.get("data"), vars) : dflt);
        JsonElement reply = r.has("reply") ? r.get("reply") : seed.get("reply");
        return reply == null ? vars.get("data") : render(reply, vars);
    }

    /** A copy of the item with the route's "each" fields: "a.b.f" at the objects at a.b inside it, a rule's (an object with "from") answer. */
    private JsonObject each(JsonObject item, JsonObject r, JsonObject params, Map<String, JsonElement> vars) {
        JsonObject o = item.deepCopy();
        for (Map.Entry<String, JsonElement> f : r.getAsJsonObject("each").entrySet()) {
            String[] path = f.getKey().split("\\.");
            for (JsonObject in : at(o, path, 0, new ArrayList<>())) {
                vars.put("item", in);
                JsonObject rule = obj(f.getValue());
                in.add(path[path.length - 1], rule.has("from") ? run(rule, params, new HashMap<>(vars)) : render(f.getValue(), vars));
            }
        }
        // "only": just the fields the app reads (not another user's token or password)
        if (r.has("only")) o.keySet().retainAll(r.getAsJsonArray("only").asList().stream().map(ReplacementServer::str).toList());
        return o;
    }

    /**
     * Whether the item passes the route's "by" filters (field -> request param, or "a|b": the first
     * present; prefixed "~" matches a part, "^" holds the field's value as a part, "," a comma list, ">" / "<" a lower / upper bound,
     * "#" the same day as the param (Unix seconds or milliseconds: day; this machine's time zone); "=x"
     * is the value x, "$user.id" a variable) and "mine". An absent param skips its filter in lists
     * and fails every other rule (Boolean null: stop looking).
     */
    private Boolean matches(JsonObject item, JsonObject r, JsonObject params, Map<String, JsonElement> vars, boolean list) {
        if (r.has("mine") && !str(item.get(r.get("mine").getAsString())).equals(str(obj(vars.get("user")).get(userKey())))) {
            return false;
        }
        for (Map.Entry<String, JsonElement> f : obj(r.get("by")).entrySet()) {
            String spec = f.getValue().getAsString();
            char c = spec.charAt(0);
            JsonElement want = null;
            for (String name : ("~^,<>#".indexOf(c) >= 0 ? spec.substring(1) : spec).split("\\|")) {
                if (want == null || want.isJsonNull() || str(want).isEmpty()) {
                    want = c == '=' ? new JsonPrimitive(spec.substring(1)) : name.startsWith("=") ? new JsonPrimitive(name.substring(1))
                            : name.startsWith("$") ? render(new JsonPrimitive(name), vars) : params.get(name);
                }
            }
            if (want == null || want.isJsonNull() || str(want).isEmpty()) {
                if (list) continue;
                return null;
            }
            // "all": {field: value}: a list asked with that value (a class id 0) takes every item
            if (list && str(want).equals(str(obj(r.get("all")).get(f.getKey())))) continue;
            // a field "${a}${b}" is that text made of the item's fields (a password joined to the mobile)
            String have = f.getKey().contains("${") ? str(render(new JsonPrimitive(f.getKey()), new HashMap<>(item.asMap()))) : str(item.get(f.getKey()));
            List<String> any = new ArrayList<>();
            if (want.isJsonArray()) for (JsonElement w : want.getAsJsonArray()) any.add(str(w));
            else if (c == ',') for (String w : str(want).split(",")) any.add(w.trim());
            else any.add(str(want));
            boolean ok = false;
            for (String w : any) {
                if (c == '~') ok |= have.toLowerCase().contains(w.toLowerCase());
                else if (c == '^') ok |= w.toLowerCase().contains(have.toLowerCase());
                else if (c == '>' || c == '<') ok |= c == '>' ? compare(have, w) >= 0 : compare(have, w) <= 0;
                else if (c == '#') ok |= day(have).equals(day(w));
                else ok |= compare(have, w) == 0;
            }
            if (!ok) return false;
        }
        return true;
    }

    /**
     * The day of a Unix time in seconds, or in milliseconds where the number is too large to be
     * seconds (above 10^11, past the year 5000) ("" when it is no number).
     */
    private static String day(String time) {
        try {
            double t = Double.parseDouble(time);
            return java.time.Instant.ofEpochMilli((long) (t > 1e11 ? t : t * 1000))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static void sort(List<? extends JsonElement> hits, JsonObject r) {
        if (!r.has("sort")) return;
        String s = r.get("sort").getAsString();
        boolean desc = s.startsWith("-");
        String f = desc ? s.substring(1) : s;
        hits.sort((a, b) -> (desc ? -1 : 1) * compare(str(obj(a).get(f)), str(obj(b).get(f))));
    }

    /**
     * Paging (the route's settings over the seed's "paging"): "page" names the page param (first
     * page "first", default 1), "offset" an offset param, "size" the size param (each a name or a
     * list of names), "after" a cursor param holding the last key already shown. "$first" is true on
     * the first page (no cursor, the first page number).
     */
    private static void page(List<JsonObject> hits, JsonObject r, JsonObject params, Map<String, JsonElement> vars, String key) {
        if (r.has("after") && params.has(r.get("after").getAsString())) {
            String last = str(params.get(r.get("after").getAsString()));
            for (int i = 0; i < hits.size(); i++) {
                if (str(hits.get(i).get(key)).equals(last)) {
                    hits.subList(0, i + 1).clear();
                    break;
                }
            }
        }
        int total = hits.size();
        int first = r.has("first") ? r.get("first").getAsInt() : 1;
        int size = num(params, r, "size", total);
        int page = num(params, r, "page", first);
        int from = num(params, r, "offset", -1) >= 0 ? num(params, r, "offset", 0) : (page - first) * size;
        if (size <= 0) size = total;
        JsonArray items = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, total); i++) items.add(hits.get(i));
        vars.put("items", items);
        vars.put("count", new JsonPrimitive(items.size()));
        vars.put("total", new JsonPrimitive(total));
        vars.put("page", new JsonPrimitive(page));
        vars.put("size", new JsonPrimitive(size));
        vars.put("pages", new JsonPrimitive(size == 0 ? 0 : (total + size - 1) / size));
        vars.put("more", new JsonPrimitive(from + size < total));
        boolean cursor = r.has("after") && !str(params.get(r.get("after").getAsString())).isEmpty();
        vars.put("first", new JsonPrimitive(!cursor && page == first));
    }

    private static int num(JsonObject params, JsonObject r, String what, int dflt) {
        JsonElement names = r.get(what);
        if (names == null) return dflt;
        for (JsonElement n : names.isJsonArray() ? names.getAsJsonArray() : List.of(names)) {
            try {
                if (params.has(n.getAsString())) return (int) Double.parseDouble(str(params.get(n.getAsString())));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
        return dflt;
    }

    /**
     * Copies the request's params ("take": all but the seed's "ignore" list and an item's own key, or
     * a list of names, or field -> param) and then the route's "set" values into the item.
     */
    private void take(JsonObject item, JsonObject r, JsonObject params, Map<String, JsonElement> vars, String key) {
        JsonElement t = r.get("take");
        if (t == null) {
            JsonArray skip = seed.has("ignore") ? seed.getAsJsonArray("ignore") : new JsonArray();
            for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                boolean drop = p.getKey().startsWith("@") || skip.contains(new JsonPrimitive(p.getKey())) || p.getKey().equals(key) && item.has(key);
                if (!drop) item.add(p.getKey(), p.getValue().deepCopy());
            }
        } else if (t.isJsonArray()) {
            for (JsonElement n : t.getAsJsonArray()) {
                if (params.has(n.getAsString())) item.add(n.getAsString(), params.get(n.getAsString()).deepCopy());
            }
        } else {
            for (Map.Entry<String, JsonElement> p : t.getAsJsonObject().entrySet()) {
                if (params.has(p.getValue().getAsString())) item.add(p.getKey(), params.get(p.getValue().getAsString()).deepCopy());
            }
        }
        // "set": a field "a.b" goes to the object at a inside the item
        for (Map.Entry<String, JsonElement> s : obj(r.get("set")).entrySet()) {
            String[] path = s.getKey().split("\\.");
            for (JsonObject in : at(item, path, 0, new ArrayList<>())) in.add(path[path.length - 1], render(s.getValue(), vars));
        }
        // "dflt": fields set only where the item has none; "add": numbers added to fields
        for (Map.Entry<String, JsonElement> s : obj(r.get("dflt")).entrySet()) {
            if (str(item.get(s.getKey())).isEmpty()) item.add(s.getKey(), render(s.getValue(), vars));
        }
        for (Map.Entry<String, JsonElement> s : obj(r.get("add")).entrySet()) {
            item.add(s.getKey(), numeric(number(str(item.get(s.getKey()))) + s.getValue().getAsDouble()));
        }
        // "encrypt": {field: param}: the param's text as the seed's "cbc" (AES/CBC key and iv, Base64) holds it
        for (Map.Entry<String, JsonElement> s : obj(r.get("encrypt")).entrySet()) {
            if (params.has(s.getValue().getAsString())) item.addProperty(s.getKey(), encrypt(str(params.get(s.getValue().getAsString()))));
        }
    }

    private String encrypt(String text) {
        try {
            JsonObject cbc = obj(seed.get("cbc"));
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(cbc.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(cbc.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long nextId(JsonArray coll, String key) {
        long max = 0;
        for (JsonElement e : coll) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject().get(key))));
            } catch (NumberFormatException ignored) {
                // keys that are no numbers take no part
            }
        }
        return max + 1;
    }

    private String userKey() {
        JsonObject auth = obj(seed.get("auth"));
        return auth.has("key") ? auth.get("key").getAsString() : "id";
    }

    private JsonElement fail(int code, String msg) {
        Map<String, JsonElement> vars = new HashMap<>();
        vars.put("code", new JsonPrimitive(code));
        vars.put("msg", new JsonPrimitive(msg));
        return seed.has("error") ? render(seed.get("error"), vars) : new JsonPrimitive(msg);
    }

    /** The objects at the dotted path inside e (its last name is their field), arrays on the way element by element. */
    private static List<JsonObject> at(JsonElement e, String[] path, int i, List<JsonObject> out) {
        if (e != null && e.isJsonArray()) for (JsonElement a : e.getAsJsonArray()) at(a, path, i, out);
        else if (e != null && e.isJsonObject()) {
            if (i == path.length - 1) out.add(e.getAsJsonObject());
            else at(e.getAsJsonObject().get(path[i]), path, i + 1, out);
        }
        return out;
    }

    /** The object and every object inside it, depth first. */
    private static List<JsonObject> walk(JsonElement e, List<JsonObject> out) {
        if (e.isJsonObject()) {
            out.add(e.getAsJsonObject());
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) walk(m.getValue(), out);
        } else if (e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) walk(a, out);
        }
        return out;
    }

    /**
     * "mark": marks a handed-in paper in place. Answers are the params "name[question id]" (a comma
     * list) or "name[question id][n]" for each name in "answers" (default data, answers); every
     * object in the item with an "id" and an "answer" list (the key) is a question and gets "status"
     * (right, wrong, noAnswer) and "testResult" {answer, status}; the place holding it as its
     * "question" (no question itself) gets the status and the answer too. "$mark" holds the
     * counts, the right share in percent as "rate" and "score", "answered" and its share as "done" (a fraction).
     */
    private static void mark(JsonObject item, JsonObject m, JsonObject params, Map<String, JsonElement> vars) {
        List<String> names = new ArrayList<>();
        for (JsonElement n : m.has("answers") ? m.getAsJsonArray("answers") : JsonParser.parseString("[\"data\",\"answers\"]").getAsJsonArray()) names.add(n.getAsString());
        // a question's values in the order of their index n, in whatever order the form sends them
        Map<String, java.util.TreeMap<Integer, List<String>>> given = new HashMap<>();
        Pattern p = Pattern.compile("^(\\w+)\\[(\\w+)](?:\\[(\\d+)])?$");
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            Matcher a = p.matcher(e.getKey());
            if (!a.matches() || !names.contains(a.group(1))) continue;
            List<String> to = given.computeIfAbsent(a.group(2), k -> new java.util.TreeMap<>())
                    .computeIfAbsent(a.group(3) == null ? 0 : Integer.parseInt(a.group(3)), k -> new ArrayList<>());
            for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : List.of(e.getValue())) {
                for (String one : str(v).split(",")) if (!one.trim().isEmpty()) to.add(one.trim());
            }
        }
        int right = 0, wrong = 0, none = 0;
        for (JsonObject q : walk(item, new ArrayList<>())) {
            if (!q.has("id") || !q.has("answer") || !q.get("answer").isJsonArray() || q.get("question") instanceof JsonObject) continue;
            List<String> key = new ArrayList<>();
            for (JsonElement k : q.getAsJsonArray("answer")) key.add(str(k).trim());
            List<String> got = new ArrayList<>();
            given.getOrDefault(str(q.get("id")), new java.util.TreeMap<>()).values().forEach(got::addAll);
            String status = got.isEmpty() ? "noAnswer" : new java.util.TreeSet<>(got).equals(new java.util.TreeSet<>(key)) ? "right" : "wrong";
            if (status.equals("right")) right++;
            else if (status.equals("wrong")) wrong++;
            else none++;
            JsonObject result = new JsonObject();
            JsonArray answer = new JsonArray();
            got.forEach(answer::add);
            result.add("answer", answer);
            result.addProperty("status", status);
            q.add("testResult", result);
            q.addProperty("status", status);
        }
        // a question held as a place's "question" (a paper's items) marks its place too, with the answer given
        for (JsonObject o : walk(item, new ArrayList<>())) {
            if (o.get("question") instanceof JsonObject && o.getAsJsonObject("question").has("testResult")) {
                o.add("status", o.getAsJsonObject("question").get("status"));
                o.add("answer", o.getAsJsonObject("question").getAsJsonObject("testResult").get("answer").deepCopy());
            }
        }
        int total = right + wrong + none;
        JsonObject out = new JsonObject();
        out.addProperty("right", right);
        out.addProperty("wrong", wrong);
        out.addProperty("noAnswer", none);
        out.addProperty("answered", right + wrong);
        out.addProperty("done", total == 0 ? "0" : String.valueOf((double) (right + wrong) / total));
        out.addProperty("total", total);
        out.addProperty("rate", total == 0 ? 0 : Math.round(100.0 * right / total));
        out.addProperty("score", total == 0 ? "0" : String.valueOf(Math.round(100.0 * right / total)));
        vars.put("mark", out);
    }

    /**
     * "patch": {list, match, set}: each element of the request's list (e.g. "operations") changes
     * the objects inside the collection whose fields, or their enclosing objects' fields, equal
     * the element's ("match": field -> element field); "set": field -> element field. False when
     * an element matches nothing.
     */
    private static boolean patch(JsonElement coll, JsonObject pt, JsonObject params) {
        JsonElement list = params.get(pt.get("list").getAsString());
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement op : list.getAsJsonArray()) {
            if (!patch(coll, new JsonObject(), obj(pt.get("match")), obj(pt.get("set")), obj(op))) return false;
        }
        return true;
    }

    private static boolean patch(JsonElement e, JsonObject outer, JsonObject match, JsonObject set, JsonObject op) {
        boolean hit = false;
        if (e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) hit |= patch(a, outer, match, set, op);
        } else if (e.isJsonObject()) {
            JsonObject seen = outer.deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) if (f.getValue().isJsonPrimitive()) seen.add(f.getKey(), f.getValue());
            boolean ok = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                ok &= e.getAsJsonObject().has(m.getKey()) || outer.has(m.getKey());
                ok &= compare(str(seen.get(m.getKey())), str(op.get(m.getValue().getAsString()))) == 0;
            }
            if (ok) for (Map.Entry<String, JsonElement> f : set.entrySet()) e.getAsJsonObject().add(f.getKey(), op.get(f.getValue().getAsString()));
            hit |= ok;
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!f.getValue().isJsonPrimitive()) hit |= patch(f.getValue(), seen, match, set, op);
            }
        }
        return hit;
    }

    /**
     * A param that the app encrypts as its PasswordEncryptor does (AES/ECB/PKCS5, the key the MD5
     * of the API host, Base64): its text, or the param as it came when it is no such text.
     */
    private String decrypt(String text) {
        try {
            byte[] key = java.security.MessageDigest.getInstance("MD5").digest(java.net.URI.create(base).getHost().getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole number as an integer, others as they are. */
    private static JsonPrimitive numeric(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    // ---- templates: "$a.b" is replaced by that value, "${a.b}" inside a string by its text ----

    private static JsonElement render(JsonElement t, Map<String, JsonElement> vars) {
        if (t == null || t.isJsonNull()) return JsonNull.INSTANCE;
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) o.add(e.getKey(), render(e.getValue(), vars));
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) a.add(render(e, vars));
            return a;
        }
        if (!t.getAsJsonPrimitive().isString()) return t;
        String s = t.getAsString();
        // "$a|$b": the first of them that is not empty (a saved remark, else the nickname)
        if (s.startsWith("$") && s.contains("|$")) {
            for (String alt : s.split("\\|")) {
                JsonElement v = lookup(alt.substring(1), vars);
                if (!str(v).isEmpty()) return v.deepCopy();
            }
            return JsonNull.INSTANCE;
        }
        Matcher m = WHOLE.matcher(s);
        if (m.matches()) return lookup(m.group(1), vars).deepCopy();
        // "$a / 60": the whole number of times (seconds as minutes)
        m = SHARE.matcher(s);
        if (m.matches()) {
            String x = str(lookup(m.group(1), vars));
            return x.isEmpty() ? JsonNull.INSTANCE : numeric(Math.floor(number(x) / Integer.parseInt(m.group(2))));
        }
        // "$a - $b" / "$a + $b": the sum or difference, as money text ("20.00")
        m = CALC.matcher(s);
        if (m.matches()) {
            String x = str(lookup(m.group(1), vars)), y = str(lookup(m.group(3), vars));
            if (x.isEmpty() || y.isEmpty()) return JsonNull.INSTANCE;
            double a = number(x), b = number(y);
            return new JsonPrimitive(String.format(java.util.Locale.ROOT, "%.2f", m.group(2).equals("-") ? a - b : a + b));
        }
        m = INNER.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(str(lookup(m.group(1), vars))));
        m.appendTail(b);
        return new JsonPrimitive(b.toString());
    }

    /**
     * Dotted path into the variables; "[n]" picks an array element, "[f=p]" the first element whose
     * field f equals the request param p, "length" an array's size, "any" 1 when it holds an
     * element (else 0), any other name on an array that field of each element (of an array inside it, each of its elements).
     */
    private static JsonElement lookup(String path, Map<String, JsonElement> vars) {
        String[] parts = path.split("\\.");
        JsonElement v = vars.get(parts[0]);
        for (int i = 1; i < parts.length && v != null && !v.isJsonNull(); i++) {
            String p = parts[i];
            if (v.isJsonArray() && p.equals("length")) v = new JsonPrimitive(v.getAsJsonArray().size());
            else if (v.isJsonArray() && p.equals("any")) v = new JsonPrimitive(v.getAsJsonArray().size() > 0 ? 1 : 0);
            else if (v.isJsonArray() && p.equals("sum")) {
                double t = 0;
                for (JsonElement e : v.getAsJsonArray()) t += number(str(e));
                v = numeric(t);
            }
            else if (v.isJsonArray() && p.matches("\\[\\d+]")) {
                int n = Integer.parseInt(p.substring(1, p.length() - 1));
                v = n < v.getAsJsonArray().size() ? v.getAsJsonArray().get(n) : null;
            } else if (v.isJsonArray() && p.matches("\\[\\w+=\\w+]")) {
                String[] fp = p.substring(1, p.length() - 1).split("=");
                String want = str(obj(vars.get("param")).get(fp[1]));
                JsonElement found = null;
                for (JsonElement e : v.getAsJsonArray()) {
                    if (found == null && e.isJsonObject() && str(e.getAsJsonObject().get(fp[0])).equals(want)) found = e;
                }
                v = found;
            } else if (v.isJsonArray()) {
                JsonArray fields = new JsonArray();
                // arrays inside the array in turn: "$c.chapters.lessons.id" every lesson's id
                for (JsonElement e : v.getAsJsonArray()) for (JsonElement o : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) fields.add(o.isJsonObject() ? o.getAsJsonObject().get(p) : JsonNull.INSTANCE);
                v = fields;
            } else v = v.isJsonObject() ? v.getAsJsonObject().get(p) : null;
        }
        return v == null ? JsonNull.INSTANCE : v;
    }

    // ---- request parsing: query, form, JSON and multipart bodies all become params ----

    private static void form(JsonObject params, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            put(params, dec(eq < 0 ? pair : pair.substring(0, eq)), new JsonPrimitive(eq < 0 ? "" : dec(pair.substring(eq + 1))));
        }
    }

    /** A repeated name (ids[]=1&ids[]=2) collects its values in an array. */
    private static void put(JsonObject params, String name, JsonElement v) {
        JsonElement old = params.get(name);
        if (old == null) {
            params.add(name, v);
        } else {
            JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (!old.isJsonArray()) a.add(old);
            a.add(v);
            params.add(name, a);
        }
    }

    private void body(JsonObject params, String type, byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (raw.length == 0) return;
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(params, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), raw);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement j = JsonParser.parseString(text);
            params.add("@body", j);
            if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
        } else {
            form(params, text);
        }
    }

    /** Text parts become params; a file part is stored and its param holds the file's URL. */
    private void multipart(JsonObject params, String boundary, byte[] raw) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String h = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(h);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(h);
            if (file.find()) {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(h);
                files.add(content.getBytes(StandardCharsets.ISO_8859_1));
                fileTypes.add(ct.find() ? ct.group(1) : "application/octet-stream");
                put(params, name.group(1), new JsonPrimitive(base + "files/" + (files.size() - 1)));
                put(params, name.group(1) + "Name", new JsonPrimitive(file.group(1)));
            } else {
                put(params, name.group(1), new JsonPrimitive(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    // ---- helpers ----

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") || body instanceof byte[] ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
