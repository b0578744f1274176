package com.valtatec.sdk.Base;

/**
 * The client's credentials and the server it talks to, shared by the whole process.
 */
public class Config {
    public static String clientId;
    public static String clientSecret;
    /**
     * Without a trailing "/": the request paths start with one.
     */
    public static String baseUrl = Constants.SVC_ENDPOINT;
}
