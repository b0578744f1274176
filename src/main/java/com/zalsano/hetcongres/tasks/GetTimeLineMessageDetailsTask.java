/*
 * Fetches one timeline message by id and stores its likes, reactions and the message itself.
 * doInBackground sends the request with an Accept-Language header for the current language. A 2xx
 * response with a body goes to fetchTimeLineMessagesDetails; any other response is parsed as a
 * JSON error and shown through Network.handleAndShowError. fetchTimeLineMessagesDetails is public,
 * static and uses the caller's helper, and its removeLikesAndReactions flag chooses between
 * replacing and merging the stored likes and reactions.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageReactionModel;
import com.zalsano.hetcongres.models.relations.TimeLineMessagesLikes;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.DateUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeLineMessageDetailsTask extends BaseAsyncTask<Boolean> {
	
	/**
	 * Substituted into the URL and used as the owner id of every stored like and reaction.
	 */
	private int messageId;
	/**
	 * Passed unchanged to fetchTimeLineMessages when the message itself is stored.
	 */
	private int eventId;
	
	public GetTimeLineMessageDetailsTask(final Context context, final boolean needProgress, int messageId, int eventId) {
		super(context, needProgress);
		this.messageId = messageId;
		this.eventId = eventId;
	}
	
	@Override
	protected Boolean doInBackground(final Void... params) {
		
		HashMap<String, String> httpHeaders = new HashMap<>();
		httpHeaders.put("EO-Event-Code", "392");
		httpHeaders.put("Accept", "json");
		httpHeaders.put("Content-Type", "application/json");
		httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
		
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		
		try {
			// Example: messageId 15 turns the path into ".../timeline/15".
			final String url = (ApiUrls.get(helper, "mobile.svc/v3.2/timeline/{id}")).replace("{id}", String.valueOf(messageId));
			final NetworkRequest req = new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders);
			final NetworkResponse resp = Network.doRequest(req);
			String res = resp.readResponse();
			int responseCode = resp.getResponseCode();
			
			if(responseCode >= 200 && responseCode < 300 && !TextUtils.isEmpty(res)) {
				fetchTimeLineMessagesDetails(new JSONObject(res), helper, messageId, true, eventId);
				
				return true;
			} else {
				//Show error
				JSONObject resObject = new JSONObject(res);
				Network.handleAndShowError(getContext(), resObject);
			}
			
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				OpenHelperManager.releaseHelper();
		}
		
		return false;
	}
	
	public static void fetchTimeLineMessagesDetails(JSONObject messageObject, SQLiteDataHelper helper, int messageId, boolean removeLikesAndReactions, int eventId) throws JSONException, SQLException, ParseException {
		final RuntimeExceptionDao<TimeLineMessagesLikes, Integer> likesDao = helper.getTimeLineMessageLikesDAO();
		final RuntimeExceptionDao<TimeLineMessageReactionModel, Integer> reactionsDao = helper.getTimeLineMessageReactiesDAO();
		
		// Likes are wiped first only in replace mode; otherwise incoming likes are added to those
		// already stored.
		if(removeLikesAndReactions) {
			//Remove all likes
			DeleteBuilder<TimeLineMessagesLikes, Integer> dba = likesDao.deleteBuilder();
			dba.where().eq("message", messageId);
			dba.delete();
		}
		
		//Save likes
		if(messageObject.has("likes")) {
			JSONArray likeArray = messageObject.getJSONArray("likes");
			TimeLineMessagesLikes likeEntity;
			for(int i = 0; i < likeArray.length(); i++) {
				likeEntity = new TimeLineMessagesLikes();
				likeEntity.setMessage(messageId);
				// Each likes element is a plain integer user id.
				likeEntity.setUser(likeArray.getInt(i));
				likesDao.createOrUpdate(likeEntity);
			}
		}
		
		Set<Integer> orUnEquals = new HashSet<>();
		
		//Save reactions
		if(messageObject.has("reactions")) {
			JSONArray reactionArray = messageObject.getJSONArray("reactions");
			JSONObject reactionObject;
			TimeLineMessageReactionModel tmpModel;
			for(int i = 0; i < reactionArray.length(); i++) {
				reactionObject = reactionArray.getJSONObject(i);
				int id = reactionObject.optInt("id");
				orUnEquals.add(id);
				tmpModel = new TimeLineMessageReactionModel();
				tmpModel.setId(id);
				tmpModel.setMessage(reactionObject.optString("message"));
				tmpModel.setUserId(reactionObject.optInt("userId"));
				tmpModel.setParentMessageId(messageId);
				// A postedAtUtc value the format cannot parse throws ParseException, which stops
				// processing of the remaining reactions and of the message.
				tmpModel.setPostedAt(DateUtils.getUTCFormJSON().parse(reactionObject.optString("postedAtUtc")));
				
				
				TimeLineMessageReactionModel tmp = reactionsDao.queryForId(tmpModel.getId());
				// The local flagged state is kept from the stored reaction, or false if it is new.
				tmpModel.setFlagged(tmp != null && tmp.isFlagged());
				
				reactionsDao.createOrUpdate(tmpModel);
			}
		}
		
		// Only objects carrying a userId are stored as a message; the object is wrapped as the
		// single updated item with an empty deleted list, and false is passed as the third
		// argument.
		if (messageObject.optInt("userId", -1) != -1) {
			//костыль для того, чтобы отработал парсинг данного итема
			String jsonString = String.format("{\"updated\": [%s], \"deleted\": []}", messageObject);
			JSONObject newObject = new JSONObject(jsonString);
			GetTimeLineMessagesTask.fetchTimeLineMessages(newObject, helper, false, eventId);
		}
		
		// Runs after all reactions are saved so that only stale ones go. Example: stored reactions
		// 5, 6, 7 for this message and response ids 5, 7 delete reaction 6; reactions of other
		// messages are untouched.
		if(removeLikesAndReactions) {
			//Remove old reactions
			DeleteBuilder<TimeLineMessageReactionModel, Integer> dbr = reactionsDao.deleteBuilder();
			dbr.where().notIn("_id", orUnEquals)
			.and()
			.eq("parent_message_id", messageId);
			
			dbr.delete();
		}
	}
}
