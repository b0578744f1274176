/*
 * Logs in with a social-provider token. It posts the provider type, the token and the stored push
 * registration id. On success it saves the returned id and code into local user row 0, then wraps
 * the profile in the diff format that DiffUpdateTask.fetchNetworkingUsers reads. Whenever the
 * result is false, onPostExecute clears WebView cache, history, form data and all cookies.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.json.JSONObject;

public class NetworkingSocialLoginTask extends BaseAsyncTask<Boolean> {

	/**
	 * These codes go into the request body as "type".
	 */
	public static final int SOCIAL_LINKEDIN = 1;
	public static final int SOCIAL_TWITTER = 2;
	public static final int SOCIAL_FACEBOOK = 3;
	public static final int SOCIAL_GOOGLE = 4;

	private String token;
	private int type;

	public NetworkingSocialLoginTask( Context context, int type, String token ) {
		super( context, true );
		this.type = type;
		this.token = token;
	}

	@Override
	protected Boolean doInBackground( Void... params ) {

		SQLiteDataHelper helper = OpenHelperManager.getHelper( getContext(), SQLiteDataHelper.class );

		boolean result = false;

		try {
			HashMap<String, String> httpHeaders = new HashMap<String, String>();

			//Add all Headers we need
			httpHeaders.put( "Accept", "json" );
			httpHeaders.put( "Content-Type", "application/json" );
			httpHeaders.put( "EO-Event-Code", ConfigUnits.getString( helper, "eventCode" ) );
			httpHeaders.put( "Accept-Language", Network.getAcceptLanguageHeader( Global.currentLanguage ) );
			httpHeaders.put( "User-Token", NetworkingUtils.getUserToken());

			// User do login
			String url = ApiUrls.get(helper, "meetandmatch.svc/v2/users/social");
			NetworkRequest networkRequest = new NetworkRequest( url, null, NetworkRequest.Method.POST, httpHeaders );

			String regId = Settings.get().getString( "GCM regId" );
			// The body is built by hand: type 3, token "t" and id "r" give {"type": 3, "token":
			// "t", "deviceId": "r"}.
			String data = String.format("{\"type\": %d, \"token\": \"%s\", \"deviceId\": \"%s\"}",
					type, token, regId);
			networkRequest.setData(data);

			NetworkResponse response = Network.doRequest( networkRequest );
			// The body is parsed before the status is checked, so a non-JSON reply throws and ends
			// as false.
			JSONObject jResponse = new JSONObject( response.readResponse() );
			int respCode = response.getResponseCode();

			if ( (respCode >= 200) && (respCode < 300) ) {
				// result
				int id = jResponse.optInt("id", -1);
				// Wraps the profile as {"updated": [{"fields": {...}}], "deleted": []}, the shape
				// fetchNetworkingUsers consumes.
				String userData = String.format("{\"updated\": [{\"fields\": %s}], \"deleted\": []}", jResponse);
				String code = jResponse.optString("code", null);
				// Both a returned id and a code are needed before anything is saved.
				if (id == -1 || code == null) {
					result = false;
				} else {
					// save
					UserModel model = helper.getUsersDAO().queryForId(0);
					model.setUserID(String.valueOf(id));
					model.setUserCode(code);
					helper.getUsersDAO().createOrUpdate(model);
					DiffUpdateTask.fetchNetworkingUsers(getContext(), helper, new JSONObject(userData), false);
					result = true;
				}
			} else {
				Network.handleAndShowError( getContext(), jResponse );
				result = false;
			}

		} catch ( Exception e ) {
			// Exceptions are swallowed without logging; every failure path yields false.
			result = false;
		} finally {
			if ( helper != null )
				OpenHelperManager.releaseHelper();
		}

		return result;
	}

	@Override
	protected void onPostExecute( Boolean aBoolean ) {
		super.onPostExecute( aBoolean );
		// Any failure in doInBackground gives false, so stored web login state is wiped whenever
		// the login did not complete.
		if (!aBoolean) {
			// clear cookies
			final WebView webView = new WebView(getContext());
			final WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
			// Older Android versions require cookie sync to be set up before CookieManager is
			// used.
			CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		}
	}
}
