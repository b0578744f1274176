package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's sync server (com.valtatec.sdk's RestChannel posts to it): a loopback HTTP
 * server that takes POST /sync/5?device=..&env=..&client=..&syncver=..&signature=.., checks the
 * signature (HMAC-SHA1 of the relative URL and the body, keyed with the client's secret), records
 * the messages each device sends, and answers with the messages queued for that device and the
 * device's syncver. Its clients and what it queues for a device's first sync come from its data
 * file (stubs/sdk-sync.json); its caller may queue more.
 */
public class SdkSyncServer {

    /** What the server knows of one device. */
    private static class Device {
        /** The version of what was sent to it: the number of syncs that brought it messages. */
        long syncver;
        final List<Long> syncversSeen = new ArrayList<>();
        final List<JSONObject> received = new ArrayList<>();
        final List<JSONObject> queue = new ArrayList<>();
    }

    private final HttpServer server;
    private final Map<String, String> secrets = new HashMap<>();
    private final JSONArray firstSync;
    private final Map<String, Device> devices = new HashMap<>();

    private SdkSyncServer(File data) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        JSONObject clients = json.getJSONObject("clients");
        for (Iterator<String> ids = clients.keys(); ids.hasNext(); ) {
            String id = ids.next();
            secrets.put(id, clients.getString(id));
        }
        firstSync = json.getJSONArray("firstsync");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sync/5", this::sync);
        server.start();
    }

    /** Starts the server on a free loopback port, with the clients and first sync of the data file. */
    public static SdkSyncServer start(File data) throws IOException, JSONException {
        return new SdkSyncServer(data);
    }

    /** The base URL the SDK's setting takes, without a trailing "/". */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Forgets all devices, what they sent and what was queued for them. */
    public synchronized void reset() {
        devices.clear();
    }

    /** Queues a message for the device's next sync; payload is JSON text. */
    public synchronized void queue(String device, String type, String payload) throws JSONException {
        device(device).queue.add(new JSONObject().put("type", type).put("payload", new JSONTokener(payload).nextValue()));
    }

    /** The payloads of the messages of that type the device sent, in order. */
    public synchronized List<JSONObject> received(String device, String type) throws JSONException {
        List<JSONObject> payloads = new ArrayList<>();
        for (JSONObject message : device(device).received) {
            if (message.getString("type").equals(type)) payloads.add(message.getJSONObject("payload"));
        }
        return payloads;
    }

    /** The syncver the device sent with each of its syncs. */
    public synchronized List<Long> syncversSeen(String device) throws JSONException {
        return new ArrayList<>(device(device).syncversSeen);
    }

    private Device device(String id) throws JSONException {
        Device device = devices.get(id);
        if (device == null) {
            device = new Device();
            for (int i = 0; i < firstSync.length(); i++) {
                device.queue.add(new JSONObject(firstSync.getJSONObject(i).toString()));
            }
            devices.put(id, device);
        }
        return device;
    }

    private void sync(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(exchange);
        } catch (JSONException | NumberFormatException e) {
            answer = "{\"result\":\"BADREQUEST\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(HttpExchange exchange) throws IOException, JSONException {
        byte[] body = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String secret = secrets.get(params.get("client"));
        int sig = query == null ? -1 : query.indexOf("&signature=");
        if (!"POST".equals(exchange.getRequestMethod()) || params.get("device") == null || params.get("syncver") == null
                || secret == null || sig < 0) {
            return "{\"result\":\"BADREQUEST\"}";
        }
        String signed = exchange.getRequestURI().getRawPath() + "?" + query.substring(0, sig);
        if (!MessageDigest.isEqual(sign(secret, signed, body), params.get("signature").getBytes(StandardCharsets.UTF_8))) {
            return "{\"result\":\"BADSIGNATURE\"}";
        }
        synchronized (this) {
            Device device = device(params.get("device"));
            long syncver = Long.parseLong(params.get("syncver"));
            device.syncversSeen.add(syncver);
            JSONArray messages = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                device.received.add(messages.getJSONObject(i));
            }
            // The device gets what is queued for it; a sync that brings it something is a new version.
            JSONArray reply = new JSONArray(device.queue);
            device.queue.clear();
            if (reply.length() > 0) device.syncver++;
            return new JSONObject().put("result", "OK").put("syncver", device.syncver).put("messages", reply).toString();
        }
    }

    private static byte[] sign(String secret, String url, byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Base64.getUrlDecoder().decode(secret), "HmacSHA1"));
            mac.update(url.getBytes(StandardCharsets.UTF_8));
            byte[] raw = mac.doFinal(body);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(raw).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
