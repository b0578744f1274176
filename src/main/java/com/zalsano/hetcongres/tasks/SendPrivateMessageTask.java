/*
 * Makes one POST to the same chats URL that the fetch task reads with GET, adding a User-Id header
 * for the sender. It returns a RequestResult marked ERROR on a non-2xx code or on any exception.
 * The body carries only recipientId and text, and nothing is written to the database here. The
 * helper is released in finally on every path.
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
import com.zalsano.hetcongres.utils.NetworkingUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends a private message from the self user (User-Id) to another networking user (MB_CHATS). An
 * error the server gives is shown.
 */
public class SendPrivateMessageTask extends BaseAsyncTask<RequestResult> {

    private final String text;
    private final int recipientId;

    public SendPrivateMessageTask(Context context, String text, int recipientId) {
        // Uses the BaseAsyncTask constructor without a progress flag.
        super(context);
        this.text = text;
        this.recipientId = recipientId;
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
            // The sender is always the self user, looked up here; only the recipient comes from
            // the caller. If the lookup throws, the catch reports the call as ERROR.
            httpHeaders.put("User-Id", String.valueOf(NetworkingUtils.ensureSelfUserExist(helper)));
            NetworkRequest request = new NetworkRequest(ApiUrls.get(helper, ApiUrls.MB_CHATS), null, NetworkRequest.Method.POST, httpHeaders);
            request.setData(new JSONObject().put("recipientId", recipientId).put("text", text).toString());
            NetworkResponse response = Network.doRequest(request);
            int code = response.getResponseCode();
            // A 2xx reply body is not read. On an error code the body is parsed and shown, and a
            // body that isn't JSON throws into the catch.
            if (code < 200 || code >= 300) {
                result.setStatus(RequestResult.Status.ERROR);
                Network.handleAndShowError(getContext(), new JSONObject(response.readResponse()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(RequestResult.Status.ERROR);
            Network.handleAndShowError(getContext(), new JSONObject());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return result;
    }
}
