/*
 * Sends a JSON message batch as a POST to Config.baseUrl plus the given path, with an HMAC-SHA1
 * signature of path and body added as a query parameter, and parses the reply. stream signs the
 * request through calcSignature and calcByteSignature, then runs it on an OkHttpClient taken from
 * the provider for each call. On an HTTP success whose "result" is "OK", it stores any "syncver"
 * for getNewSyncver and returns the "messages" array; every other outcome returns null.
 */
package com.valtatec.sdk.Api.Channels;

import android.util.Base64;

import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.Logger.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestChannel implements ChannelAdapter {

	final String TAG = "RestChannel";
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private Provider<OkHttpClient> okHttpClientFactory;
	private Logger log;


	/**
	 * Set only by an OK reply that carries "syncver" and never cleared, so after a failed call it
	 * still holds the earlier value.
	 */
	public String newSyncver = null;

	@Inject
	public RestChannel(Logger log, Provider<OkHttpClient> okHttpClientFactory) {
		this.log = log;
		this.okHttpClientFactory = okHttpClientFactory;
	}

	@Override
	public String getNewSyncver(){
		return this.newSyncver;
	}

	@Override
	public JSONArray stream(String requestUrl, String sendMessages) {
		JSONArray jMessages = null;
	
		RequestBody body = RequestBody.create(JSON, sendMessages);

		String sig = calcSignature(requestUrl, sendMessages);

		// The signature is joined with "&", so requestUrl must already contain a query part; it is
		// signed without the base URL.
		String url = Config.baseUrl + requestUrl + "&signature=" + sig;

		Request request = new Request.Builder()
				.url(url)
				.header("Accept", "application/json")
				.addHeader("Content-type", "application/json; charset=utf-8")
                .addHeader("Accept-Charset", "utf8")
				.post(body)
				.build();
		// A client is fetched from the provider per call, and try-with-resources closes the
		// response on every path.
		try (Response response = okHttpClientFactory.get().newCall(request).execute()) {
			// The body is read before the status check so that error replies can be logged with
			// their body.
			String resultbody = response.body().string();

			if (response.isSuccessful()) {
					JSONObject jResponse = new JSONObject(resultbody);

					// A missing "result" key makes getString throw, which the catch below turns
					// into a null return.
					if (jResponse.getString("result").equals("OK")) {
						// handle syncver
						if (jResponse.has("syncver")) {
							newSyncver = jResponse.getString("syncver");
						}
						// handle messages
						if (jResponse.has("messages")) {
							jMessages = jResponse.getJSONArray("messages");
						} else {
							// An OK reply without "messages" gives an empty array, so callers can
							// tell success apart from the null of a failure.
							jMessages = new JSONArray();
						}
					} else {
						log.e(TAG, "Result code 200 but not OK but " + jResponse.getString("result"));
					}
			} else {
				log.e(TAG, "Response code="+response.code()+" body="+resultbody);

			}

		} catch (Exception e) {
				e.printStackTrace();

		}

		return jMessages;

	}

	private String calcSignature(String requrl, String postbody) {
		// The signed text is the path followed directly by the body, e.g. "a?x=1" and "[]" give
		// "a?x=1[]".
		String fullcalc = requrl + postbody;
		byte[] sigCalcBytes = fullcalc.getBytes();
		return calcByteSignature(sigCalcBytes);
	}

	private String calcByteSignature(byte[] base) {

		// The HMAC key is the URL-safe Base64 decoding of Config.clientSecret.
		byte[] secure = Base64.decode(Config.clientSecret, Base64.URL_SAFE);

		String HMAC_SHA1_ALGORITHM = "HmacSHA1";
		String result = "";

		// get an hmac_sha1 key from the raw key bytes
		SecretKeySpec signingKey = null;
		try {
			signingKey = new SecretKeySpec(secure, HMAC_SHA1_ALGORITHM);

			Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(base);
			// URL-safe encoding without padding or line breaks lets the value go into the query
			// string as is.
			result = Base64.encodeToString(rawHmac, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
		}

		// If building the key or computing the MAC throws, the empty string is returned.
		return result;
	}

}
