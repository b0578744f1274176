/*
 * Finds the networking self user and this installation's token, answers questions about users and
 * editable profile fields, and runs the popup menu of timeline messages and reactions. The menu
 * decides ownership by comparing the item's author with the self user's id. Flag and delete each
 * run a background task that calls the server, then changes the local database, and tell the
 * TimeLineMenuInterface only when they succeed. Every database use takes the shared
 * OpenHelperManager helper and releases it in a finally block, so each get is paired with one
 * release.
 */
package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.BaseActivity;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.ExternalLoginDialogFragment;
import com.zalsano.hetcongres.interfaces.TimeLineMenuInterface;
import com.zalsano.hetcongres.interfaces.UpdateInterface;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageReactionModel;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.zalsano.hetcongres.tasks.DeleteTimeLineItemTask;
import com.zalsano.hetcongres.tasks.GetTimeLineMessagesTask;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * The self user of the networking part.
 */
public class NetworkingUtils {

    /**
     * The self user's networking id, or -1 when the user hasn't signed in.
     */
    public static int ensureSelfUserExist(SQLiteDataHelper helper) {
        // The self user is the users row with id 0 and its user id string is parsed, so "42" gives
        // 42; a missing row or an empty id gives -1.
        UserModel self = helper.getUsersDAO().queryForId(0);
        return self == null || TextUtils.isEmpty(self.getUserID()) ? -1 : Integer.parseInt(self.getUserID());
    }

    /**
     * This installation's token, sent at sign-in (made on first use).
     */
    public static String getUserToken() {
        // A null token means none has been made yet. A random UUID is stored under "user_token" so
        // that every later call returns the same string.
        String token = Settings.get().getString("user_token");
        if (token == null) {
            token = UUID.randomUUID().toString();
            Settings.get().putString("user_token", token);
        }
        return token;
    }

    /**
     * Whether the networking user is known to the app.
     */
    public static boolean checkUserExist(Context context, int userId) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        // The release in finally runs even when idExists throws, so the helper count stays
        // balanced.
        try {
            return helper.getMMUserDAO().idExists(userId);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Whether a profile field ("firstname", "insertion", "lastname", "company", "position") may be
     * edited: the config's userEditableFields lists those that may, comma-separated.
     */
    public static boolean isUserFieldEditable(Context context, String field) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            String fields = ConfigUnits.getString(helper, "userEditableFields");
            // A null config value gives false. Entries are compared exactly, with no trimming: for
            // "firstname,lastname" the field "lastname" is editable and "company" is not.
            return fields != null && Arrays.asList(fields.split(",")).contains(field);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * The menu of a timeline message or reaction, whose id is the view's tag: its author may edit
     * and delete it, the others may flag it. A flag or a deletion is done on the server, then on
     * the device, and the menu interface hears of it; edit hands it the id. Flagging asks the user
     * to sign in first, as cheering does: then the timeline is synced and userLoggedInListener
     * hears of it.
     */
    public static void showTimeLineItemMenu(final Context context, View view, final boolean isMessage, final TimeLineMenuInterface menuInterface,
                                            final UpdateInterface userLoggedInListener, final int eventId) {
        // The view's tag must hold the item's Integer id, which this cast unboxes.
        final int itemId = (int) view.getTag();
        boolean own;
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            // The author is read while the helper is held, before the menu is built. When nobody
            // is signed in, the self id is -1, so an item whose author id is not -1 counts as
            // someone else's.
            int author = isMessage ? helper.getTimeLineMessagesDAO().queryForId(itemId).getUserId()
                    : helper.getTimeLineMessageReactiesDAO().queryForId(itemId).getUserId();
            own = author == ensureSelfUserExist(helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.timeline_item);
        // Flag is visible exactly when edit and delete are hidden, so a user can never flag their
        // own item.
        popup.getMenu().findItem(R.id.flag).setVisible(!own);
        popup.getMenu().findItem(R.id.edit).setVisible(own);
        popup.getMenu().findItem(R.id.delete).setVisible(own);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.flag:
                        flagTimeLineItem(context, itemId, isMessage, menuInterface, userLoggedInListener, eventId);
                        break;
                    case R.id.delete:
                        deleteTimeLineItem(context, itemId, isMessage, menuInterface);
                        break;
                    case R.id.edit:
                        menuInterface.edit(itemId);
                        break;
                }
                // Returning true for every item marks the click as handled, including ids that no
                // case matches.
                return true;
            }
        });
        popup.show();
    }

    private static void flagTimeLineItem(final Context context, final int itemId, final boolean isMessage, final TimeLineMenuInterface menuInterface,
                                         final UpdateInterface userLoggedInListener, final int eventId) {
        // Without the "externallyLoggedIn" setting, the login dialog is shown and this call
        // returns without sending anything. Flagging resumes from onSuccess.
        if (!Settings.get().getBoolean("externallyLoggedIn")) {
            ExternalLoginDialogFragment f = ExternalLoginDialogFragment.newInstance(true);
            f.setListener(new ExternalLoginDialogFragment.OnLoginListener() {
                @Override
                public void onSuccess(int userId) {
                    // The setting is stored before the sync, so the retry below passes this check
                    // and sends the flag instead of opening the dialog again.
                    Settings.get().putBoolean("externallyLoggedIn", true);
                    // After sign-in, the timeline of eventId is fetched. Only when that fetch ends
                    // is the listener updated and the flag retried, so the screen already reflects
                    // the signed-in user.
                    new GetTimeLineMessagesTask(context, true, false, eventId) {
                        @Override
                        protected void onPostExecute(Boolean result) {
                            super.onPostExecute(result);
                            if (userLoggedInListener != null)
                                userLoggedInListener.update();
                            flagTimeLineItem(context, itemId, isMessage, menuInterface, userLoggedInListener, eventId);
                        }
                    }.execute();
                }

                @Override
                public void onCancel() {
                }
            });
            // The context must be a BaseActivity here, because its support fragment manager hosts
            // the dialog.
            f.show(((BaseActivity) context).getSupportFragmentManager(), "LOGIN_DIALOG");
            return;
        }
        new BaseAsyncTask<Boolean>(context, true) {
            @Override
            protected Boolean doInBackground(Void... params) {
                HashMap<String, String> httpHeaders = new HashMap<>();
                httpHeaders.put("Accept", "json");
                httpHeaders.put("Content-Type", "application/json");
                httpHeaders.put("EO-Event-Code", "392");
                httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
                SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
                try {
                    // The User-Id header carries the self user's id, or -1 when the user is not
                    // signed in.
                    httpHeaders.put("User-Id", String.valueOf(ensureSelfUserExist(helper)));
                    // The URL is a template from ApiUrls whose {id} placeholder becomes the item
                    // id; for example, item 17 puts "17" in its place.
                    String url = ApiUrls.get(helper, isMessage ? ApiUrls.TIMELINE_FLAG_MESSAGES : ApiUrls.TIMELINE_FLAG_REACTION)
                            .replace("{id}", String.valueOf(itemId));
                    NetworkResponse response = Network.doRequest(new NetworkRequest(url, null, NetworkRequest.Method.POST, httpHeaders));
                    int code = response.getResponseCode();
                    // Only a 2xx code counts as success. Any other code has its body parsed as
                    // JSON and shown as an error, and the task then returns false.
                    if (code >= 200 && code < 300) {
                        // the flag is kept on the device too: the screens mark what the user flagged
                        if (isMessage) {
                            TimeLineMessageModel message = helper.getTimeLineMessagesDAO().queryForId(itemId);
                            message.setFlagged(true);
                            helper.getTimeLineMessagesDAO().update(message);
                        } else {
                            TimeLineMessageReactionModel reaction = helper.getTimeLineMessageReactiesDAO().queryForId(itemId);
                            reaction.setFlagged(true);
                            helper.getTimeLineMessageReactiesDAO().update(reaction);
                        }
                        return true;
                    }
                    Network.handleAndShowError(context, new JSONObject(response.readResponse()));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    OpenHelperManager.releaseHelper();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the menu interface hears of the flag
                // there, and only after the server and the device both recorded it.
                if (result) {
                    menuInterface.flag();
                }
            }
        }.execute();
    }

    private static void deleteTimeLineItem(final Context context, final int itemId, final boolean isMessage, final TimeLineMenuInterface menuInterface) {
        // The self id is read on the calling thread, and the helper is released before the task
        // starts, so the task gets a plain int.
        int me;
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            me = ensureSelfUserExist(helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
        new DeleteTimeLineItemTask(context, itemId, me, isMessage) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // On failure nothing is deleted and the interface is not called, so the list keeps
                // the item.
                if (result) {
                    // the task writes nothing on the device: the item goes here
                    SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
                    try {
                        if (isMessage) {
                            helper.getTimeLineMessagesDAO().deleteById(itemId);
                        } else {
                            helper.getTimeLineMessageReactiesDAO().deleteById(itemId);
                        }
                    } finally {
                        OpenHelperManager.releaseHelper();
                    }
                    menuInterface.delete();
                }
            }
        }.execute();
    }
}
