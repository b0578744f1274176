/*
 * Issues one request without a body against the like URL for the message, choosing POST or DELETE
 * by the cheers flag. Unlike the other tasks, it builds the headers before taking the database
 * helper, uses a fixed event code header and takes the user id from the caller. The helper is used
 * only to look up the URL and is released in finally.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Cheers a timeline message for the user (POST on TIMELINE_LIKE), or takes the cheer back (DELETE
 * on it). Returns true only on a 2xx response; the caller brings the stored message in step.
 */
public class SendTimeLineCheersTask extends BaseAsyncTask<Boolean> {

	private int messageId;
	private int userId;
	private boolean cheers;

	public SendTimeLineCheersTask(Context context, int messageId, int userId, boolean cheers) {
		super(context, false);
		this.messageId = messageId;
		this.userId = userId;
		this.cheers = cheers;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HashMap<String, String> httpHeaders = new HashMap<String, String>();
		httpHeaders.put("Accept", "json");
		httpHeaders.put("Content-Type", "application/json");
		httpHeaders.put("EO-Event-Code", "392");
		httpHeaders.put("User-Id", String.valueOf(userId));
		httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));

		SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			String url = ApiUrls.get(dbHelper, ApiUrls.TIMELINE_LIKE).replace("{id}", String.valueOf(messageId));
			// With cheers true, POST adds the cheer; with false, DELETE removes it on the same
			// URL.
			NetworkRequest request = new NetworkRequest(url, null, cheers ? NetworkRequest.Method.POST : NetworkRequest.Method.DELETE, httpHeaders);
			NetworkResponse response = Network.doRequest(request);
			int code = response.getResponseCode();
			if (code >= 200 && code < 300) {
				return true;
			}
			// A non-2xx reply is shown and then falls through to false. A body that isn't JSON
			// throws here and also ends in false, with no message shown.
			Network.handleAndShowError(getContext(), new JSONObject(response.readResponse()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
		return false;
	}
}
