package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (its "mobile.svc" and "meetandmatch.svc" API), which can't be had
 * here: an HTTP server on a free loopback port. It keeps its data in memory, seeded from
 * stubs/app-data.json ("{host}" there becomes its own address): the content of the content update,
 * the public events, the timeline, and the networking part: the accounts (signed in through a
 * social provider, or registered with an e-mail address and password; their linked social
 * accounts, favourite news and sessions, matches), the users' profiles, the swipe ratings, who
 * attends which event and the private messages; the mails it sends (the contact form's, the lost
 * password's) are queued ("emails"). The sign-in providers aren't rebuilt: a provider's token that
 * isn't empty is taken as the provider would have vouched for it. What is changed or deleted shows
 * in later answers, and each change gets the next timestamp: EO-Timestamp gives the current one
 * and ?t= asks for what changed since (a user's swipe ratings come whole). Errors are JSON
 * objects {"message": ...}. RESET comes as a POST with "X-HTTP-Method-Override: RESET". Files in stubs/ are served under files/ (the images'
 * URLs), as are the photos posted with timeline messages ("uploads"); a profile's logo is served
 * as logos/{id}.png.
 */
public class AppServer {

    private static class Row {
        JSONObject data;
        long changed;
        boolean deleted;
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, Map<String, Row>> store = new HashMap<>();
    private JSONObject seed;
    private long clock;

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start() throws IOException {
        AppServer appServer = new AppServer();
        appServer.reset();
        return appServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Back to the seed data.
     */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs", "app-data.json")), "UTF-8");
        try {
            seed = new JSONObject(text.replace("{host}", url() + "/"));
            store.clear();
            clock = 1000;
            JSONObject update = seed.getJSONObject("update");
            for (String module : keys(update)) {
                load(module, update.getJSONArray(module));
            }
            for (String module : new String[]{"public_events", "timeline", "accounts", "ratings", "attendees", "chats"}) {
                load(module, seed.getJSONArray(module));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void load(String module, JSONArray rows) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            put(module, rows.getJSONObject(i));
        }
    }

    /**
     * A copy of a row, or null when there is none.
     */
    public synchronized JSONObject get(String module, Object id) {
        Row row = module(module).get(String.valueOf(id));
        try {
            return row == null || row.deleted ? null : new JSONObject(row.data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds or replaces a row (by its "id", or "key"), as changed now.
     */
    public synchronized void put(String module, JSONObject data) {
        Row row = new Row();
        row.data = data;
        row.changed = clock++;
        module(module).put(data.has("id") ? data.optString("id") : data.optString("key"), row);
    }

    public synchronized void delete(String module, Object id) {
        Row row = module(module).get(String.valueOf(id));
        row.deleted = true;
        row.changed = clock++;
    }

    private Map<String, Row> module(String name) {
        Map<String, Row> rows = store.get(name);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            store.put(name, rows);
        }
        return rows;
    }

    private static Iterable<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        Object answer;
        String stamp;
        synchronized (this) {
            try {
                answer = route(exchange);
                code = answer == null ? 204 : 200;
            } catch (Failure failure) {
                code = failure.code;
                answer = error(failure.getMessage());
            } catch (JSONException e) {
                code = 400;
                answer = error("Bad request: " + e.getMessage());
            }
            stamp = String.valueOf(clock - 1);
        }
        if (answer instanceof byte[]) {
            send(exchange, code, "image/png", (byte[]) answer);
        } else {
            exchange.getResponseHeaders().set("EO-Timestamp", stamp);
            send(exchange, code, "application/json", answer == null ? null : answer.toString().getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object route(HttpExchange exchange) throws Failure, JSONException, IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("^/+|/+$", "");
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method == null) {
            method = exchange.getRequestMethod();
        }
        if (path.startsWith("files/") && method.equals("GET")) {
            String name = path.substring("files/".length());
            JSONObject upload = get("uploads", name);
            if (upload != null) {
                return Base64.getDecoder().decode(upload.getString("data"));
            }
            if (!name.matches("[\\w.-]+") || !Files.exists(Paths.get("stubs", name))) {
                throw new Failure(404, "No such file");
            }
            return Files.readAllBytes(Paths.get("stubs", name));
        }
        Matcher logo = match("GET logos/(\\d+)\\.png", method + " " + path);
        if (logo != null) {
            JSONObject stored = get("logos", logo.group(1));
            if (stored == null) {
                throw new Failure(404, "No such logo");
            }
            return Base64.getDecoder().decode(stored.getString("data"));
        }
        if (!seed.getString("eventCode").equals(exchange.getRequestHeaders().getFirst("EO-Event-Code"))) {
            throw new Failure(400, "Unknown EO-Event-Code");
        }
        long since = since(uri);
        String userId = exchange.getRequestHeaders().getFirst("User-Id");
        Matcher m;
        String request = method + " " + path;
        if (request.equals("GET mobile.svc/v3/update")) {
            JSONObject modules = new JSONObject();
            for (String module : keys(seed.getJSONObject("update"))) {
                JSONObject diff = diff(module, since);
                if (diff.getJSONArray("updated").length() + diff.getJSONArray("deleted").length() > 0) {
                    modules.put(module, diff);
                }
            }
            return modules;
        } else if (request.equals("GET mobile.svc/v3/accounts/public")) {
            JSONArray events = new JSONArray();
            for (Row row : module("public_events").values()) {
                if (!row.deleted) {
                    events.put(row.data);
                }
            }
            return events;
        } else if (request.equals("GET mobile.svc/v3.2/timeline")) {
            JSONObject diff = new JSONObject().put("updated", new JSONArray()).put("deleted", new JSONArray());
            String account = exchange.getRequestHeaders().getFirst("Account-Code");
            for (Row row : module("timeline").values()) {
                if (row.changed >= since && String.valueOf(account).equals(row.data.optString("account", "null"))) {
                    diff.getJSONArray(row.deleted ? "deleted" : "updated").put(row.deleted ? row.data.get("id") : message(row.data, userId, false));
                }
            }
            return diff;
        } else if ((m = match("GET mobile\\.svc/v3\\.2/timeline/(\\d+)", request)) != null) {
            return message(timelineRow(m.group(1)).data, null, true);
        } else if ((m = match("DELETE mobile\\.svc/v3\\.2/timeline/(\\d+)", request)) != null) {
            author(timelineRow(m.group(1)).data, userId, "delete");
            delete("timeline", m.group(1));
            return null;
        } else if ((m = match("DELETE mobile\\.svc/v3\\.2/timeline/reactions/(\\d+)", request)) != null) {
            Row row = reactionRow(m.group(1));
            JSONArray reactions = row.data.getJSONArray("reactions");
            int i = reactionIndex(row.data, m.group(1));
            author(reactions.getJSONObject(i), userId, "delete");
            reactions.remove(i);
            put("timeline", row.data);
            return null;
        } else if ((m = match("GET meetandmatch\\.svc/users/(\\d+)/(news|schedules)", request)) != null) {
            return new JSONObject().put(m.group(2), account(m.group(1)).getJSONArray(m.group(2)));
        } else if ((m = match("GET mobile\\.svc/ey/swipe/users/(\\d+)/matches", request)) != null) {
            return account(m.group(1)).getJSONArray("matches");
        } else if ((m = match("GET mobile\\.svc/ey/swipe/users/(\\d+)/userslist", request)) != null) {
            account(m.group(1));
            JSONArray ratings = new JSONArray();
            for (Row row : module("ratings").values()) {
                if (!row.deleted && m.group(1).equals(row.data.optString("user"))) {
                    ratings.put(new JSONObject().put("id", row.data.getInt("other")).put("mark", row.data.getInt("mark")));
                }
            }
            return ratings;
        } else if (request.equals("GET mobile.svc/v3/account/users")) {
            JSONObject attendees = get("attendees", exchange.getRequestHeaders().getFirst("Account-Code"));
            if (attendees == null) {
                throw new Failure(404, "No such event");
            }
            return new JSONObject().put("users", attendees.getJSONArray("users"));
        } else if ((m = match("(POST|DELETE) meetandmatch\\.svc/(?:v2/)?users/(\\d+)/(linkedin|twitter|facebook|googleplus)", request)) != null
                && m.group(3).equals("googleplus") == path.startsWith("meetandmatch.svc/v2/")) {
            JSONObject account = account(m.group(2));
            JSONObject linked = account.getJSONObject("linked");
            if (m.group(1).equals("DELETE")) {
                linked.remove(m.group(3));
            } else {
                JSONObject link = new JSONObject(body(exchange));
                String token = link.optString(m.group(3).equals("twitter") ? "screenName" : "token");
                if (token.isEmpty()) {
                    throw new Failure(400, "The sign-in was refused.");
                }
                JSONObject other = linkedTo(m.group(3), token);
                if (other != null && other.getInt("id") != account.getInt("id")) {
                    if (!link.optBoolean("rewrite")) {
                        throw new Failure(409, "This account is linked to another user.");
                    }
                    other.getJSONObject("linked").remove(m.group(3));
                    put("accounts", other);
                }
                linked.put(m.group(3), token);
            }
            put("accounts", account);
            return null;
        } else if ((m = match("RESET meetandmatch\\.svc/users/(\\d+)", request)) != null) {
            JSONObject account = account(m.group(1));
            put("accounts", account.put("linked", new JSONObject()).put("news", new JSONArray()).put("schedules", new JSONArray()));
            return null;
        } else if (request.equals("POST mobile.svc/v3/emails/enqueued")) {
            JSONObject mail = new JSONObject(body(exchange));
            for (String field : new String[]{"name", "email", "message", "recipient"}) {
                if (mail.optString(field).trim().isEmpty()) {
                    throw new Failure(400, "The mail has no " + field + ".");
                }
            }
            if (!mail.getString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Failure(400, "The sender's e-mail address is not valid.");
            }
            put("emails", mail.put("id", module("emails").size() + 1));
            return null;
        } else if (request.equals("POST meetandmatch.svc/v2/users/social")) {
            JSONObject login = new JSONObject(body(exchange));
            String provider = PROVIDERS[login.getInt("type") - 1];
            String token = login.optString("token");
            if (token.isEmpty()) {
                throw new Failure(401, "The sign-in was refused.");
            }
            JSONObject account = linkedTo(provider, token);
            if (account == null) {
                account = newAccount();
                account.getJSONObject("linked").put(provider, token);
                put("accounts", account);
                put("users", new JSONObject().put("id", account.getInt("id")).put("visible", true));
            }
            JSONObject user = get("users", account.getInt("id"));
            return user.put("code", account.getString("code"));
        } else if ((m = match("POST mobile\\.svc/v3\\.2/timeline(?:/(\\d+))?", request)) != null) {
            return postMessage(m.group(1), new JSONObject(body(exchange)), signedIn(userId), exchange.getRequestHeaders().getFirst("Account-Code"));
        } else if ((m = match("(POST|DELETE) mobile\\.svc/v3\\.2/timeline/(\\d+)/like", request)) != null) {
            return like(timelineRow(m.group(2)).data, signedIn(userId), m.group(1).equals("POST"));
        } else if ((m = match("POST mobile\\.svc/v3\\.2/timeline/(\\d+)/reactie", request)) != null) {
            return react(timelineRow(m.group(1)).data, new JSONObject(body(exchange)), signedIn(userId));
        } else if ((m = match("POST mobile\\.svc/v3\\.2/timeline/(reactions/)?(\\d+)/flag", request)) != null) {
            return flag(m.group(1) == null, m.group(2), signedIn(userId));
        } else if (request.equals("POST meetandmatch.svc/users/login")) {
            return login(new JSONObject(body(exchange)));
        } else if (request.equals("POST meetandmatch.svc/users/create")) {
            JSONObject form = new JSONObject(body(exchange));
            for (String field : new String[]{"firstName", "lastName", "email", "password"}) {
                if (form.optString(field).trim().isEmpty()) {
                    throw new Failure(400, "The registration has no " + field + ".");
                }
            }
            if (accountByEmail(form.getString("email")) != null) {
                throw new Failure(409, "This e-mail address is already registered.");
            }
            JSONObject account = newAccount().put("email", form.getString("email")).put("password", form.getString("password"));
            put("accounts", account);
            return profile(new JSONObject().put("id", account.getInt("id")).put("visible", true).put("imageId", -1), form)
                    .put("code", account.getString("code"));
        } else if ((m = match("POST meetandmatch\\.svc/users/(\\d+)", request)) != null) {
            account(m.group(1));
            return profile(get("users", m.group(1)), new JSONObject(body(exchange)));
        } else if (request.equals("POST meetandmatch.svc/private/messages")) {
            account(String.valueOf(userId));
            JSONObject message = new JSONObject(body(exchange));
            String text = message.optString("text").trim();
            if (text.isEmpty() || text.length() > 500) {
                throw new Failure(400, "A message has 1 to 500 characters.");
            }
            if (get("users", message.optInt("recipientId")) == null) {
                throw new Failure(404, "No such user");
            }
            put("chats", new JSONObject().put("id", module("chats").size() + 1).put("authorId", Integer.parseInt(userId))
                    .put("recipientId", message.getInt("recipientId")).put("text", text).put("created", System.currentTimeMillis()));
            return null;
        } else if (request.equals("GET meetandmatch.svc/private/messages")) {
            account(String.valueOf(userId));
            JSONArray updated = new JSONArray();
            for (Row row : module("chats").values()) {
                if (row.changed >= since && (userId.equals(row.data.optString("authorId")) || userId.equals(row.data.optString("recipientId")))) {
                    updated.put(new JSONObject().put("fields", row.data));
                }
            }
            return new JSONObject().put("updated", updated).put("deleted", new JSONArray());
        } else if (request.equals("POST meetandmatch.svc/users/password/recover")) {
            String email = new JSONObject(body(exchange)).optString("email").trim();
            if (accountByEmail(email) == null) {
                throw new Failure(404, "No user has this e-mail address.");
            }
            put("emails", new JSONObject().put("id", module("emails").size() + 1).put("recipient", email)
                    .put("message", "Set a new password for " + email + "."));
            return null;
        }
        throw new Failure(404, "Unknown path: " + request);
    }

    private static Matcher match(String pattern, String request) {
        Matcher m = Pattern.compile(pattern).matcher(request);
        return m.matches() ? m : null;
    }

    /**
     * The "t" of the query: only what changed after it; everything without it.
     */
    private static long since(URI uri) {
        String query = uri.getQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("t=")) {
                    return Long.parseLong(param.substring(2)) + 1;
                }
            }
        }
        return 0;
    }

    /**
     * A module's rows changed since then, as {"updated": [{"fields": row}], "deleted": [ids]}.
     */
    private JSONObject diff(String module, long since) throws JSONException {
        JSONArray updated = new JSONArray();
        JSONArray deleted = new JSONArray();
        for (Map.Entry<String, Row> entry : module(module).entrySet()) {
            Row row = entry.getValue();
            if (row.changed >= since) {
                if (row.deleted) {
                    deleted.put(entry.getKey().matches("\\d+") ? (Object) Integer.valueOf(entry.getKey()) : entry.getKey());
                } else {
                    updated.put(new JSONObject().put("fields", row.data));
                }
            }
        }
        return new JSONObject().put("updated", updated).put("deleted", deleted);
    }

    private static final String[] PROVIDERS = {"linkedin", "twitter", "facebook", "googleplus"};

    /**
     * A new account under the next user id, with its code, nothing linked or kept yet.
     */
    private JSONObject newAccount() throws JSONException {
        int id = nextId(rows("users"));
        return new JSONObject().put("id", id).put("code", "A" + id).put("linked", new JSONObject()).put("news", new JSONArray())
                .put("schedules", new JSONArray()).put("matches", new JSONArray());
    }

    private JSONObject account(String id) throws Failure {
        JSONObject account = get("accounts", id);
        if (account == null) {
            throw new Failure(404, "No such user");
        }
        return account;
    }

    /**
     * The account a provider's token is linked to, or null.
     */
    private JSONObject linkedTo(String provider, String token) throws JSONException {
        for (String id : module("accounts").keySet()) {
            JSONObject account = get("accounts", id);
            if (account != null && token.equals(account.getJSONObject("linked").optString(provider))) {
                return account;
            }
        }
        return null;
    }

    private Row timelineRow(String id) throws Failure {
        Row row = module("timeline").get(id);
        if (row == null || row.deleted) {
            throw new Failure(404, "No such message");
        }
        return row;
    }

    /**
     * The message row that holds the reaction with this id.
     */
    private Row reactionRow(String id) throws Failure, JSONException {
        for (Row row : module("timeline").values()) {
            if (!row.deleted && reactionIndex(row.data, id) >= 0) {
                return row;
            }
        }
        throw new Failure(404, "No such reaction");
    }

    /**
     * Where the reaction with this id is among the message's reactions; -1 when it isn't there.
     */
    private static int reactionIndex(JSONObject message, String id) throws JSONException {
        JSONArray reactions = message.getJSONArray("reactions");
        for (int i = 0; i < reactions.length(); i++) {
            if (id.equals(reactions.getJSONObject(i).optString("id"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only its author may edit or delete a message or a reaction.
     */
    private static void author(JSONObject item, String userId, String change) throws Failure {
        if (!item.optString("userId").equals(userId)) {
            throw new Failure(403, "Only the author can " + change + " this.");
        }
    }

    /**
     * A timeline message as the app gets it: with the counts of its cheers and reactions, and
     * whether the user cheered it; in full (its likes and reactions) for its details.
     */
    private static JSONObject message(JSONObject data, String userId, boolean details) throws JSONException {
        JSONObject message = new JSONObject(data.toString());
        message.remove("account");
        JSONArray likes = data.getJSONArray("likes");
        message.put("cheers", likes.length());
        message.put("reactionsNumber", data.getJSONArray("reactions").length());
        boolean liked = false;
        for (int i = 0; i < likes.length(); i++) {
            liked |= likes.optString(i).equals(userId);
        }
        message.put("youLikedIt", liked);
        if (!details) {
            message.remove("likes");
            message.put("reactions", data.getJSONArray("reactions").length());
        }
        return message;
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    /**
     * The account of the User-Id the app sends: a timeline's change needs one.
     */
    private String signedIn(String userId) throws Failure {
        if (userId == null || get("accounts", userId) == null) {
            throw new Failure(401, "Sign in first.");
        }
        return userId;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private int nextId(Iterable<JSONObject> items) {
        int id = 1;
        for (JSONObject item : items) {
            id = Math.max(id, item.optInt("id") + 1);
        }
        return id;
    }

    private List<JSONObject> rows(String module) {
        List<JSONObject> rows = new ArrayList<>();
        for (Row row : module(module).values()) {
            rows.add(row.data);
        }
        return rows;
    }

    private List<JSONObject> reactions() throws JSONException {
        List<JSONObject> reactions = new ArrayList<>();
        for (JSONObject message : rows("timeline")) {
            JSONArray list = message.getJSONArray("reactions");
            for (int i = 0; i < list.length(); i++) {
                reactions.add(list.getJSONObject(i));
            }
        }
        return reactions;
    }

    /**
     * A new message of the user (on the event's timeline, by its Account-Code), or the author's
     * edit of one: its text and tags, and its picture when "image" is sent (base64, kept and served
     * as a new file; "" removes it). Answers with the message as the timeline lists it.
     */
    private JSONObject postMessage(String id, JSONObject post, String userId, String account) throws Failure, JSONException {
        if (post.optString("message").trim().isEmpty()) {
            throw new Failure(400, "The message is empty.");
        }
        JSONObject message;
        if (id == null) {
            message = new JSONObject().put("id", nextId(rows("timeline"))).put("userId", Integer.parseInt(userId)).put("postedAtUtc", now())
                    .put("likes", new JSONArray()).put("reactions", new JSONArray());
            if (account != null) {
                message.put("account", account);
            }
        } else {
            message = timelineRow(id).data;
            author(message, userId, "edit");
        }
        message.put("message", post.getString("message")).put("tags", post.optJSONArray("tags"));
        if (post.has("image")) {
            message.remove("imageId");
            message.remove("imageUrl");
            if (!post.getString("image").isEmpty()) {
                int imageId = 1000 + module("uploads").size() + 1;
                String name = "upload-" + imageId + ".png";
                put("uploads", new JSONObject().put("id", name).put("data", post.getString("image")));
                message.put("imageId", imageId).put("imageUrl", url() + "/files/" + name);
            }
        }
        put("timeline", message);
        return message(message, userId, false);
    }

    /**
     * The user cheers the message, or takes the cheer back.
     */
    private Object like(JSONObject message, String userId, boolean cheers) throws JSONException {
        JSONArray likes = message.getJSONArray("likes");
        for (int i = likes.length() - 1; i >= 0; i--) {
            if (likes.optString(i).equals(userId)) {
                likes.remove(i);
            }
        }
        if (cheers) {
            likes.put(Integer.parseInt(userId));
        }
        put("timeline", message);
        return null;
    }

    /**
     * A new reaction of the user to the message, or the author's new text of the reaction with
     * the "id" sent. Answers with the reaction.
     */
    private JSONObject react(JSONObject message, JSONObject post, String userId) throws Failure, JSONException {
        if (post.optString("message").trim().isEmpty()) {
            throw new Failure(400, "The reaction is empty.");
        }
        JSONObject reaction;
        JSONArray reactions = message.getJSONArray("reactions");
        if (post.has("id")) {
            int i = reactionIndex(message, post.optString("id"));
            if (i < 0) {
                throw new Failure(404, "No such reaction");
            }
            reaction = reactions.getJSONObject(i);
            author(reaction, userId, "edit");
        } else {
            reaction = new JSONObject().put("id", nextId(reactions())).put("userId", Integer.parseInt(userId)).put("postedAtUtc", now());
            reactions.put(reaction);
        }
        reaction.put("message", post.getString("message"));
        put("timeline", message);
        return reaction;
    }

    /**
     * The user reports a message or a reaction: who did is kept with it ("flaggedBy").
     */
    private Object flag(boolean isMessage, String id, String userId) throws Failure, JSONException {
        Row row = isMessage ? timelineRow(id) : reactionRow(id);
        JSONObject item = isMessage ? row.data : row.data.getJSONArray("reactions").getJSONObject(reactionIndex(row.data, id));
        item.put("flaggedBy", (item.has("flaggedBy") ? item.getJSONArray("flaggedBy") : new JSONArray()).put(Integer.parseInt(userId)));
        put("timeline", row.data);
        return null;
    }

    private JSONObject accountByEmail(String email) {
        for (String id : module("accounts").keySet()) {
            JSONObject account = get("accounts", id);
            if (account != null && account.has("email") && email.equalsIgnoreCase(account.optString("email"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * The sign-in with an account's e-mail address and password: answers as the social sign-in
     * does, with the user's profile and code.
     */
    private JSONObject login(JSONObject login) throws Failure, JSONException {
        JSONObject account = accountByEmail(login.optString("email"));
        if (account == null || !account.getString("password").equals(login.optString("password"))) {
            throw new Failure(401, "The e-mail address or the password is wrong.");
        }
        return get("users", account.getInt("id")).put("code", account.getString("code"));
    }

    /**
     * Lays a profile form over the user's row and stores it: the fields but the sign-in's (e-mail,
     * password), the tags, and a logo sent (Base64; "" removes it), stored and served as
     * logos/{id}.png, with its row in the images of the content update.
     */
    private JSONObject profile(JSONObject user, JSONObject form) throws JSONException {
        for (String field : keys(form)) {
            if (!field.matches("email|password|type|logo|imageId")) {
                user.put(field, form.get(field));
            }
        }
        if (form.has("logo")) {
            int image = -1;
            if (!form.getString("logo").isEmpty()) {
                image = nextId(rows("images"));
                put("logos", new JSONObject().put("id", image).put("data", form.getString("logo")));
                put("images", new JSONObject().put("id", image).put("url", url() + "/logos/" + image + ".png"));
            }
            user.put("imageId", image);
        }
        put("users", user);
        return get("users", user.getInt("id"));
    }
}
