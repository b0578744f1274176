/*
 * Builds a JSON POST from RegistrationData in the background and returns a RequestResult whose
 * status is set to ERROR on a non-2xx reply or on any exception. The update flag chooses the
 * endpoint and also decides whether the self user's row is changed: only registration copies the
 * returned id and code onto row 0. In both modes the reply is passed to
 * DiffUpdateTask.fetchNetworkingUsers, so the stored user is written through the same path a sync
 * uses. setUpdate must be called before execute, because doInBackground reads the flag.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.util.Base64;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.RegistrationData;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Registers the networking user (MB_USER_REGISTER), or with setUpdate(true) saves the self
 * user's edited profile (MB_USER_EDIT): the fields, the tags, and the logo when it changed (its
 * file's bytes in Base64, "" to remove it). The server answers with the user's profile: a new user
 * becomes the self user (UserModel row 0, its id and code), and the networking user's row is
 * written. An error the server gives is shown.
 */
public class RegisterUserTask extends BaseAsyncTask<RequestResult> {

    private final RegistrationData data;
    /**
     * False by default, which means registration.
     */
    private boolean update;

    public RegisterUserTask(Context context, RegistrationData data, boolean needProgress) {
        super(context, needProgress);
        this.data = data;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    @Override
    protected RequestResult doInBackground(Void... params) {
        RequestResult result = new RequestResult();
        SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
        try {
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Accept", "json");
            httpHeaders.put("Content-Type", "application/json");
            httpHeaders.put("EO-Event-Code", ConfigUnits.getString(helper, "eventCode"));
            httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
            String url = update
                    ? ApiUrls.get(helper, ApiUrls.MB_USER_EDIT).replace("{id}", String.valueOf(NetworkingUtils.ensureSelfUserExist(helper)))
                    : ApiUrls.get(helper, ApiUrls.MB_USER_REGISTER);
            JSONObject body = data.toJSON();
            // The logo key is added only when the image changed, so an unchanged picture sends no
            // logo key at all. A null Uri sends an empty string instead of the image bytes.
            if (data.isImageChanged()) {
                body.put("logo", data.getLogoUri() == null ? "" : Base64.encodeToString(ImageUtils.readImage(getContext(), data.getLogoUri()), Base64.NO_WRAP));
            }
            NetworkRequest request = new NetworkRequest(url, null, NetworkRequest.Method.POST, httpHeaders);
            request.setData(body.toString());
            NetworkResponse response = Network.doRequest(request);
            int code = response.getResponseCode();
            // The body is parsed before the status check because error replies are JSON too and go
            // to handleAndShowError. A body that isn't JSON throws, and the failure is reported
            // through the catch with an empty object.
            JSONObject answer = new JSONObject(response.readResponse());
            if (code < 200 || code >= 300) {
                result.setStatus(RequestResult.Status.ERROR);
                Network.handleAndShowError(getContext(), answer);
                return result;
            }
            if (!update) {
                // queryForId(0) must find the self user's row. If the row is missing, setUserID
                // throws and the whole call ends as ERROR, even though the server already accepted
                // the registration.
                UserModel self = helper.getUsersDAO().queryForId(0);
                self.setUserID(String.valueOf(answer.getInt("id")));
                self.setUserCode(answer.getString("code"));
                helper.getUsersDAO().createOrUpdate(self);
            }
            // The reply is wrapped as {updated:[{fields: reply}], deleted:[]}, the shape of a sync
            // diff, so this one user is written the way a sync writes many.
            DiffUpdateTask.fetchNetworkingUsers(getContext(), helper, new JSONObject()
                    .put("updated", new JSONArray().put(new JSONObject().put("fields", answer))).put("deleted", new JSONArray()), true);
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(RequestResult.Status.ERROR);
            // An empty object is passed because no server message is available on this path.
            Network.handleAndShowError(getContext(), new JSONObject());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return result;
    }
}
