/*
 * Decides in the background which screen to open, then acts on that decision on the UI thread.
 * doInBackground reads the config and the self user and yields one of three GoToModuleCheckResult
 * values, and onPostExecute switches on that value. The password step loops through new task
 * instances: a successful dialog login starts a fresh task with localLoginPassed true, which skips
 * straight to the self user check. The self user id found in the background is kept in a field so
 * that onPostExecute can pass it on as user_id.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.activities.NetworkingProfileActivity;
import com.zalsano.hetcongres.activities.NetworkingRegisterActivity;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.LocalLoginDialogFragment;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.NetworkingUtils;

/**
 * Opens the networking profile module (64) once its checks pass: first the congress's password,
 * when the config has one (LocalLoginDialogFragment; a wrong one asks again with the error); then
 * a user who hasn't registered gets the registration (NetworkingRegisterActivity), one who has
 * their profile (NetworkingProfileActivity).
 */
public class GoToModuleCheckTask extends BaseAsyncTask<GoToModuleCheckResult> {

    private final FragmentActivity activity;
    private final String title;
    /**
     * True only for a task started after a successful password entry, so the password dialog isn't
     * shown a second time.
     */
    private final boolean localLoginPassed;
    /**
     * Written in doInBackground and read in onPostExecute; it only carries a meaningful id in the
     * LOGGED_IN case.
     */
    private int selfUserId;

    public GoToModuleCheckTask(FragmentActivity activity, String title, boolean localLoginPassed) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.localLoginPassed = localLoginPassed;
    }

    @Override
    protected GoToModuleCheckResult doInBackground(Void... params) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(activity, SQLiteDataHelper.class);
        try {
            // A missing or empty appPassword means no password is configured, so the password
            // check is skipped.
            if (!localLoginPassed && !TextUtils.isEmpty(ConfigUnits.getString(helper, "appPassword"))) {
                return GoToModuleCheckResult.NEED_LOCAL_LOGIN;
            }
            selfUserId = NetworkingUtils.ensureSelfUserExist(helper);
            // An id of -1 from ensureSelfUserExist is taken to mean no registered user, which
            // sends the user to registration.
            return selfUserId == -1 ? GoToModuleCheckResult.NEED_EXTERNAL_LOGIN : GoToModuleCheckResult.LOGGED_IN;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    protected void onPostExecute(GoToModuleCheckResult result) {
        super.onPostExecute(result);
        switch (result) {
            case NEED_LOCAL_LOGIN:
                showLocalLogin(false);
                break;
            case NEED_EXTERNAL_LOGIN:
                // Both screens start with request code 0, so their result returns to this
                // activity's onActivityResult.
                activity.startActivityForResult(new Intent(activity, NetworkingRegisterActivity.class)
                        .putExtra(ActivityUnits.TITLE, title), 0);
                break;
            case LOGGED_IN:
                activity.startActivityForResult(new Intent(activity, NetworkingProfileActivity.class)
                        .putExtra(ActivityUnits.TITLE, title).putExtra("user_id", selfUserId), 0);
                break;
        }
    }

    /**
     * showError is false on the first prompt and true on each retry after a failed attempt. Each
     * failure opens a new dialog through the listener, while onCancel does nothing, so cancelling
     * simply leaves the user where they were.
     */
    private void showLocalLogin(boolean showError) {
        LocalLoginDialogFragment dialog = LocalLoginDialogFragment.newInstance(showError);
        dialog.setListener(new LocalLoginDialogFragment.OnLoginListener() {
            @Override
            public void onSuccess() {
                // A fresh task is needed because an AsyncTask instance can be executed only once;
                // passing true skips the password check.
                new GoToModuleCheckTask(activity, title, true).execute();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure() {
                showLocalLogin(true);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "local_login");
    }
}
