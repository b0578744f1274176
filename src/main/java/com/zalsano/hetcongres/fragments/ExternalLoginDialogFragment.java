/*
 * Shows a dialog asking for an e-mail address and a password and signs the user in on the server.
 * The OK button starts LoginTask, which POSTs the two values as JSON to the EXTERNAL_LOGIN address
 * in the background. On a 2xx answer the task writes the returned id and code into UserModel row
 * 0, passes the answer to DiffUpdateTask.fetchNetworkingUsers as one updated record, and reports
 * the id to the listener on the main thread. The cancel button, the lost-password button, and back
 * or an outside touch (only when cancelable) each report onCancel instead. The listener is a plain
 * field set after construction, so a dialog that Android recreates has none and its calls are
 * skipped.
 */
package com.zalsano.hetcongres.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sign-in that cheering and reacting on the timeline ask for: the user's e-mail address and
 * password, checked by the server (EXTERNAL_LOGIN). On success the self user (UserModel row 0)
 * gets the user's id and code and the user's profile is stored, as at a social sign-in
 * (NetworkingSocialLoginTask), and the listener hears the id; a refusal is shown as the server
 * words it.
 */
public class ExternalLoginDialogFragment extends DialogFragment {

	/**
	 * cancelable: whether back and a touch outside close it, as its cancel button does.
	 */
	public static ExternalLoginDialogFragment newInstance(boolean cancelable) {
		ExternalLoginDialogFragment dialog = new ExternalLoginDialogFragment();
		// DialogFragment's own flag decides whether back and a touch outside the dialog cancel it.
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public interface OnLoginListener {
		void onSuccess(int userId);

		void onCancel();
	}

	/**
	 * May be null, so each place that calls it checks first.
	 */
	private OnLoginListener mListener;

	public void setListener(OnLoginListener listener) {
		mListener = listener;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with no parent, because the AlertDialog becomes its container through setView.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_external_login, null);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.external_login_title)
				.setView(view)
				.setPositiveButton(R.string.login_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The e-mail address is trimmed but the password is not, so spaces in a
						// password count.
						new LoginTask(((EditText) view.findViewById(R.id.email)).getText().toString().trim(),
								((EditText) view.findViewById(R.id.password)).getText().toString()).execute();
					}
				})
				.setNegativeButton(R.string.login_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (mListener != null)
							mListener.onCancel();
					}
				})
				.setNeutralButton(R.string.lost_password, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Opens the password-reset dialog. The listener hears a cancel because no
						// sign-in took place.
						new LostPasswordDialogFragment().show(getFragmentManager(), null);
						if (mListener != null)
							mListener.onCancel();
					}
				}).create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Fragment onCancel runs only on back or an outside touch. The negative button dismisses
		// the dialog without cancelling it, so the listener hears one cancel for each way out.
		super.onCancel(dialog);
		if (mListener != null)
			mListener.onCancel();
	}

	/**
	 * The sign-in on the server; gives the user's id, or -1 when it failed.
	 */
	private class LoginTask extends BaseAsyncTask<Integer> {

		private final String email;
		private final String password;

		LoginTask(String email, String password) {
			super(getActivity(), true);
			this.email = email;
			this.password = password;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// A helper reference is taken for this run and released in finally, so the reference
			// count stays balanced on both success and error.
			SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
			try {
				HashMap<String, String> httpHeaders = new HashMap<String, String>();
				httpHeaders.put("Accept", "json");
				httpHeaders.put("Content-Type", "application/json");
				// The event code comes from the stored settings through ConfigUnits and is sent
				// with each request as EO-Event-Code.
				httpHeaders.put("EO-Event-Code", ConfigUnits.getString(helper, "eventCode"));
				httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
				httpHeaders.put("User-Token", NetworkingUtils.getUserToken());

				// JSONObject escapes the two values, so quotes or backslashes in the password
				// still give valid JSON.
				String data = new JSONObject().put("email", email).put("password", password).toString();
				NetworkResponse response = Network.doRequest(new NetworkRequest(ApiUrls.get(helper, ApiUrls.EXTERNAL_LOGIN), data,
						NetworkRequest.Method.POST, httpHeaders));
				// The body is parsed before the status is checked, because error answers are JSON
				// too and go to handleAndShowError. A body that isn't JSON throws, so the result
				// is -1 and no message is shown.
				JSONObject answer = new JSONObject(response.readResponse());
				int code = response.getResponseCode();
				if (code >= 200 && code < 300) {
					// Depends on the row 0 that SQLiteDataHelper.onCreate inserts. createOrUpdate
					// then writes it back under the same id.
					UserModel self = helper.getUsersDAO().queryForId(0);
					self.setUserID(String.valueOf(answer.getInt("id")));
					self.setUserCode(answer.getString("code"));
					helper.getUsersDAO().createOrUpdate(self);
					// Wraps the answer as {"updated":[{"fields":answer}],"deleted":[]} so the diff
					// update's user handling stores the profile.
					DiffUpdateTask.fetchNetworkingUsers(getContext(), helper, new JSONObject()
							.put("updated", new JSONArray().put(new JSONObject().put("fields", answer))).put("deleted", new JSONArray()), false);
					return answer.getInt("id");
				}
				// Any status outside 200–299 ends here, and the method falls through to -1 after
				// the error is shown.
				Network.handleAndShowError(getContext(), answer);
			} catch (Exception e) {
				// A network or JSON failure also gives -1, so the listener hears neither onSuccess
				// nor onCancel.
				e.printStackTrace();
			} finally {
				if (helper != null)
					OpenHelperManager.releaseHelper();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer userId) {
			super.onPostExecute(userId);
			// Runs on the main thread. A failed sign-in leaves the listener unnotified.
			if (userId != -1 && mListener != null)
				mListener.onSuccess(userId);
		}
	}
}
