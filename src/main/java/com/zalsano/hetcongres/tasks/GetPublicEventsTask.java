/*
 * Downloads the list of public events with a GET request and mirrors it into the local events
 * table. doInBackground builds the headers, resolves the endpoint through ApiUrls, parses the body
 * as a JSON array and hands it to fetchPublicEvents. fetchPublicEvents turns each element into an
 * EventModel with its address, image, tag relations and localized texts, then deletes stored
 * public events that the response no longer lists. The two localization helpers open and release
 * their own database helper for each call. The task result is true only when parsing and storing
 * finished without an exception.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.BaseLocalization;
import com.zalsano.hetcongres.models.localization.EventLocalization;
import com.zalsano.hetcongres.models.mainmodels.EventModel;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.relations.TagsRelations;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPublicEventsTask extends BaseAsyncTask<Boolean> {
	
	public GetPublicEventsTask(final Context context) {
		super(context);
	}
	
	@Override
	protected Boolean doInBackground(final Void... params) {
		
		HashMap<String, String> httpHeaders = new HashMap<>();
		httpHeaders.put("EO-Event-Code", "392");
		httpHeaders.put("Accept", "json");
		httpHeaders.put("Deny-Cache", "true");
		httpHeaders.put("Content-Type", "application/json");
		
		// This helper is only used to resolve the URL; fetchPublicEvents gets and releases its
		// own, and each getHelper here is paired with one releaseHelper in a finally block so
		// OpenHelperManager's usage count stays balanced.
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			final String url = String.format("%s", ApiUrls.get(helper, "mobile.svc/v3/accounts/public"));
			final NetworkRequest req = new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders);
			final NetworkResponse resp = Network.doRequest(req);
			String res = resp.readResponse();
			
			JSONArray array = new JSONArray(res);
			fetchPublicEvents(array);
			return true;
			
		} catch (final Exception e) {
			// Any failure (network error, a body that is not a JSON array, a malformed date, a
			// missing address object) ends up here and the task returns false; elements after the
			// failing one are not processed and the stale-event cleanup does not run.
			e.printStackTrace();
		} finally {
			if (helper != null)
				OpenHelperManager.releaseHelper();
		}
		return false;
	}
	
	private void fetchPublicEvents(JSONArray array) throws JSONException, ParseException, SQLException {
		
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		
		try {
			// tagged object type used for events
			final int actionType = 27;
			final RuntimeExceptionDao<EventModel, Integer> dao = helper.getEventsDAO();
			final RuntimeExceptionDao<ImageModel, Integer> imageDao = helper.getImageDAO();
			
			final RuntimeExceptionDao<TagsRelations, Integer> tagsRelationsDao = helper.getTagsRelationsDAO();
			
			// Holds every id seen in the response; after the loop, stored public events whose id
			// is not in it are treated as stale.
			final Set<Integer> orUnEquals = new HashSet<>();
			
			for (int i = 0; i < array.length(); i++) {
				
				final JSONObject object = array.getJSONObject(i);
				final EventModel model = new EventModel();
				
				// A missing id yields 0, which is then stored and kept like any other id.
				final int id = object.optInt("id");
				model.setId(id);
				orUnEquals.add(id);
				
				// dates
				String date = object.optString("startTimeUtc");
				// An empty or absent date leaves the field null, while a non-empty string the
				// format cannot parse throws ParseException and aborts the whole run.
				Date startDate = null;
				if (!TextUtils.isEmpty(date)) {
					startDate = DateUtils.getContentPagesUTC().parse(date);
				}
				model.setStartTime(startDate);
				
				date = object.optString("endTimeUtc");
				Date endDate = null;
				if (!TextUtils.isEmpty(date)) {
					endDate = DateUtils.getContentPagesUTC().parse(date);
				}
				model.setEndTime(endDate);
				
				model.setActionBarColor(object.optString("actionBarColor"));
				model.setButtonsColor(object.optString("buttonColor"));
				model.setCode(object.optString("code"));
				model.setPrice(object.optString("price"));
				
				model.setIsPublic(true);
				
				// The null fallback stores null rather than an empty string when the key is
				// absent.
				String registrationLink = object.optString("registrationLink", null);
				model.setRegistrationUrl(registrationLink);
				
				// Unlike the other keys, address is mandatory: getJSONObject throws when it is
				// missing, which aborts the run.
				JSONObject addressObject = object.getJSONObject("address");
				
				// Missing coordinates fall back to 0 and are narrowed to float.
				final float longitude = (float) addressObject.optDouble("longitude", 0.0);
				model.setLongitude(longitude);
				
				final float latitude = (float) addressObject.optDouble("latitude", 0.0);
				model.setLatitude(latitude);
				
				// full address
				String streetFull = addressObject.optString("street");
				String postalCodeFul = addressObject.optString("postalCode");
				String cityFull = addressObject.optString("city");
				String countryFull = addressObject.optString("country");
				
				// Example: street "Main 1", postal "1234 AB", city "Town", country "NL" give "Main
				// 1 - 1234 AB - Town, NL"; without the street the result is "1234 AB - Town, NL".
				String addressFull = "";
				
				if (!streetFull.isEmpty())
					addressFull += streetFull;
				
				if (!postalCodeFul.isEmpty()) {
					String elementToAdd = "%s ";
					if (!streetFull.isEmpty())
						elementToAdd = " - " + elementToAdd;
					addressFull += String.format(elementToAdd, postalCodeFul);
				}
				
				if (!cityFull.isEmpty()) {
					String elementToAdd = "%s";
					if (!streetFull.isEmpty() || !postalCodeFul.isEmpty() ) {
						// The postal code ends in a space already; a street doesn't.
						elementToAdd = (postalCodeFul.isEmpty() ? " - " : "- ") + elementToAdd;
					}
					addressFull += String.format(elementToAdd, cityFull);
				}
				
				// With only a postal code and a country the postal suffix space produces "1234 AB
				// , NL", which the replaceAll below turns into "1234 AB, NL".
				if (!countryFull.isEmpty()) {
					String elementToAdd = "%s";
					if (!streetFull.isEmpty() || !postalCodeFul.isEmpty() || !cityFull.isEmpty() ) {
						elementToAdd = ", " + elementToAdd;
					}
					addressFull += String.format(elementToAdd, countryFull);
				}
				
				//на всякий случай заменим все комбинации " ," на ","
				addressFull = addressFull.replaceAll(" ,", ",");
				
				model.setAddress(addressFull);
				
				// w/out content
				final boolean withoutContent = object.optBoolean("withoutContent");
				model.setWithoutContent(withoutContent);
				
				//login required
				final boolean loginRequired = object.optBoolean("loginRequired");
				model.setLoginRequired(loginRequired);
				
				// image id
				if (object.has("image")) {
					final JSONObject imageObject = object.getJSONObject("image");
					// A missing image id yields 0; the url is passed to ImageUtils.saveImage
					// together with the image DAO.
					final int imageId = imageObject.optInt("id");
					model.setImage(imageId);
					
					String url = imageObject.optString("url");
					ImageUtils.saveImage(url, imageId, imageDao);
				}
				
				// Stored localizations for this event are removed even when the response has no
				// localization array, so such an event is left with none.
				removeLocalization(EventLocalization.class, model.getId());
				DiffUpdateTask.deleteTagsRelations(actionType, id, tagsRelationsDao);
				GetTimeLineMessagesTask.fetchTagsRelations(actionType, id, object, tagsRelationsDao);
				
				if(object.has("localization")) {
					HashMap<String, EventLocalization> localizationMap = new HashMap<String, EventLocalization>();
					JSONArray jsonArray = object.getJSONArray("localization");
					JSONObject jsonObject;
					for(int j = 0; j < jsonArray.length(); j++) {
						jsonObject = jsonArray.getJSONObject(j);
						String language = jsonObject.optString("locale");
						// Locales not in Global.availableLanguages are skipped, several entries
						// for one locale merge into one object, and fields other than title and
						// description are ignored.
						if(Global.availableLanguages.contains(language)) {
							EventLocalization tmp = localizationMap.get(language);
							if(tmp == null) {
								tmp = new EventLocalization();
								tmp.setOwnerId(model.getId());
								tmp.setLanguage(language);
								localizationMap.put(language, tmp);
							}
							
							String value = jsonObject.optString("value");
							String field = jsonObject.optString("field");
							if("title".equals(field)) {
								tmp.setTitle(value);
							} else if("description".equals(field)) {
								tmp.setDescription(value);
							}
						}
					}
					// saveLocalization deletes by owner once more before inserting, so only the
					// texts from this response remain.
					saveLocalization(EventLocalization.class, localizationMap.values(), model.getId());			
				}
				
				// keep local flags of the stored event
				EventModel tmpModel = dao.queryForId(model.getId());
				// When no stored row exists, all three flags become false.
				model.setIsDownload(tmpModel != null && tmpModel.isDownload());
				model.setIsConnectionBetweenEventAndPushNotDeleted(tmpModel != null && tmpModel.isConnectionBetweenEventAndPushNotDeleted());
				model.setFavorite(tmpModel != null && tmpModel.isFavorite());
				
				dao.createOrUpdate(model);
			}
			
			// Only rows marked public are removed, so events stored without that flag are never
			// touched. Example: stored public ids 1, 2, 3 and response ids 1, 3 delete event 2 and
			// its tag relations. An empty response deletes every public event.
			if (!orUnEquals.isEmpty()) {
				final List<EventModel> itemsList = helper.getEventsDAO().queryForAll();
				for (final EventModel item : itemsList) {
					if (!orUnEquals.contains(item.getId()) && item.isPublic()) {
						helper.getEventsDAO().deleteById(item.getId());		
						DiffUpdateTask.deleteTagsRelations(actionType, item.getId(), tagsRelationsDao);
					}
				}
			} else {
				final List<EventModel> itemsList = helper.getEventsDAO().queryForAll();
				for (final EventModel item : itemsList) {
					if (item.isPublic()) {
						helper.getEventsDAO().deleteById(item.getId());		
						DiffUpdateTask.deleteTagsRelations(actionType, item.getId(), tagsRelationsDao);
					}
				}
			}
			
		} finally {
			if (helper != null)
				OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * Replaces the rows of the given localization type whose owner column equals ownerId with the
	 * given objects; an empty collection simply clears them.
	 */
	private <T extends BaseLocalization> void saveLocalization(Class<T> clazz, Collection<T> objects, int ownerId) {
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			final RuntimeExceptionDao<T, Integer> dao = helper.getRuntimeExceptionDao(clazz);
			
			//Delete all localization of old model
			List<T> oldLocalization = dao.queryForEq("owner", ownerId);
			dao.delete(oldLocalization);
			
			//Save new
			for(T object : objects) {
				dao.createOrUpdate(object);
			}
			
		} finally {
			if (helper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
	}
	
	/**
	 * Deletes all rows of the given localization type whose owner column equals ownerId, leaving
	 * other owners untouched.
	 */
	private <T extends BaseLocalization> void removeLocalization(Class<T> clazz, int ownerId) {
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
		try {
			final RuntimeExceptionDao<T, Integer> dao = helper.getRuntimeExceptionDao(clazz);
			
			//Delete all localization of old model			
			List<T> oldLocalization = dao.queryForEq("owner", ownerId);			
			dao.delete(oldLocalization);
		} finally {
			if (helper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
	}
}
