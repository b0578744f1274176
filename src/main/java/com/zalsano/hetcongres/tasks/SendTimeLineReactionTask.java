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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the user's reaction to a timeline message (TIMELINE_REACTION): a new one (reactionId -1),
 * or the new text of the reaction with that id. The server answers with the reaction, which is
 * stored at once; the caller keeps the message's reaction count in step.
 */
public class SendTimeLineReactionTask extends BaseAsyncTask<Boolean> {

	private int reactionId;
	private String message;
	private int userId;
	private int messageId;
	private int eventId;

	public SendTimeLineReactionTask(Context context, int reactionId, String message, int userId, int messageId, int eventId) {
		super(context, true);
		this.reactionId = reactionId;
		this.message = message;
		this.userId = userId;
		this.messageId = messageId;
		this.eventId = eventId;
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
			JSONObject reaction = new JSONObject().put("message", message);
			if (reactionId != -1) {
				reaction.put("id", reactionId);
			}
			String url = ApiUrls.get(dbHelper, ApiUrls.TIMELINE_REACTION).replace("{id}", String.valueOf(messageId));
			NetworkResponse response = Network.doRequest(new NetworkRequest(url, reaction.toString(), NetworkRequest.Method.POST, httpHeaders));
			int code = response.getResponseCode();
			JSONObject answer = new JSONObject(response.readResponse());
			if (code >= 200 && code < 300) {
				// stored as a details' reaction is: the message's other reactions and likes stay
				GetTimeLineMessageDetailsTask.fetchTimeLineMessagesDetails(new JSONObject().put("reactions", new JSONArray().put(answer)),
						dbHelper, messageId, false, eventId);
				return true;
			}
			Network.handleAndShowError(getContext(), answer);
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
