package com.zalsano.hetcongres.db;

import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserRatingsModel;
import com.zalsano.hetcongres.utils.LFUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The queries of the app that go beyond a DAO's own: plain SQL on the helper's database.
 */
public class PreparedQueries {

    private final SQLiteDataHelper helper;

    PreparedQueries(SQLiteDataHelper helper) {
        this.helper = helper;
    }

    private Cursor query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return helper.getReadableDatabase().rawQuery(sql, values);
    }

    /**
     * The first column's values, as ids.
     */
    private Set<Integer> queryIds(String sql, Object... args) {
        Set<Integer> ids = new LinkedHashSet<>();
        Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private int queryInt(String sql, Object... args) {
        Cursor cursor = query(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The user's matches (table alias M), with the given columns.
     */
    public Cursor selectMatchedUsers(int userId, String columns) {
        return query("SELECT " + columns + " FROM user_matches M WHERE M.this_user = ?", userId);
    }

    /**
     * How many users the user rated that the server doesn't have yet.
     */
    public int getNReadyForCommitSuggestions(int userId) {
        return queryInt("SELECT COUNT(DISTINCT other_user) FROM user_ratings WHERE this_user = ? AND committed = 0 AND rating <> 0", userId);
    }

    /**
     * Stores the ratings the server has, as the committed rating of each pair.
     */
    public void createOrUpdateRatingInstances(List<MMUserRatingsModel> ratings) {
        RuntimeExceptionDao<MMUserRatingsModel, Integer> dao = helper.getMMUserRatingsDAO();
        for (MMUserRatingsModel rating : ratings) {
            dao.executeRaw("DELETE FROM user_ratings WHERE this_user = ? AND other_user = ? AND committed = 1",
                    String.valueOf(rating.getThisUser()), String.valueOf(rating.getOtherUserId()));
            rating.setCommitted(true);
            dao.create(rating);
        }
    }

    /**
     * Removes the user's committed ratings of users that the server's list doesn't name.
     */
    public void removeNotNeededUserRatings(int userId, List<MMUserRatingsModel> ratings) {
        StringBuilder sql = new StringBuilder("DELETE FROM user_ratings WHERE this_user = ? AND committed = 1 AND other_user NOT IN (");
        String[] args = new String[ratings.size() + 1];
        args[0] = String.valueOf(userId);
        for (int i = 0; i < ratings.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
            args[i + 1] = String.valueOf(ratings.get(i).getOtherUserId());
        }
        helper.getMMUserRatingsDAO().executeRaw(sql.append(')').toString(), args);
    }

    /**
     * At most max users to suggest to the user, by id: the other visible, not hidden users whose
     * rating the server doesn't have.
     */
    public Set<Integer> getValidSuggestionsUserIds(int userId, long max) {
        return queryIds("SELECT _id FROM users WHERE _id <> ? AND visible = 1 AND hidden = 0 AND _id NOT IN "
                + "(SELECT other_user FROM user_ratings WHERE this_user = ? AND committed = 1 AND rating <> 0) ORDER BY _id LIMIT ?", userId, userId, max);
    }

    /**
     * The order of the novelty to show next: the first visible one not visited, -1 when none is
     * left. The novelties table holds the texts of the language the content update gave, so the
     * language takes no part.
     */
    public int getAvailableNoveltyOrder(String language) {
        return queryInt("SELECT MIN(sort_order) FROM novelties WHERE visible = 1 AND visited = 0");
    }

    /**
     * The colour of the look-and-feel record with this code and type; 0 (transparent) when there
     * is none.
     */
    public int getLooknFeelColor(String code, int type) {
        Cursor cursor = query("SELECT color FROM looknfeel WHERE _id = ? AND type = ?", code, type);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Color.parseColor(cursor.getString(0)) : Color.TRANSPARENT;
        } finally {
            cursor.close();
        }
    }

    /**
     * The picture of the look-and-feel record with this code and type, in the size for the
     * screen's density; null when there is none.
     */
    public ImageModel getLooknFeelImage(String code, int type, LFUtils.Dpi dpi) {
        int id = queryInt("SELECT I." + dpi.name().toLowerCase(Locale.US) + "_id FROM looknfeel L"
                + " JOIN looknfeel_images I ON I._id = L.image_id WHERE L._id = ? AND L.type = ?", code, type);
        if (id == -1) {
            return null;
        }
        ImageModel image = new ImageModel();
        image.setId(id);
        return image;
    }

    /**
     * The gallery's visible albums, with the given columns, in their order (by id).
     */
    public Cursor getAlbums(String... columns) {
        return query("SELECT " + TextUtils.join(", ", columns) + " FROM albums WHERE visible = 1 ORDER BY _id");
    }

    /**
     * The categories of the visible horecas ("_id", "localizedCategoryTitle"), ordered by the
     * columns given: only those among ids (when given) that hold a horeca whose title is like the
     * pattern (when given). The horecas table holds the texts of the language the content update
     * gave, so the language takes no part.
     */
    public Cursor categoriesInHorecas(String language, Set<Integer> ids, String like, String[] order) {
        List<Object> args = new ArrayList<>();
        return read(query("SELECT category AS _id, categoryTitle AS localizedCategoryTitle FROM horecas WHERE visible = 1"
                + horecasFilter("category", ids, like, args) + " GROUP BY category ORDER BY " + TextUtils.join(", ", order),
                args.toArray()));
    }

    /**
     * The visible horecas of the category ("_id", "title", "image", "category"), by title: only
     * those among ids (when given) whose title is like the pattern (when given).
     */
    public Cursor horecasByCategory(String language, int category, Set<Integer> ids, String like) {
        List<Object> args = new ArrayList<>();
        args.add(category);
        return read(query("SELECT _id, title, image, category FROM horecas WHERE visible = 1 AND category = ?"
                + horecasFilter("_id", ids, like, args) + " ORDER BY title", args.toArray()));
    }

    /**
     * The cursor with its rows read (as a CursorLoader reads them), so that it outlives the helper
     * its caller releases before showing it.
     */
    private static Cursor read(Cursor cursor) {
        cursor.getCount();
        return cursor;
    }

    private static String horecasFilter(String idColumn, Set<Integer> ids, String like, List<Object> args) {
        String sql = "";
        if (ids != null) {
            sql += " AND " + idColumn + " IN (" + placeholders(ids, args) + ")";
        }
        if (like != null) {
            sql += " AND title LIKE ?";
            args.add(like);
        }
        return sql;
    }

    /**
     * The visible tags on the items of this action type (on the given items only, when ids are
     * given), without those on private sessions when asked. The tags table holds the update's
     * language; no item records its event, and the arguments the callers leave null or false take
     * no part.
     */
    public Set<Integer> tagsByActionType(int actionType, Set<Integer> itemIds, Object unused, int eventId, boolean byEvent,
                                         String language, boolean unusedToo, boolean unusedThree, boolean withoutPrivatePrograms) {
        List<Object> args = new ArrayList<>();
        args.add(actionType);
        String sql = "SELECT DISTINCT R.tagId FROM tags_relations R JOIN tags T ON T._id = R.tagId"
                + " WHERE R.actionType = ? AND T.visible = 1";
        if (itemIds != null) {
            sql += " AND R.itemId IN (" + placeholders(itemIds, args) + ")";
        }
        if (withoutPrivatePrograms) {
            sql += " AND R.itemId NOT IN (SELECT _id FROM programs WHERE is_private = 1)";
        }
        return queryIds(sql, args.toArray());
    }

    /**
     * The form SearchByTagsActivity calls, with a null in the place of the event flag.
     */
    public Set<Integer> tagsByActionType(int actionType, Set<Integer> itemIds, Object unused, int eventId, Object noEvent,
                                         String language, boolean unusedToo, boolean unusedThree, boolean withoutPrivatePrograms,
                                         boolean unusedFour, Object unusedFive) {
        return tagsByActionType(actionType, itemIds, unused, eventId, false, language, unusedToo, unusedThree, withoutPrivatePrograms);
    }

    /**
     * The visible, titled tags with these ids (all of them when ids is null), in their order, then
     * by title, with the given columns. Tags have no groups here, so the group takes no part.
     */
    public Cursor tagsByIds(int actionType, String language, Set<Integer> ids, int tagsGroup, boolean unused,
                            boolean unusedToo, boolean unusedThree, boolean unusedFour, String[] columns) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT " + TextUtils.join(", ", columns) + " FROM tags WHERE visible = 1 AND title <> ''";
        if (ids != null) {
            sql += " AND _id IN (" + placeholders(ids, args) + ")";
        }
        return read(query(sql + " ORDER BY sort_order, title COLLATE NOCASE", args.toArray()));
    }

    /**
     * Whether any tag is still visible and titled (the screens that list tags close otherwise).
     */
    public boolean allTagsIsVisible(String language) {
        return queryInt("SELECT COUNT(*) FROM tags WHERE visible = 1 AND title <> ''") > 0;
    }

    /**
     * The ids of the tags saved under this key (1001 the user's profile, 1002 a timeline message,
     * 1005 the search by tags), kept in the app's Settings.
     */
    public Set<Integer> getSavedTags(int key) {
        Set<Integer> ids = new LinkedHashSet<>();
        String saved = Settings.get().getString("saved_tags_" + key);
        for (String id : TextUtils.isEmpty(saved) ? Collections.<String>emptyList() : Arrays.asList(saved.split(","))) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    public void setSavedTags(int key, Set<Integer> ids) {
        Settings.get().putString("saved_tags_" + key, TextUtils.join(",", ids));
    }

    /**
     * Whether the tag is saved under the key; saved tags are kept per key alone, so the event and
     * the flag take no part.
     */
    public boolean isTagSaved(int tagId, int key, int eventId, boolean unused) {
        return getSavedTags(key).contains(tagId);
    }

    /**
     * "?, ?, ..." for the ids, whose values join the arguments.
     */
    private static String placeholders(Set<Integer> ids, List<Object> args) {
        args.addAll(ids);
        return TextUtils.join(", ", Collections.nCopies(ids.size(), "?"));
    }

    /**
     * The timeline's messages of the event (0: the app's own), newest first, with the given
     * columns of the messages (T) and of their authors (U): only those with these ids, when given.
     * Whether the self user cheered a message is stored with it, and flagged messages stay listed
     * (the screens mark them), so the self user, the two flags and the null the callers pass take
     * no part.
     */
    public Cursor getTimeLineMessages(int me, boolean unused, boolean unusedToo, Set<Integer> ids, Object unusedThree, int eventId,
                                      String[] columns) {
        List<Object> args = new ArrayList<>();
        args.add(eventId);
        String sql = "SELECT " + TextUtils.join(", ", columns)
                + " FROM timeline_messages T LEFT JOIN users U ON U._id = T.user_id WHERE T.eventId = ?";
        if (ids != null) {
            sql += " AND T._id IN (" + placeholders(ids, args) + ")";
        }
        return read(query(sql + " ORDER BY T.postedAt DESC", args.toArray()));
    }

    /**
     * The users who cheered the message, with the given columns of the users table, by id.
     */
    public Cursor getTimeLineMessageLikes(int messageId, String[] columns) {
        return read(query("SELECT " + TextUtils.join(", ", columns)
                + " FROM users WHERE _id IN (SELECT user_id FROM timeline_likes WHERE message = ?) ORDER BY _id", messageId));
    }

    /**
     * The message's reactions, oldest first, with the given columns of the reactions (T) and of
     * their authors (U).
     */
    public Cursor getTimeLineMessageReacties(int messageId, String[] columns) {
        return read(query("SELECT " + TextUtils.join(", ", columns)
                + " FROM timeline_reactions T LEFT JOIN users U ON U._id = T.user_id WHERE T.parent_message_id = ? ORDER BY T.postedAt",
                messageId));
    }
}
