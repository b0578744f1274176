/*
 * Deletes one timeline entry on the server with an HTTP DELETE and reports whether it worked. The
 * message flag picks the endpoint and the item id is put into it. The user id and current language
 * are sent as headers. A 2xx status gives true; any other status is parsed as a JSON error body
 * and shown through Network, and every failure path returns false.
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

public class DeleteTimeLineItemTask extends BaseAsyncTask<Boolean> {

	private int itemId;
	private int userId;
	private final HashMap<String, String> httpHeaders = new HashMap<String, String>();
	private boolean message;

	public DeleteTimeLineItemTask(Context context, int itemId, int userID, boolean message) {
		super(context, true);
        this.itemId = itemId;
		this.userId = userID;
		this.message = message;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		httpHeaders.put("Accept", "json");
		httpHeaders.put("Content-Type", "application/json");
		httpHeaders.put("EO-Event-Code", "392");
		httpHeaders.put("User-Id", String.valueOf(userId));
		httpHeaders.put("Accept-Language", Network
				.getAcceptLanguageHeader(Global.currentLanguage));

		// The helper is obtained before the try so that the finally block releases it whatever
		// happens inside; each getHelper here is paired with one releaseHelper.
		SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
		    // message true selects timeline/{id}, false selects timeline/reactions/{id}; the id is
		    // substituted below.
		    String url = ApiUrls.get(dbHelper, message ? "mobile.svc/v3.2/timeline/{id}" : "mobile.svc/v3.2/timeline/reactions/{id}");
		    if (message) {
		    	
		    }
		    url = url.replace("{id}", String.valueOf(itemId));

			NetworkRequest request = new NetworkRequest(url, null, NetworkRequest.Method.DELETE, httpHeaders);
            NetworkResponse response = Network.doRequest(request);
			int code = response.getResponseCode();
			if (code >= 200 && code < 300) {
				return true;
			} else {
		      // An error body that is not valid JSON throws here and lands in the catch, so false
		      // is returned without any error being shown.
		      JSONObject json = new JSONObject(response.readResponse());
		      Network.handleAndShowError(getContext(), json);
			}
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
