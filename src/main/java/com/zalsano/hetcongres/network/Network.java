package com.zalsano.hetcongres.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalsano.hetcongres.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends the app's requests to its server over HTTP and shows the server's errors.
 */
public class Network {

    /**
     * The Accept-Language header for the app's language, e.g. "nl".
     */
    public static String getAcceptLanguageHeader(String language) {
        return language;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the request. HttpURLConnection sends only the standard verbs, so RESET goes as a POST
     * with the header "X-HTTP-Method-Override: RESET", which the server takes for the verb.
     */
    public static NetworkResponse doRequest(NetworkRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        if (request.getMethod() == NetworkRequest.Method.RESET) {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-HTTP-Method-Override", "RESET");
        } else {
            connection.setRequestMethod(request.getMethod().name());
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.getData() != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(request.getData().getBytes("UTF-8"));
            out.close();
        }
        return new NetworkResponse(connection);
    }

    /**
     * Shows the server's error message ({"message": ...}) to the user. Tasks call it from their
     * background thread, so it shows it on the main thread.
     */
    public static void handleAndShowError(final Context context, JSONObject error) {
        final String message = error.optString("message", context.getString(R.string.server_error));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
