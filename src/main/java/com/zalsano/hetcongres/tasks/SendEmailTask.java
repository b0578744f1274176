/*
 * Performs one POST of a JSON body built from the four constructor values and returns a
 * RequestResult. The status is set to ERROR on a non-2xx code or on any exception; a 2xx reply
 * body is never read. The database helper is used only to read the event code and the endpoint
 * URL, and it is released in finally. Unlike the tasks that take needProgress as a parameter, this
 * one always passes true.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the mail of a contact form (the sender's name and e-mail address, the message) to its
 * recipient: the app's server queues it (SEND_EMAIL). An error the server gives is shown.
 */
public class SendEmailTask extends BaseAsyncTask<RequestResult> {

    private final String name;
    private final String email;
    private final String message;
    private final String recipient;

    public SendEmailTask(Context context, String name, String email, String message, String recipient) {
        super(context, true);
        this.name = name;
        this.email = email;
        this.message = message;
        this.recipient = recipient;
    }

    @Override
    protected RequestResult doInBackground(Void... params) {
        RequestResult result = new RequestResult();
        SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
        try {
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Accept", "json");
            httpHeaders.put("Content-Type", "application/json");
            httpHeaders.put("EO-Event-Code", ConfigUnits.getString(helper, "eventCode"));
            httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
            NetworkRequest request = new NetworkRequest(ApiUrls.get(helper, ApiUrls.SEND_EMAIL), null, NetworkRequest.Method.POST, httpHeaders);
            // The body keys are name, email, message and recipient; a null value removes its key
            // from the JSONObject, so that key is left out of the body rather than sent as null.
            request.setData(new JSONObject().put("name", name).put("email", email).put("message", message)
                    .put("recipient", recipient).toString());
            NetworkResponse response = Network.doRequest(request);
            int code = response.getResponseCode();
            // Only the error path reads the body. An error reply that isn't JSON throws here, and
            // the catch then shows a generic error instead.
            if (code < 200 || code >= 300) {
                result.setStatus(RequestResult.Status.ERROR);
                Network.handleAndShowError(getContext(), new JSONObject(response.readResponse()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(RequestResult.Status.ERROR);
            // An empty object is passed because no server message is available after an exception.
            Network.handleAndShowError(getContext(), new JSONObject());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return result;
    }
}
