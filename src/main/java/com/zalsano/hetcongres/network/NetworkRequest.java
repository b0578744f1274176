package com.zalsano.hetcongres.network;

import java.util.Map;

/**
 * A request to the app's server: URL, method, headers and an optional body.
 */
public class NetworkRequest {

    /**
     * RESET is the server's own verb; Network sends it as a POST that names it (see there).
     */
    public enum Method {
        GET, POST, DELETE, RESET
    }

    private final String url;
    private String data;
    private final Method method;
    private final Map<String, String> headers;

    public NetworkRequest(String url, String data, Method method, Map<String, String> headers) {
        this.url = url;
        this.data = data;
        this.method = method;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
