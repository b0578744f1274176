/*
 * Refreshes the locally stored match list of a user from the server, then returns the ids of
 * matched users read back from the database. The user id comes from the first execute parameter
 * or, when that is absent or not positive, from NetworkingUtils. With a network connection and a
 * 2xx reply, each id in the JSON array is upserted as a match row and rows for ids no longer
 * listed are deleted. Offline, or on any other status, the database is left as it is. The returned
 * list comes from the prepared query, so it reflects local data even when the fetch is skipped;
 * any exception gives an empty list instead.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.MMUserMatchesModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FetchMMUserMatchesTask extends AsyncTaskCompat<Integer, Void, List<Integer>> {
	public static final String TAG = "FetchMMUserMatches";
	
	// Parameters passed to the task
	private Object objToPass;
	private Context mContext;
	
	/**
	 * objToPass is only stored and handed back through getObjectToPass; this task itself never
	 * reads it.
	 */
	public FetchMMUserMatchesTask(Context context, Object objToPass) {
		super();
		mContext = context;
		this.objToPass = objToPass;
	}
	
	public Object getObjectToPass() {
		return objToPass;
	}
	
	public Context getContext() {
		return mContext;
	}

	@Override
	protected void onPreExecute() {
		Log.d(TAG, "FetchMMUserMatchesTask#onPreExecute()");
	}
	
    @Override
    protected final List<Integer> doInBackground(Integer... params) {
    	int currentUserId = -1;
    	if (params.length > 0) {
    		currentUserId = params[0];
    	}
		// Api URL
		String requestUrl;
		SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(mContext, SQLiteDataHelper.class);
		try {
			if (currentUserId <= 0) {
				currentUserId = NetworkingUtils.ensureSelfUserExist(dbHelper);
			}
			
			// If there is still no positive id after the fallback, the exception is caught below
			// and the caller gets an empty list.
			if (currentUserId <= 0) {
				Log.e(TAG, "No ID for current logged in user");
				throw new IllegalStateException();
			}
			
			if (Network.isNetworkAvailable(mContext)) {
				requestUrl = ApiUrls.get(dbHelper, "mobile.svc/ey/swipe/users/{id}/matches").
						replace("{id}", Integer.toString(currentUserId));
				Log.d(TAG, String.format("Getting list of matches for the user %d. URL=%s", currentUserId, requestUrl));
				
				// Prepare HTTP headers
				HashMap<String, String> httpHeaders = new HashMap<String, String>();
				httpHeaders.put("Accept", "json");
				httpHeaders.put("EO-Event-Code", "392");
				
				// Quering actual data
				NetworkRequest nRequest = new NetworkRequest(requestUrl, null, NetworkRequest.Method.GET, httpHeaders);
				NetworkResponse nResp = Network.doRequest(nRequest);
				int respCode = nResp.getResponseCode();
				if (respCode >= 200 && respCode < 300) {
				    // Successfully got something from the server. Decode
				    String response = nResp.readResponse();
					Log.i(TAG, String.format("Matches for user %d: %s", currentUserId, response));
					
					// The reply must be a bare JSON array of integers; a non-integer element makes
					// getInt throw and stops the sync before any row is written.
					JSONArray respObj = new JSONArray(response);
					Integer[] mmIds = new Integer[respObj.length()];
					for (int i = 0; i < mmIds.length; i++) {
						mmIds[i] = Integer.valueOf(respObj.getInt(i));
					}
					
					// Now update the database
					// Put all users in the DB
					for (int other_user : mmIds) {
						List<MMUserMatchesModel> matchesModels = dbHelper.getMMUserMatchesDAO().queryBuilder().
								where().
								eq("this_user", currentUserId).and().
								eq("other_user", other_user).
								query();
						// The new flag is true for a pair seen for the first time and otherwise
						// copies the stored row's flag, so a match already marked as not new stays
						// that way.
						MMUserMatchesModel model = new MMUserMatchesModel(currentUserId, other_user, matchesModels.isEmpty() || matchesModels.get(0).isNew());
						
						dbHelper.getMMUserMatchesDAO().createOrUpdate(model);
					}
					
					// Now remove unnecessary stuff
					if (mmIds.length != 0) {
						DeleteBuilder<MMUserMatchesModel, String> queryBuilder = dbHelper.getMMUserMatchesDAO().deleteBuilder();
						queryBuilder.where()
							.eq("this_user", currentUserId)
							.and()
							.notIn("other_user", mmIds);
						queryBuilder.delete();
					} else {
						// No matches left: all of this user's go.
						DeleteBuilder<MMUserMatchesModel, String> queryBuilder = dbHelper.getMMUserMatchesDAO().deleteBuilder();
						queryBuilder.where().eq("this_user", currentUserId);
						queryBuilder.delete();
					}
				}
			}
			
			// By this time data have to exist in the database and stuff is up to date
			// Retrieve data from the database
			List<Integer> ret = new ArrayList<Integer>(3);
			// Each row's first column is read as an int, and the finally closes the cursor even if
			// reading throws.
			Cursor c = dbHelper.getPreparedQueries().selectMatchedUsers(currentUserId, "M.other_user");
			try {
				if (c.moveToFirst()) {
					do {
						ret.add(c.getInt(0));
					} while (c.moveToNext());
				}
			} finally {
				c.close();
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
		// Return empty collection
		return new ArrayList<Integer>(0);
    }    

}
