/*
 * Downloads timeline messages, either app-wide or for one event, and stores them in the local
 * database, sending the last saved server timestamp so that only changes are requested.
 * doInBackground builds the headers and the URL and sends a GET. In check-only mode it reports
 * just whether the status was 2xx. Otherwise it passes the parsed reply to fetchTimeLineMessages,
 * and only then saves the new timestamp. fetchTimeLineMessages deletes the removed messages, then
 * upserts the updated ones along with their images, and rebuilds their tag rows through
 * fetchTagsRelations.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.models.relations.TagsRelations;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeLineMessagesTask extends BaseAsyncTask<Boolean> {

    /**
     * When true, the body is never read and nothing is written to the database or settings; the
     * result only says whether the request got a 2xx reply.
     */
    private boolean checkIsNewOnly;
	/**
	 * Zero means the app-wide timeline. Any other value adds the Account-Code header, uses a
	 * per-event timestamp key and marks stored messages as in-event.
	 */
	private int eventId;

    public GetTimeLineMessagesTask(Context context, boolean needProgress, boolean checkIsNewOnly, int eventId){
        super( context, needProgress );
        this.checkIsNewOnly = checkIsNewOnly;
		this.eventId = eventId;
    }

	@Override
	protected Boolean doInBackground(Void... params) {

		HashMap<String,String> httpHeaders = new HashMap<String,String>();
		httpHeaders.put( "EO-Event-Code", "392" );
		httpHeaders.put( "Accept", "json" );
		httpHeaders.put( "Content-Type", "application/json" );
		httpHeaders.put( "Accept-Language", Network.getAcceptLanguageHeader( Global.currentLanguage ) );
		SQLiteDataHelper helper = OpenHelperManager.getHelper( getContext(), SQLiteDataHelper.class );

		boolean result = false;

		try {
			NetworkResponse response;
			NetworkRequest networkRequest;

			// A return of -1 is treated as no known user, so the User-Id header is left out.
			int selfUserId = NetworkingUtils.ensureSelfUserExist( helper );
			if ( selfUserId != -1)
				httpHeaders.put( "User-Id", String.valueOf( selfUserId ) );

			if ( eventId != 0 )
				httpHeaders.put( "Account-Code", helper.getEventsDAO().queryForId( eventId ).getCode() );

			String url = ApiUrls.get( helper, "mobile.svc/v3.2/timeline" );
			// The key is per event, so each event keeps its own sync point; an event coded "abc"
			// uses "time_line_messages_timestampabc".
			String preferencesName = "time_line_messages_timestamp";
			if ( eventId != 0 )
				preferencesName += helper.getEventsDAO().queryForId( eventId ).getCode();

			String cheersTimeStamp = Settings.get().getString( preferencesName );
			// With no saved timestamp the full timeline is requested; with "1234" saved the URL
			// becomes ".../timeline?t=1234".
			if ( !TextUtils.isEmpty( cheersTimeStamp ) )
				url = String.format( "%s?t=%s", url, cheersTimeStamp );

			networkRequest = new NetworkRequest( url, null, NetworkRequest.Method.GET, httpHeaders );
			response = Network.doRequest( networkRequest );
			int respCode = response.getResponseCode();

            if ( checkIsNewOnly ) {

                return (respCode >= 200) && (respCode < 300);
            } else {

                String data = response.readResponse();
                // A 2xx reply with an empty body also takes the error branch.
                if ( (respCode >= 200) && (respCode < 300) && !TextUtils.isEmpty( data ) ) {
                    String timeStamp = response.connection.getHeaderField( "EO-Timestamp" );
                    if ( !TextUtils.isEmpty( timeStamp ) ) {
                        // Drops any fractional part, so "1712345678.5" becomes "1712345678"; a
                        // comma is only looked for when there is no dot.
                        int posG = timeStamp.indexOf( "." );
                        if ( posG != -1 )
                            timeStamp = timeStamp.substring( 0, posG );
                        else {
                            posG = timeStamp.indexOf( "," );
                            if ( posG != -1 )
                                timeStamp = timeStamp.substring( 0, posG );
                        }
                    }
                    // The timestamp is stored only after the messages are written to the database.
					fetchTimeLineMessages( new JSONObject(data), helper, true, eventId );
                    Settings.get().putString( preferencesName, timeStamp );
                    result = true;
                } else {
                    // A non-2xx body is parsed as a JSON error description and shown to the user.
                    Network.handleAndShowError( getContext(), new JSONObject( data ) );
                    result = false;
                }
            }
		} catch ( Exception e ) {

			// Any network, JSON, SQL or date-parse failure ends here and leaves the result false.
			e.printStackTrace();
		} finally {

			// Paired with the getHelper call above; it runs on the check-only return as well.
			if ( helper != null )
				OpenHelperManager.releaseHelper();
		}
		return result;
	}

	/**
	 * Expects both "updated" and "deleted" arrays, since getJSONArray throws if either is missing.
	 * With changeCheers true the cheer flag comes from the server's "youLikedIt"; with false the
	 * locally stored flag is kept.
	 */
	public static void fetchTimeLineMessages( JSONObject jsonObject, SQLiteDataHelper helper, boolean changeCheers, int eventId) throws JSONException, SQLException, ParseException {

		JSONArray items = jsonObject.getJSONArray( "updated" );
		JSONArray deletedArray = jsonObject.getJSONArray( "deleted" );

		RuntimeExceptionDao<TimeLineMessageModel,Integer> dao = helper.getTimeLineMessagesDAO();
		RuntimeExceptionDao<ImageModel,Integer> imagesDAO = helper.getImageDAO();
		RuntimeExceptionDao<TagsRelations,Integer> tagsRelationsDAO = helper.getTagsRelationsDAO();
		// Deletions run before the updates, so an id present in both lists ends up stored again by
		// the loop below.
		if ( deletedArray.length() > 0 ) {

			Integer[] deletedIds = new Integer[deletedArray.length()];
			for ( int i = 0; i < deletedIds.length; i++ )
				deletedIds[i] = deletedArray.getInt( i );

			DeleteBuilder<TimeLineMessageModel,Integer> deleteDao = dao.deleteBuilder();
			// The cast passes the ids as separate varargs values rather than as one array value.
			deleteDao.where().in( "_id", (Object[])deletedIds );
			deleteDao.delete();
			// Tag rows of deleted messages are dropped too, under the same action type used when
			// they are created below.
			for ( int id : deletedIds )
				DiffUpdateTask.deleteTagsRelations( 66, id, tagsRelationsDAO );
		}

		for ( int i = 0; i < items.length(); i++ ) {

			JSONObject entry = items.getJSONObject( i );

			TimeLineMessageModel model = new TimeLineMessageModel();

			// A missing id becomes 0, because optInt defaults to zero.
			int id = entry.optInt( "id" );
			// -1 marks a message without an image; an image row is written only when an id is
			// present.
			int imageId = entry.optInt( "imageId", -1 );
			model.setId( id );
			model.setContentData( entry.optString( "entityId" ) );
			model.setContentActionType( entry.optInt( "actionType", 0 ) );
			model.setUserId( entry.optInt( "userId" ) );
			model.setMessage( entry.optString( "message" ) );
			model.setImage( imageId );
			model.setEventId( eventId );
			model.setIsInEvent(eventId!=0);

			// "cheers" wins, "likesNumber" is the fallback, and 0 is used if both are missing:
			// {"likesNumber":5} gives 5.
			int cheersCount = entry.optInt( "cheers", -1 );
			if ( cheersCount == -1 )
				cheersCount = entry.optInt( "likesNumber" );
			model.setCheersCount( cheersCount );

			// Same fallback pattern: "reactions", then "reactionsNumber", then 0.
			int reactions = entry.optInt( "reactions", -1 );
			if ( reactions == -1 )
				reactions = entry.optInt( "reactionsNumber" );
			model.setReactions( reactions );

			if ( changeCheers )
				model.setCheers( entry.optBoolean( "youLikedIt", false ) );

			// A missing or malformed date throws ParseException and stops the batch; messages
			// already saved in earlier iterations stay.
			model.setPostedAt( DateUtils.getUTCFormJSON().parse( entry.optString( "postedAtUtc" ) ) );

			if ( imageId != -1 ) {

				ImageModel imageModel = new ImageModel();
				imageModel.setId( imageId );
				imageModel.setUrl( entry.optString( "imageUrl" ) );
				imagesDAO.createOrUpdate( imageModel );
			}
			// Tag rows are replaced, not merged: old rows for this id go first, then the "tags"
			// array recreates them.
			DiffUpdateTask.deleteTagsRelations( 66, id, tagsRelationsDAO );
			fetchTagsRelations( 66, id, entry, tagsRelationsDAO );

			// Flagged and, in keep mode, cheer state exist only locally, so they are copied from
			// the stored row to survive the createOrUpdate overwrite.
			TimeLineMessageModel oldModel = dao.queryForId( model.getId() );
			model.setFlagged( oldModel != null && oldModel.isFlagged() );
			if ( !changeCheers )
				model.setCheers( oldModel != null && oldModel.isCheers() );
			dao.createOrUpdate( model );
		}

	}

	/**
	 * Adds one relation row per tag id in the item's "tags" array; an item without that key adds
	 * nothing. Every row gets Integer.MAX_VALUE as its order.
	 */
	public static void fetchTagsRelations ( int actionType, int itemId, JSONObject item, RuntimeExceptionDao<TagsRelations, Integer> tagsRelationsDAO) throws JSONException {

		if ( item.has( "tags" ) ) {

			JSONArray tags = item.getJSONArray( "tags" );
			for ( int i = 0; i < tags.length(); i++ ) {

				TagsRelations tg = new TagsRelations();
				tg.setOrder( Integer.MAX_VALUE );
				tg.setItemId( itemId );
				tg.setTagId( tags.getInt( i ) );
				tg.setActionType( actionType );
				tagsRelationsDAO.createOrUpdate( tg );
			}
		}
	}
}
