package com.zalsano.hetcongres.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserRatingsModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches all user ratings from the server (asynchronously) into local database
 *
 */
public class FetchMMUserRatingsTask extends AsyncTaskCompat<Void, Void, Map<String, Object>> {
	// Keys of the result map
	public static final String RESULT_SUCCESS =  "success";
	/**
	 * Present after a successful run only when returnSuggestions is set; a failed run always puts
	 * an empty list.
	 */
	public static final String RESULT_SUGGESTIONS =  "suggestions";
	public static final String RESULT_N_COMMIT_READY =  "n_commit_ready";

	private Context mContext;
	private ProgressDialog mProgress;
	private boolean showProgress;
	/**
	 * Caps both how many users getValidSuggestionsUserIds returns and the row limit of each
	 * per-user query.
	 */
	private long maxItemsToShow;
	private boolean returnSuggestions;
	
	public FetchMMUserRatingsTask(Context context, int maxItemsToShow, boolean showProgress, boolean returnSuggestions) {
		mContext = context;
		this.showProgress = showProgress;
		this.maxItemsToShow = maxItemsToShow;
		this.returnSuggestions = returnSuggestions;
	}
	
    @Override
    protected void onPreExecute() {
        if (showProgress) {
        	showProgress();
        }
    }

    @Override
    protected final Map<String, Object> doInBackground(Void... params) {
    	final Map<String, Object> ret = new HashMap<String, Object>(2);

    	// Database
		SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(mContext, SQLiteDataHelper.class);
		try {
			// The ready-for-commit count is taken right after this, before the server sync, so it
			// reflects the database as it was before this run's updates.
			int currentUserId = NetworkingUtils.ensureSelfUserExist(dbHelper);
	    	
	    	// We report the number of ready for commit users
	    	ret.put(RESULT_N_COMMIT_READY, dbHelper.getPreparedQueries().getNReadyForCommitSuggestions(currentUserId));
	    	
	    	// Sync with the server so the latest ratings are in the database
			String requestUrl;

			// First load actual data, if internet is available
	    	if (Network.isNetworkAvailable(mContext)) {
	    		// Getting actual user list
	    		requestUrl = ApiUrls.get(dbHelper, "mobile.svc/ey/swipe/users/{id}/userslist").
	    			replace("{id}", Integer.toString(currentUserId));
	    		
	    		// Prepare HTTP headers
				HashMap<String, String> httpHeaders = new HashMap<String, String>();
				httpHeaders.put("Accept", "json");
				httpHeaders.put("EO-Event-Code", "392");
				
				// In case the last timestamp exists, use it
				// Getting the latest update timestamp
				String lastTime = Settings.get().getString("load_ratings_timestamp");
				// Incremental fetch: a stored timestamp is sent as ?t=. With a null or empty value
				// the full list is requested.
				if (!TextUtils.isEmpty(lastTime)) {
					requestUrl = String.format("%s?t=%s", requestUrl, lastTime);
				}
				
	    		// Quering actual data
	    		NetworkRequest nRequest = new NetworkRequest(requestUrl, null, NetworkRequest.Method.GET, httpHeaders);
	    		NetworkResponse nResp = Network.doRequest(nRequest);
	    		int respCode = nResp.getResponseCode();
	    		if (respCode >= 200 && respCode < 300) {
	    			// Setting the latest update time
	    			String timeStamp = nResp.connection.getHeaderField("EO-Timestamp");
	    			if (!TextUtils.isEmpty(timeStamp)) {
	    				int index = timeStamp.indexOf(".");
	    				if (index != -1) {
	    					timeStamp = timeStamp.substring(0, index);
	    				}
	    				else {
	    					index = timeStamp.indexOf(",");
	    					if (index != -1) {
	    						timeStamp = timeStamp.substring(0, index);
	    					}
	    				}
	    			}
	    			// Successfully got something from the server. Decode
	    		    String response = nResp.readResponse();
	    			
	    			JSONArray respObj = new JSONArray(response);
	    			List<MMUserRatingsModel> updRatings = new ArrayList<MMUserRatingsModel>(respObj.length());
	    			for (int i = 0; i < respObj.length(); i++) {
	    				JSONObject jRating = respObj.getJSONObject(i);
	    				// An item missing "id" or "mark" is skipped and the rest still apply. An
	    				// element that is not a JSON object throws outside this try and fails the
	    				// whole run.
	    				try {
	    					MMUserRatingsModel oRating = new MMUserRatingsModel(currentUserId, jRating.getInt("id"), jRating.getInt("mark"));
	    					updRatings.add(oRating);
	    				} catch (JSONException e) {
	    					// Skip the malformed rating
	    				}
	    			}
	    			
	    			// Now we have a list of updates ratings and can use them
	    			// Querying the database for the suitable suggestions and updating the list (with caching)
	    			dbHelper.getPreparedQueries().createOrUpdateRatingInstances(updRatings);
	    			
	    			// Also remove all rating rows that are not present in the response
	    			dbHelper.getPreparedQueries().removeNotNeededUserRatings(currentUserId, updRatings);

	    			// Stored unchanged even when the header is missing or empty. It is saved only
	    			// after the ratings are, so a failure before this point keeps the old timestamp.
	    			Settings.get().putString("load_ratings_timestamp", timeStamp);
	    		}
	    	}
	    	
	    	// Builds at most one suggestion per user id.
	    	if (returnSuggestions) {
	    		// Get all user IDs visible at suggestion screen (more than one user per page)
	    		Set<Integer> users = dbHelper.getPreparedQueries().getValidSuggestionsUserIds(currentUserId, this.maxItemsToShow);
	    		
	    		// For each user id return a valid suggestion
	    		List<MMUserRatingsModel> suggestions = new ArrayList<MMUserRatingsModel>();
	    		for (Integer idToShow : users) {
	    			// Only the first row is used: the highest rating among this user's uncommitted
	    			// rows for idToShow.
	    			List<MMUserRatingsModel> tempSuggestions = dbHelper.getMMUserRatingsDAO().queryBuilder().
	    					orderBy("rating", false).limit(maxItemsToShow).where().
	    					eq("this_user", currentUserId).and().
	    					eq("committed", false).and().
	    					eq("other_user", idToShow).
	    					query();
	    			// No uncommitted row exists: a zero-rating suggestion linked to the stored
	    			// MMUserModel is created and persisted, so later runs find it by the query
	    			// above.
	    			if (tempSuggestions != null && tempSuggestions.size() > 0) {
	    				// We have something to show
	    				suggestions.add(tempSuggestions.get(0));
	    			} else {
	    				// insert a record into the database
	    				MMUserRatingsModel suggestion = new MMUserRatingsModel(currentUserId, idToShow, 0);
	    				// Creating valid suggestion and updating the database
	    				suggestion.setOtherUserId(dbHelper.getMMUserDAO().queryForId(idToShow));
	    				suggestions.add(suggestion);
	    				dbHelper.getMMUserRatingsDAO().createOrUpdate(suggestion);
	    			}
	    		}
	    		
	    		// Data are ready so sort the array and return as result
	    		Collections.sort(suggestions, MMUserRatingsModel.getComparator(MMUserRatingsModel.SortParameter.BY_ORDER));
	    		
	        	// We report the suggestions
	    		ret.put(RESULT_SUGGESTIONS, suggestions);
	    	}

	    	// Everything went smooth
	    	ret.put(RESULT_SUCCESS, true);
		} catch (Exception e) {
			// There were errors
	    	ret.put(RESULT_SUGGESTIONS, new ArrayList<MMUserRatingsModel>());
	    	// Overwrites the count put earlier, so a failed run always reports 0 ready, an empty
	    	// suggestion list and success false.
	    	ret.put(RESULT_N_COMMIT_READY, Integer.valueOf(0));
	    	ret.put(RESULT_SUCCESS, false);
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
    	return ret;
    }
    
    @Override
    protected void onPostExecute(Map<String, Object> result) {
        dismissProgress();
    }
    
    @Override
    protected void onCancelled(Map<String, Object> results) {
        dismissProgress();
    }
    
    /*
     * Housekeeping methods
     */
    private void showProgress() {
        // Closes any earlier dialog first, so at most one progress dialog is tied to this task.
        dismissProgress();
        mProgress = new ProgressDialog(mContext, R.style.ProgressDialog);
        mProgress.show();
        mProgress.setContentView(R.layout.load_dialog);
        mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancels with interruption and drops the reference, so the dismissProgress call
                // in onCancelled finds nothing left to dismiss.
                cancel(true);
                mProgress = null;
            }
        });
    }
    
    /**
     * Does nothing once the dialog is gone, so both completion paths can call it.
     */
    private void dismissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }
    
    /**
     * Resets the timestamp used in order to get only latest updates to the contacts list
     */
    public static void resetUpdateRatingsTimestamp() {
		// Clears the stored value, so the next sync sends no t parameter and requests the full
		// list.
		Settings.get().putString("load_ratings_timestamp", null);
    }
}
