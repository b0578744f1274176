/*
 * Opens the ORMLite database "hetcongres.db" at version 1 and fills it when it is first created.
 * onCreate makes a table for each class in TABLES, then stores the "key=value" lines of
 * R.array.config and the apiHost setting through ConfigUnits, then inserts the self user as
 * UserModel row 0. Every other method hands out a view of this one database: getConfigValue reads
 * a setting, getPreparedQueries gives raw-SQL queries bound to this helper, and each DAO getter
 * returns ORMLite's DAO for one model class. The sign-in code later reads and updates row 0.
 */
package com.zalsano.hetcongres.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.models.localization.EventLocalization;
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
import com.zalsano.hetcongres.models.mainmodels.MMUserMatchesModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserRatingsModel;
import com.zalsano.hetcongres.models.mainmodels.NewsModel;
import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;
import com.zalsano.hetcongres.models.mainmodels.ProgramModel;
import com.zalsano.hetcongres.models.mainmodels.PushNotificationModel;
import com.zalsano.hetcongres.models.mainmodels.SpeakerModel;
import com.zalsano.hetcongres.models.mainmodels.SponsorModel;
import com.zalsano.hetcongres.models.mainmodels.TagModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageReactionModel;
import com.zalsano.hetcongres.models.mainmodels.TouristInfoModel;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.models.relations.TagsRelations;
import com.zalsano.hetcongres.models.relations.TimeLineMessagesLikes;
import com.zalsano.hetcongres.utils.ConfigUnits;

import java.sql.SQLException;

/**
 * The app's database, "hetcongres.db". Made on first use: its tables, the app's settings from
 * res/values/config.xml (apiHost from the "apiHost" setting) and the self user's empty row 0.
 */
public class SQLiteDataHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The model classes onCreate turns into tables, created in this order. onCreate runs only when
     * the database file is new and onUpgrade does nothing, so a class added here gets no table on
     * a device whose database already exists.
     */
    private static final Class<?>[] TABLES = {
            ConfigModel.class, LabelsModel.class, ImageModel.class, EventModel.class, EventLocalization.class,
            NewsModel.class, ProgramModel.class, SpeakerModel.class, SponsorModel.class, ExhibitorModel.class,
            NoveltiesModel.class, FacilityModel.class, TouristInfoModel.class, HorecasModel.class,
            LocationModel.class, FloorModel.class, AlbumModel.class, AlbumImageModel.class, TagModel.class,
            TagsRelations.class, LooknFeelModel.class, LooknFeelImage.class, ActionModel.class,
            PushNotificationModel.class, UserModel.class, MMUserModel.class, MMUserMatchesModel.class,
            MMUserRatingsModel.class, MMChatModel.class, TimeLineMessageModel.class,
            TimeLineMessageReactionModel.class, TimeLineMessagesLikes.class};

    /**
     * Kept so that onCreate can read R.array.config from the resources.
     */
    private final Context context;

    public SQLiteDataHelper(Context context) {
        // No cursor factory, schema version 1. A higher number would make Android call onUpgrade,
        // which migrates nothing.
        super(context, "hetcongres.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are made before any setting or user row is written, because those writes go
        // through the DAOs of these tables.
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // createTable throws the checked SQLException, which onCreate can't declare, so it is
            // rethrown unchecked and the database open fails.
            throw new IllegalStateException(e);
        }
        // "key=value" lines
        for (String entry : context.getResources().getStringArray(R.array.config)) {
            // Only the first '=' splits the entry, so "a=b=c" stores key "a" with value "b=c". An
            // entry with no '=' gives -1, and substring(0, -1) then throws.
            int split = entry.indexOf('=');
            ConfigUnits.saveToConfig(this, entry.substring(0, split), entry.substring(split + 1));
        }
        // Stored after the array lines, with its value taken from Global.setting given the
        // "apiHost" key and the api_host string resource.
        ConfigUnits.saveToConfig(this, "apiHost", Global.getInstance().setting("apiHost", R.string.api_host));
        // An otherwise empty user with id 0 that stands for the device's own user.
        // ExternalLoginDialogFragment loads this row by id 0 and fills in its id and code, so the
        // row has to exist before any sign-in.
        UserModel self = new UserModel();
        self.setId(0);
        getUsersDAO().create(self);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // version 1 is the only one
    }

    /**
     * The setting's value, or null when there is none.
     */
    public String getConfigValue(String key) {
        // Setting rows are keyed by the setting's name (this DAO's id type is String), so one
        // lookup by primary key finds the row.
        ConfigModel config = getConfigDAO().queryForId(key);
        return config == null ? null : config.getValue();
    }

    public PreparedQueries getPreparedQueries() {
        // A new PreparedQueries on each call, bound to this helper; its queries use this helper's
        // readable database.
        return new PreparedQueries(this);
    }

    public RuntimeExceptionDao<ConfigModel, String> getConfigDAO() {
        // Each getter below uses the same call for its own model. The returned DAO reports SQL
        // errors as unchecked exceptions, not as SQLException, so callers need no try/catch.
        return getRuntimeExceptionDao(ConfigModel.class);
    }

    public RuntimeExceptionDao<ImageModel, Integer> getImageDAO() {
        return getRuntimeExceptionDao(ImageModel.class);
    }

    public RuntimeExceptionDao<EventModel, Integer> getEventsDAO() {
        return getRuntimeExceptionDao(EventModel.class);
    }

    public RuntimeExceptionDao<NewsModel, Integer> getNewsDAO() {
        return getRuntimeExceptionDao(NewsModel.class);
    }

    public RuntimeExceptionDao<ProgramModel, Integer> getProgramsDAO() {
        return getRuntimeExceptionDao(ProgramModel.class);
    }

    public RuntimeExceptionDao<SpeakerModel, Integer> getSpeakersDAO() {
        return getRuntimeExceptionDao(SpeakerModel.class);
    }

    public RuntimeExceptionDao<SponsorModel, Integer> getSponsorsDAO() {
        return getRuntimeExceptionDao(SponsorModel.class);
    }

    public RuntimeExceptionDao<ExhibitorModel, Integer> getExhibitorsDAO() {
        return getRuntimeExceptionDao(ExhibitorModel.class);
    }

    public RuntimeExceptionDao<NoveltiesModel, Integer> getNoveltiesDAO() {
        return getRuntimeExceptionDao(NoveltiesModel.class);
    }

    public RuntimeExceptionDao<FacilityModel, Integer> getFacilitiesDao() {
        return getRuntimeExceptionDao(FacilityModel.class);
    }

    public RuntimeExceptionDao<TouristInfoModel, Integer> getTouristDAO() {
        return getRuntimeExceptionDao(TouristInfoModel.class);
    }

    public RuntimeExceptionDao<HorecasModel, Integer> getHorecasDao() {
        return getRuntimeExceptionDao(HorecasModel.class);
    }

    public RuntimeExceptionDao<FloorModel, Integer> getFloorsDAO() {
        return getRuntimeExceptionDao(FloorModel.class);
    }

    public RuntimeExceptionDao<LocationModel, Integer> getLocationsDAO() {
        return getRuntimeExceptionDao(LocationModel.class);
    }

    public RuntimeExceptionDao<AlbumImageModel, Integer> getAlbumImageDAO() {
        return getRuntimeExceptionDao(AlbumImageModel.class);
    }

    public RuntimeExceptionDao<TagModel, Integer> getTagsDAO() {
        return getRuntimeExceptionDao(TagModel.class);
    }

    public RuntimeExceptionDao<TagsRelations, Integer> getTagsRelationsDAO() {
        return getRuntimeExceptionDao(TagsRelations.class);
    }

    public RuntimeExceptionDao<LooknFeelModel, Integer> getLooknFeelDAO() {
        return getRuntimeExceptionDao(LooknFeelModel.class);
    }

    public RuntimeExceptionDao<ActionModel, Integer> getActionsDAO() {
        return getRuntimeExceptionDao(ActionModel.class);
    }

    public RuntimeExceptionDao<PushNotificationModel, Integer> getPushNotificationDao() {
        return getRuntimeExceptionDao(PushNotificationModel.class);
    }

    /**
     * onCreate uses this DAO to insert the self row 0, and the sign-in dialog uses it to update
     * that row.
     */
    public RuntimeExceptionDao<UserModel, Integer> getUsersDAO() {
        return getRuntimeExceptionDao(UserModel.class);
    }

    public RuntimeExceptionDao<MMUserModel, Integer> getMMUserDAO() {
        return getRuntimeExceptionDao(MMUserModel.class);
    }

    /**
     * The only DAO here whose id type is String; every other one below is keyed by Integer.
     */
    public RuntimeExceptionDao<MMUserMatchesModel, String> getMMUserMatchesDAO() {
        return getRuntimeExceptionDao(MMUserMatchesModel.class);
    }

    /**
     * PreparedQueries runs its raw DELETE and create calls on ratings through this DAO.
     */
    public RuntimeExceptionDao<MMUserRatingsModel, Integer> getMMUserRatingsDAO() {
        return getRuntimeExceptionDao(MMUserRatingsModel.class);
    }

    public RuntimeExceptionDao<MMChatModel, Integer> getMessageChatDAO() {
        return getRuntimeExceptionDao(MMChatModel.class);
    }

    public RuntimeExceptionDao<TimeLineMessageModel, Integer> getTimeLineMessagesDAO() {
        return getRuntimeExceptionDao(TimeLineMessageModel.class);
    }

    public RuntimeExceptionDao<TimeLineMessageReactionModel, Integer> getTimeLineMessageReactiesDAO() {
        return getRuntimeExceptionDao(TimeLineMessageReactionModel.class);
    }

    /**
     * Holds the relation rows that PreparedQueries reads as timeline_likes when it lists who
     * cheered a message.
     */
    public RuntimeExceptionDao<TimeLineMessagesLikes, Integer> getTimeLineMessageLikesDAO() {
        return getRuntimeExceptionDao(TimeLineMessagesLikes.class);
    }
}
