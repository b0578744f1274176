/*
 * Syncs the local news favourite markers with the favourite news ids the server holds for the
 * current user. The user id comes from NetworkingUtils and the ids from the "news" array of the
 * JSON reply. Each stored NewsModel is then saved through its DAO, with a second setFavorite
 * argument telling whether its id was in that set. The result is true when at least one row was
 * written; an empty table or any exception gives false.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.NewsModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchFavoriteNewsTask extends BaseAsyncTask<Boolean> {

	/**
	 * Static, so every instance shares these two headers, which are set once when the class loads.
	 */
	private final static HashMap<String, String> httpHeaders = new HashMap<String, String>();
	static {
	    httpHeaders.put("Accept", "json");
	    httpHeaders.put("EO-Event-Code", "392");
	}

	public FetchFavoriteNewsTask(Context context, boolean showDialog) {
		super(context, showDialog);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		final SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			final int currentUserId = NetworkingUtils.ensureSelfUserExist(dbHelper);
			final String url = ApiUrls.get(dbHelper, "meetandmatch.svc/users/{id}/news").replace("{id}", String.valueOf(currentUserId));

			final NetworkRequest request = new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders);
			final String response = Network.doRequest(request).readResponse();

			final JSONObject root = new JSONObject(response);
			final JSONArray favoritesNews = root.getJSONArray("news");

			final RuntimeExceptionDao<NewsModel, Integer> newsDao = dbHelper.getNewsDAO();
			// A set gives quick membership checks for each stored row, and duplicate ids in the
			// reply collapse into one.
			final Set<Integer> ids = new HashSet<Integer>();
            for (int i = 0; i < favoritesNews.length(); i++) {
                ids.add(favoritesNews.getInt(i));
            }
            boolean saveResult = false;
            // Both branches save the row: with reply ids {3} and stored rows 3 and 4, row 3 gets
            // true and row 4 gets false as the second setFavorite argument, and saveResult ends
            // true.
            for (NewsModel model : newsDao.queryForAll()) {
                if (ids.contains(model.getId())) {
                	model.setFavorite(model.isFavorite(), true);
                	newsDao.createOrUpdate(model);
                	saveResult = true;
                } else if (!ids.contains(model.getId())) {
                	model.setFavorite(model.isFavorite(), false);
                	newsDao.createOrUpdate(model);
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
