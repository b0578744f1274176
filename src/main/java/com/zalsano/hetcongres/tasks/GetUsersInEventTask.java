/*
 * Fetches the ids of the users in one event account, chosen by the Account-Code header, and
 * returns them as a set. It returns null on any failure, so callers can tell a failure from an
 * empty set. The database helper is used only to resolve the API URL and is released afterwards.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUsersInEventTask extends BaseAsyncTask<HashSet<Integer>> {

	private String eventCode;

	public GetUsersInEventTask( Context context, String eventCode, boolean needProgress ) {
		super( context, needProgress );
		this.eventCode = eventCode;
	}

	@Override
	protected HashSet<Integer> doInBackground( Void... params ) {

		HashMap<String, String> httpHeaders = new HashMap<String, String>();
		httpHeaders.put( "Accept", "json" );
		httpHeaders.put( "EO-Event-Code", "392" );
		httpHeaders.put( "Account-Code", eventCode );

		SQLiteDataHelper helper = OpenHelperManager.getHelper( getContext(), SQLiteDataHelper.class );

		try {
			NetworkResponse response;

			String url = ApiUrls.get( helper, "mobile.svc/v3/account/users" );
			NetworkRequest networkRequest = new NetworkRequest( url, null, NetworkRequest.Method.GET, httpHeaders );

			response = Network.doRequest( networkRequest );
			// The status code is not checked; a body without a "users" array throws, which ends in
			// the null return.
			String data = response.readResponse();
			JSONArray usersArray = new JSONObject( data ).getJSONArray( "users" );
			HashSet<Integer> usersSet = new HashSet<Integer>();
			// Repeated ids collapse into one entry.
			for ( int i = 0; i < usersArray.length(); i++ )
				usersSet.add( usersArray.getInt( i ) );

			return usersSet;

		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( helper != null )
				OpenHelperManager.releaseHelper();
		}
		return null;
	}
}
