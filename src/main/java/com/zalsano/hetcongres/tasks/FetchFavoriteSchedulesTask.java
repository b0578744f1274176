/*
 * Brings the favourite flag of each locally stored program into line with the schedule ids the
 * server lists as favourites for the user stored under id 0. The ids from the "schedules" array
 * are collected into a set. Each ProgramModel whose flag disagrees with set membership is flipped
 * and saved, and matching rows are left alone. It returns true only when at least one row changed;
 * network, JSON or database errors are logged and give false.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ProgramModel;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchFavoriteSchedulesTask extends BaseAsyncTask<Boolean> {

	private final HashMap<String, String> httpHeaders = new HashMap<String, String>();


	public FetchFavoriteSchedulesTask(Context context, boolean showDialog) {
		super(context, showDialog);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		httpHeaders.put("Accept", "json");
		httpHeaders.put("EO-Event-Code", "392");

		final SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			// If no user row has id 0, ORMLite returns null, so the getUserID call below throws
			// and the catch turns that into false.
			final UserModel user = dbHelper.getUsersDAO().queryForId(0);

			final String url = ApiUrls.get(dbHelper, "meetandmatch.svc/users/{id}/schedules").replace("{id}", user.getUserID());

			final NetworkRequest request = new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders);
			final String response = Network.doRequest(request).readResponse();

			final JSONObject root = new JSONObject(response);
			final JSONArray favoritesSchedules = root.getJSONArray("schedules");

			final RuntimeExceptionDao<ProgramModel, Integer> programsDao = dbHelper.getProgramsDAO();
			final Set<Integer> ids = new HashSet<Integer>();
            for (int i = 0; i < favoritesSchedules.length(); i++) {
                ids.add(favoritesSchedules.getInt(i));
            }
            boolean saveResult = false;
            for (ProgramModel event : programsDao.queryForAll()) {
            	// Only mismatches are written: with ids {4} and programs 4 (not favourite), 5
            	// (favourite) and 6 (not favourite), 4 becomes favourite, 5 is cleared, and 6 is
            	// not saved.
            	if (!event.isFavorite() && ids.contains(event.getId())) {
                    event.setFavorite(true);
                    programsDao.createOrUpdate(event);
                    saveResult = true;

                } else if (event.isFavorite() && !ids.contains(event.getId())) {
                    event.setFavorite(false);
                    programsDao.createOrUpdate(event);
                    saveResult = true;

                }
            }
            return saveResult;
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
