/*
 * Links, unlinks or resets the current user's social accounts on the networking service. Callers
 * set the type, the link direction, rewrite and the access string through the setters before
 * executing. doInBackground picks a URL and method for the type: RESET sends the RESET method,
 * linking POSTs a JSON body built by getObjectToSend, and unlinking sends DELETE with no body.
 * Only a 204 reply counts as success; any other status or exception marks the result ERROR.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkAccountTask extends BaseAsyncTask<RequestResult> {

	/**
	 * Kept as a field and filled on every run; repeated puts just overwrite the same keys.
	 */
	private final HashMap<String, String> httpHeaders = new HashMap<>();

	public enum TaskType {
		RESET, LINKEDIN, TWITTER, FACEBOOK, GOOGLE
	}

	/**
	 * Defaults: a reset with linking on and no rewrite.
	 */
	private TaskType type = TaskType.RESET;
	/**
	 * False selects the DELETE request, which carries no body.
	 */
	private boolean linkTo = true;
	private boolean rewrite = false;
	/**
	 * Sent as the credential value; Twitter sends it under "screenName", the other providers under
	 * "token".
	 */
	private String accessString;

	public LinkAccountTask ( Context context ) {

		super( context, true );
	}

	public void setTaskType ( final TaskType type ) {

		this.type = type;
	}

	public void setLinkTo ( final boolean linkTo ) {

		this.linkTo = linkTo;
	}

	public void setRewrite ( final boolean rewrite ) {

		this.rewrite = rewrite;
	}

	public void setAccessString ( final String accessString ) {

		this.accessString = accessString;
	}

	@Override
	protected RequestResult doInBackground ( Void... params ) {

		httpHeaders.put( "Accept", "json" );
		httpHeaders.put( "EO-Event-Code", "392" );
		httpHeaders.put( "Accept-Language", Network.getAcceptLanguageHeader( Global.currentLanguage ) );
		final SQLiteDataHelper helper = OpenHelperManager.getHelper( getContext(), SQLiteDataHelper.class );

		// The status is left as constructed unless a failed request or a non-204 reply marks it ERROR.
		RequestResult result;
		try {
			result = new RequestResult();
			// The user id replaces {id}, so id 42 gives ".../users/42/linkedin".
			final int userID = NetworkingUtils.ensureSelfUserExist( helper );
			try {
				final String completeURL;
				NetworkRequest networkRequest = null;
				switch ( type ) {
					case RESET:
						completeURL = ApiUrls.get( helper, "meetandmatch.svc/users/{id}" ).replace( "{id}", String.valueOf( userID ) );
						networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.RESET, httpHeaders );
						break;
					case LINKEDIN: {
						completeURL = ApiUrls.get( helper, "meetandmatch.svc/users/{id}/linkedin" ).replace( "{id}", String.valueOf( userID ) );
						if ( linkTo ) {
							final JSONObject json = getObjectToSend( "token" );
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.POST, httpHeaders );
							networkRequest.setData( json.toString() );
						} else
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.DELETE, httpHeaders );

						break;
					}
					case TWITTER: {
						completeURL = ApiUrls.get( helper, "meetandmatch.svc/users/{id}/twitter" ).replace( "{id}", String.valueOf( userID ) );
						if ( linkTo ) {
							final JSONObject json = getObjectToSend( "screenName" );
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.POST, httpHeaders );
							networkRequest.setData( json.toString() );
						} else
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.DELETE, httpHeaders );

						break;
					}
					case FACEBOOK: {
						completeURL = ApiUrls.get( helper, "meetandmatch.svc/users/{id}/facebook" ).replace( "{id}", String.valueOf( userID ) );
						if ( linkTo ) {
							final JSONObject json = getObjectToSend( "token" );
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.POST, httpHeaders );
							networkRequest.setData( json.toString() );
						} else
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.DELETE, httpHeaders );

						break;
					}
					case GOOGLE: {
						// Google is the only provider on the v2 path.
						completeURL = ApiUrls.get( helper, "meetandmatch.svc/v2/users/{id}/googleplus" ).replace( "{id}", String.valueOf( userID ) );
						if ( linkTo ) {
							final JSONObject json = getObjectToSend( "token" );
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.POST, httpHeaders );
							networkRequest.setData( json.toString() );
						} else
							networkRequest = new NetworkRequest( completeURL, null, NetworkRequest.Method.DELETE, httpHeaders );

						break;
					}
				}
				final NetworkResponse response = Network.doRequest( networkRequest );
				final int responseCode = response.getResponseCode();
				// Other 2xx codes such as 200 are treated as errors too.
				if ( responseCode != 204 ) {
					// If the error body is not JSON, the parse throws and the catch below still
					// sets ERROR.
					Network.handleAndShowError( getContext(), new JSONObject( response.readResponse() ) );
					result.setStatus( RequestResult.Status.ERROR );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
				result.setStatus( RequestResult.Status.ERROR );
			}
		} finally {
			if ( helper != null )
				OpenHelperManager.releaseHelper();
		}
		return result;
	}

	/**
	 * With key "token", access string "abc" and rewrite true it gives
	 * {"token":"abc","rewrite":true}. Android's JSONObject.put drops the key when the value is
	 * null, so a null access string leaves only "rewrite".
	 */
	private JSONObject getObjectToSend ( final String accessStringKey ) throws JSONException {

		final JSONObject json = new JSONObject();
		json.put( accessStringKey, accessString );
		json.put( "rewrite", rewrite );
		return json;
	}


}
