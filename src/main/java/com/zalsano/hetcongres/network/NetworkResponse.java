package com.zalsano.hetcongres.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The server's answer to a NetworkRequest. The connection gives its headers (EO-Timestamp).
 */
public class NetworkResponse {

    public final HttpURLConnection connection;

    private String body;

    NetworkResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * The body as text, read once: the answer on a 2xx, else the error body ("" when there is
     * none).
     */
    public String readResponse() throws IOException {
        if (body == null) {
            int code = getResponseCode();
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                in.close();
            }
            body = out.toString("UTF-8");
        }
        return body;
    }
}
