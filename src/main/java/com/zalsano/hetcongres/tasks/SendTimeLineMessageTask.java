package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the user's timeline message: a new one (messageId -1, on TIMELINE_MESSAGES) or the edit of
 * one (on TIMELINE_MESSAGE), with its tags, and, when the picture was changed, the picture behind
 * the Uri as base64 under "image" ("" when it was removed). The server answers with the message as
 * the timeline lists it, which is stored at once.
 */
public class SendTimeLineMessageTask extends BaseAsyncTask<Boolean> {

	private int messageId;
	private String message;
	private int userId;
	private Uri image;
	private boolean imageChanged;
	private Set<Integer> tags;
	private int eventId;

	public SendTimeLineMessageTask(Context context, int messageId, String message, int userId, Uri image, boolean imageChanged,
	                               Set<Integer> tags, int eventId) {
		super(context, true);
		this.messageId = messageId;
		this.message = message;
		this.userId = userId;
		this.image = image;
		this.imageChanged = imageChanged;
		this.tags = tags;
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
			// the message goes to the timeline the list reads, as GetTimeLineMessagesTask asks for it
			if (eventId != 0) {
				httpHeaders.put("Account-Code", dbHelper.getEventsDAO().queryForId(eventId).getCode());
			}
			JSONObject data = new JSONObject().put("message", message).put("tags", new JSONArray(tags));
			if (imageChanged) {
				data.put("image", image == null ? "" : Base64.encodeToString(ImageUtils.readImage(getContext(), image), Base64.NO_WRAP));
			}
			String url = messageId == -1 ? ApiUrls.get(dbHelper, ApiUrls.TIMELINE_MESSAGES)
					: ApiUrls.get(dbHelper, ApiUrls.TIMELINE_MESSAGE).replace("{id}", String.valueOf(messageId));
			NetworkResponse response = Network.doRequest(new NetworkRequest(url, data.toString(), NetworkRequest.Method.POST, httpHeaders));
			int code = response.getResponseCode();
			JSONObject answer = new JSONObject(response.readResponse());
			if (code >= 200 && code < 300) {
				GetTimeLineMessagesTask.fetchTimeLineMessages(new JSONObject().put("updated", new JSONArray().put(answer)).put("deleted", new JSONArray()),
						dbHelper, false, eventId);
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
