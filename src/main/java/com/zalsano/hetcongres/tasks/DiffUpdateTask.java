/*
 * Runs the content update in the background. It sends a GET to the update endpoint with the event
 * code, the language and, once one is stored, the timestamp of the last update. It then walks
 * MODULES in order and hands each table's part of the answer to fetchModule. fetchModule writes
 * updated rows field by field through ORMLite's table metadata, converting each JSON value with
 * value(), deletes rows by id, and rebuilds tag relations for modules with a non-zero action type.
 * isUpdateRun is set in onPreExecute and cleared in onPostExecute, and the stored timestamp moves
 * forward only after every table has been written.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableInfo;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ActionModel;
import com.zalsano.hetcongres.models.mainmodels.AlbumImageModel;
import com.zalsano.hetcongres.models.mainmodels.AlbumModel;
import com.zalsano.hetcongres.models.mainmodels.ConfigModel;
import com.zalsano.hetcongres.models.mainmodels.EventModel;
import com.zalsano.hetcongres.models.mainmodels.ExhibitorModel;
import com.zalsano.hetcongres.models.mainmodels.FacilityModel;
import com.zalsano.hetcongres.models.mainmodels.FloorModel;
import com.zalsano.hetcongres.models.mainmodels.HorecasModel;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.mainmodels.LabelsModel;
import com.zalsano.hetcongres.models.mainmodels.LocationModel;
import com.zalsano.hetcongres.models.mainmodels.LooknFeelImage;
import com.zalsano.hetcongres.models.mainmodels.LooknFeelModel;
import com.zalsano.hetcongres.models.mainmodels.MMChatModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.NewsModel;
import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;
import com.zalsano.hetcongres.models.mainmodels.ProgramModel;
import com.zalsano.hetcongres.models.mainmodels.SpeakerModel;
import com.zalsano.hetcongres.models.mainmodels.SponsorModel;
import com.zalsano.hetcongres.models.mainmodels.TagModel;
import com.zalsano.hetcongres.models.mainmodels.TouristInfoModel;
import com.zalsano.hetcongres.models.relations.TagsRelations;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * The content update: asks the server for what changed in the app's content since the last update
 * and writes it into the tables. The answer holds, per table, {"updated":[{"fields":{...}}],
 * "deleted":[ids]}; a row's fields are named as the model's fields, its tags ("tags":[ids]) become
 * its tag relations under the module's action type.
 */
public class DiffUpdateTask extends BaseAsyncTask<DiffUpdateTask.UpdateResult> {

    public enum Mode {
        DIFF_UPDATE
    }

    public enum UpdateResult {
        UPDATED, ERROR
    }

    /**
     * True while an update runs, so that screens don't start a second one.
     */
    public static boolean isUpdateRun;

    /**
     * The tables the update writes, each with the action type its tags go under (0: no tags).
     */
    private static final Object[][] MODULES = {
            {EventModel.class, 27}, {NewsModel.class, 5}, {ProgramModel.class, 1}, {SpeakerModel.class, 4},
            {SponsorModel.class, 6}, {ExhibitorModel.class, 2}, {NoveltiesModel.class, 13},
            {FacilityModel.class, 29}, {TouristInfoModel.class, 15}, {HorecasModel.class, 30},
            {MMUserModel.class, 62}, {LocationModel.class, 0}, {FloorModel.class, 0}, {AlbumModel.class, 0},
            {AlbumImageModel.class, 0}, {ImageModel.class, 0}, {TagModel.class, 0}, {LooknFeelModel.class, 0},
            {LooknFeelImage.class, 0}, {LabelsModel.class, 0}, {ActionModel.class, 0}, {ConfigModel.class, 0}};

    /**
     * When false, a non-2xx answer ends as ERROR without any toast.
     */
    private final boolean showErrors;

    /**
     * The screens pass null for the third and fourth arguments; the update takes nothing from them.
     */
    public DiffUpdateTask(Context context, Mode mode, Object unused, Object unusedToo, boolean needProgress, boolean showErrors) {
        super(context, needProgress);
        this.showErrors = showErrors;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before doInBackground starts, so a screen checking the flag
        // right after execute already sees true.
        isUpdateRun = true;
    }

    @Override
    protected UpdateResult doInBackground(Void... params) {
        // Every helper from OpenHelperManager has to be matched by releaseHelper; the finally
        // block does this on each path, including early returns and exceptions.
        SQLiteDataHelper helper = OpenHelperManager.getHelper(getContext(), SQLiteDataHelper.class);
        try {
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Accept", "json");
            httpHeaders.put("EO-Event-Code", ConfigUnits.getString(helper, "eventCode"));
            httpHeaders.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
            String url = ApiUrls.get(helper, "mobile.svc/v3/update/");
            String since = Settings.get().getString("diff_update_timestamp");
            // The first update, when no timestamp is stored, goes out without the t parameter.
            if (!TextUtils.isEmpty(since)) {
                url += "?t=" + since;
            }
            NetworkResponse response = Network.doRequest(new NetworkRequest(url, null, NetworkRequest.Method.GET, httpHeaders));
            int code = response.getResponseCode();
            // readResponse reads the error stream on a non-2xx code, so on failure body holds the
            // server's error JSON for handleAndShowError.
            String body = response.readResponse();
            if (code >= 200 && code < 300) {
                JSONObject modules = new JSONObject(body);
                // MODULES fixes the order of writing, and any table whose name is not a key of the
                // answer is left untouched.
                for (Object[] module : MODULES) {
                    // The answer is keyed by the ORMLite table name, so NewsModel's part is under
                    // "news" and ProgramModel's under "programs".
                    String table = tableInfo(helper, (Class<?>) module[0]).getTableName();
                    if (modules.has(table)) {
                        fetchModule(helper, (Class<?>) module[0], (Integer) module[1], modules.getJSONObject(table), true);
                    }
                }
                // stored once all is written: a failed update is asked for again
                Settings.get().putString("diff_update_timestamp", response.connection.getHeaderField("EO-Timestamp"));
                return UpdateResult.UPDATED;
            }
            if (showErrors) {
                // An empty error body makes new JSONObject throw; the catch below swallows it, and
                // the result is ERROR with nothing shown.
                Network.handleAndShowError(getContext(), new JSONObject(body));
            }
        } catch (Exception e) {
            // No transaction wraps the writes, so rows written before a failure stay written while
            // the timestamp stays put; the next run asks again from the same point and rewrites
            // them.
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return UpdateResult.ERROR;
    }

    @Override
    protected void onPostExecute(UpdateResult result) {
        // The flag is cleared before super dismisses the dialog.
        isUpdateRun = false;
        super.onPostExecute(result);
    }

    /**
     * Writes the networking users of a diff (the users table, tags under 62). With merge the
     * fields are laid over the stored row, else the row is made from the fields alone.
     */
    public static void fetchNetworkingUsers(Context context, SQLiteDataHelper helper, JSONObject diff, boolean merge)
            throws SQLException, JSONException, ParseException {
        // The context is not passed on, and the tags are rebuilt under 62 exactly as in the full
        // update.
        fetchModule(helper, MMUserModel.class, 62, diff, merge);
    }

    /**
     * Writes the private messages of a diff (chat_messages) over the stored rows, so a message read
     * stays read.
     */
    public static void fetchChatMessages(SQLiteDataHelper helper, JSONObject diff) throws SQLException, JSONException, ParseException {
        // Action type 0 means no tag relations are deleted or written for chat messages.
        fetchModule(helper, MMChatModel.class, 0, diff, true);
    }

    public static void deleteTagsRelations(int actionType, int itemId, RuntimeExceptionDao<TagsRelations, Integer> tagsRelationsDAO)
            throws SQLException {
        DeleteBuilder<TagsRelations, Integer> delete = tagsRelationsDAO.deleteBuilder();
        // actionType is part of the filter, so deleting the tags of news item 12 (type 5) leaves
        // those of event 12 (type 27) in place.
        delete.where().eq("actionType", actionType).and().eq("itemId", itemId);
        delete.delete();
    }

    private static <T> void fetchModule(SQLiteDataHelper helper, Class<T> model, int actionType, JSONObject diff, boolean merge)
            throws SQLException, JSONException, ParseException {
        // RuntimeExceptionDao wraps SQLException in a RuntimeException, which doInBackground's
        // catch also receives.
        RuntimeExceptionDao<T, Object> dao = helper.getRuntimeExceptionDao(model);
        TableInfo<T, Object> table = tableInfo(helper, model);
        RuntimeExceptionDao<TagsRelations, Integer> tagsRelationsDAO = helper.getTagsRelationsDAO();
        FieldType idField = table.getIdField();

        JSONArray updated = diff.getJSONArray("updated");
        for (int i = 0; i < updated.length(); i++) {
            JSONObject fields = updated.getJSONObject(i).getJSONObject("fields");
            // Images are not copied field by field: ImageUtils.saveImage gets only the url and id,
            // and no tags are handled for them.
            if (model == ImageModel.class) {
                ImageUtils.saveImage(fields.getString("url"), fields.getInt("id"), helper.getImageDAO());
                continue;
            }
            // The id field goes through the same conversion as any other field, so a row whose
            // JSON lacks it throws JSONException and stops the whole update.
            Object id = value(helper, idField, fields);
            // Without merge the lookup is skipped, so a fresh object replaces the stored row and
            // every field missing from the JSON takes its default.
            T row = merge ? dao.queryForId(id) : null;
            if (row == null) {
                row = table.createObject();
            }
            for (FieldType field : table.getFieldTypes()) {
                if (fields.has(field.getFieldName())) {
                    // Passing true tells ORMLite the value is the whole object, which matters for
                    // foreign fields, where value() returns a row rather than an id.
                    field.assignField(row, value(helper, field, fields), true, null);
                }
            }
            // createOrUpdate inserts when no row has this id and updates it otherwise.
            dao.createOrUpdate(row);
            if (actionType != 0) {
                // Modules with tags must have int ids, because the cast throws ClassCastException
                // for a String id.
                deleteTagsRelations(actionType, (Integer) id, tagsRelationsDAO);
                // The old relations are deleted first, so a tag the server dropped disappears
                // before the ones in the row's "tags" are written again.
                GetTimeLineMessagesTask.fetchTagsRelations(actionType, (Integer) id, fields, tagsRelationsDAO);
            }
        }

        JSONArray deleted = diff.getJSONArray("deleted");
        for (int i = 0; i < deleted.length(); i++) {
            // Deleted ids are read as strings only when the table's id field is a String;
            // otherwise they are read as ints.
            Object id = idField.getType() == String.class ? deleted.getString(i) : deleted.getInt(i);
            dao.deleteById(id);
            if (actionType != 0) {
                deleteTagsRelations(actionType, (Integer) id, tagsRelationsDAO);
            }
        }
    }

    private static <T> TableInfo<T, Object> tableInfo(SQLiteDataHelper helper, Class<T> model) throws SQLException {
        // The DAO's TableInfo supplies the table name, the id field and every mapped field that
        // fetchModule and value() work from.
        BaseDaoImpl<T, Object> dao = helper.getDao(model);
        return dao.getTableInfo();
    }

    /**
     * A field's value in a row's JSON: a foreign row by its id (a row that may come later, so it
     * isn't looked up), a date as the server writes it (UTC), an enum by its name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(SQLiteDataHelper helper, FieldType field, JSONObject fields)
            throws SQLException, JSONException, ParseException {
        String name = field.getFieldName();
        Class<?> type = field.getType();
        if (field.isForeign()) {
            // For example, an other_user value of 42 gives an empty MMUserModel whose id is 42,
            // and ORMLite stores just that id in the column; the foreign id must be readable as an
            // int.
            TableInfo<?, Object> foreign = tableInfo(helper, type);
            Object row = foreign.createObject();
            foreign.getIdField().assignField(row, fields.getInt(name), false, null);
            return row;
        } else if (type == int.class) {
            // org.json's getInt also accepts a numeric string such as "5", and it throws
            // JSONException for anything else.
            return fields.getInt(name);
        } else if (type == long.class) {
            return fields.getLong(name);
        } else if (type == float.class) {
            // The JSON number is read as a double and narrowed, so digits beyond float precision
            // are lost.
            return (float) fields.getDouble(name);
        } else if (type == boolean.class) {
            return fields.getBoolean(name);
        } else if (type == Date.class) {
            // A date that does not match the format throws ParseException, which aborts the update
            // like any other failure.
            return DateUtils.getUTCFormJSON().parse(fields.getString(name));
        } else if (type.isEnum()) {
            // An unknown constant name makes Enum.valueOf throw IllegalArgumentException, which is
            // caught in doInBackground and ends the update as ERROR.
            return Enum.valueOf((Class<Enum>) type, fields.getString(name));
        }
        // Every other type, String among them, gets the JSON text, and getString turns a JSON
        // number into its text.
        return fields.getString(name);
    }
}
