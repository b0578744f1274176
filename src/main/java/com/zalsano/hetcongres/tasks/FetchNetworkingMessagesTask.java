/*
 * Runs one GET in the background against the chats URL, with the event code, language and self
 * user id as headers, and answers with a Boolean. The timestamp saved under
 * chat_messages_timestamp makes the fetch incremental: it is sent as the t parameter, and after a
 * successful store it is replaced by the reply's EO-Timestamp header. The next run therefore sends
 * the newer value. The database helper is taken at the start and released in finally on every
 * path, including exceptions.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.NetworkingUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fetches the self user's private messages (MB_CHATS, User-Id: the self user) changed since the
 * last stored server timestamp, and writes them (chat_messages); a message read stays read. With
 * checkIsNewOnly it only reports whether the request got a 2xx reply, and stores nothing.
 */
public class FetchNetworkingMessagesTask extends BaseAsyncTask<Boolean> {

    /**
     * When true, the request only probes the server: the body is neither read nor parsed, and the
     * saved timestamp is left as it was.
     */
    private final boolean checkIsNewOnly;

    public FetchNetworkingMessagesTask(Context context, boolean needProgress, boolean checkIsNewOnly) {
        super(context, needProgress);
        this.checkIsNewOnly = checkIsNewOnly;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
        try {
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Accept", "json");
            httpHeaders.put("EO-Event-Code", ConfigUnits.getString(helper, "eventCode"));
            httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
            httpHeaders.put("User-Id", String.valueOf(NetworkingUtils.ensureSelfUserExist(helper)));
            String url = ApiUrls.get(helper, ApiUrls.MB_CHATS);
            String since = Settings.get().getString("chat_messages_timestamp");
            // A missing or empty timestamp, as before any EO-Timestamp was ever saved, sends no t
            // parameter at all.
            if (!TextUtils.isEmpty(since)) {
                url += "?t=" + since;
            }
            NetworkResponse response = Network.doRequest(new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders));
            int code = response.getResponseCode();
            // One check serves both early exits. In probe mode it returns whether the code was
            // 2xx. In full mode a non-2xx code returns false before any parsing. For example, 304
            // gives false in either mode, and 204 in probe mode gives true.
            if (checkIsNewOnly || code < 200 || code >= 300) {
                return code >= 200 && code < 300;
            }
            DiffUpdateTask.fetchChatMessages(helper, new JSONObject(response.readResponse()));
            // The timestamp is saved only after the messages were written. If parsing or storing
            // throws, the old value stays, and the same range is requested again next time.
            Settings.get().putString("chat_messages_timestamp", response.connection.getHeaderField("EO-Timestamp"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
