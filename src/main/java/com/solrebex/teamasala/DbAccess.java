package com.solrebex.teamasala;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.javahelps.externalsqliteimporter.ExternalSQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 外部SQLite数据库访问工程类
 */
public class DbAccess {

    private static final String KEY_CONTENT_ID = "Id";
    private static final String KEY_PRIORITY = "Olaviat";
    private static final String KEY_CONTENT_TITLE = "Title";
    private static final String KEY_CONTENT_SHORT_DESC = "Desc";
    private static final String KEY_CONTENT_TEXT = "Text";
    private static final String KEY_CONTENT_IMAGE = "Image";
    private static final String KEY_CONTENT_FAVORITE = "Likes";
    private static final String KEY_CONTENT_TAGS = "Tags";
    private static final String TABLE_CONTENT = "Mohtava";
    /**
     * tag
     */
    private static String TAG = DbAccess.class.getSimpleName();
    /**
     * One shared instance, created on the first getInstance call.
     */
    private static DbAccess instance;
    /**
     * 外部SQLite导入对象
     */
    private ExternalSQLiteOpenHelper openHelper;
    /**
     * SQLiteDatabase数据库
     */
    private SQLiteDatabase database;

    /**
     * database access constructor
     *
     * @param context
     * @param sourcePath 数据库路径
     */
    public DbAccess(Context context, String sourcePath) {

        // A null path picks the one-argument helper constructor.
        if (sourcePath == null) {
            this.openHelper = new DatabaseHelper(context);
        } else {
            this.openHelper = new DatabaseHelper(context, sourcePath);
        }

    }

    /**
     * 返回数据库访问实例
     *
     * @param context the context
     * @param sourcePath PATH
     * @return the instance
     */
    public static DbAccess getInstance(Context context, String sourcePath) {
        // Only the first call's context and sourcePath are used; later arguments are ignored while
        // the instance exists.
        if (instance == null) {
            instance = new DbAccess(context, sourcePath);
        }
        return instance;
    }

    /**
     * 打开可写数据库
     */
    public void open() {
        // open() must run before any query, because every query uses database directly and it is
        // null until then.
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * 关闭
     */
    public void close() {
        // Calling close before open does nothing.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * 根据优先权显示所有数据(主界面)
     *
     * @return the contents
     */
    public ArrayList<Items> getContents() {
        // Rows come back in ascending Olaviat order.
        String selectQuery = "SELECT * FROM " + TABLE_CONTENT + " ORDER BY " + KEY_PRIORITY;
        Cursor cursor = database.rawQuery(selectQuery, null);

        return readContents(cursor);
    }

    /**
     * 更新收藏状态(根据条目ID)
     *
     * @param conentId the conent id
     * @param isFavorite the is favorite
     */
    public void updateTblContent(String conentId, int isFavorite) {
        // isFavorite is written into the SQL text as an int while the id is bound. For example, 1
        // and "7" give "UPDATE Mohtava set Likes=1 WHERE Id=?" with "7" bound.
        String query = "UPDATE " + TABLE_CONTENT + " set " + KEY_CONTENT_FAVORITE + "=" + isFavorite + " WHERE " + KEY_CONTENT_ID + "=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(conentId)});
        // A rawQuery statement only executes when its cursor is first moved, so this line is what
        // applies the update.
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * 从SQLite数据库中获取收藏集
     *
     * @return the favorite content
     */
    public ArrayList<Items> getFavoriteContent() {
        // Only rows whose Likes equals 1 count as favorites; any other value is left out.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " where " + KEY_CONTENT_FAVORITE + " = '1'";
        Cursor cursor = database.rawQuery(selectQuery, null);

        return readContents(cursor);
    }


    /**
     * 根据条目ID获取所有
     *
     * @param conId the con id
     * @return the content
     */
    public Items getContent(String conId) {
        // With no matching id, a fresh Items with its default empty fields is returned, never
        // null.
        Items content = new Items();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " where " + KEY_CONTENT_ID + " = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(conId)});
        // If several rows share the id, each one overwrites the last, so the final row wins.
        if (cursor.moveToFirst()) {
            do {
                content = readContent(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return content;
    }

    /**
     * 本地条目检索请求
     *
     * @param requestedWord the requested word
     * @return the list
     */
    public ArrayList<Items> searchRequest(String requestedWord) {

        ArrayList<Items> resultSearch = new ArrayList<Items>();

        String query = "SELECT * FROM " + TABLE_CONTENT + " WHERE " + KEY_CONTENT_TITLE + " like ?";

        // The word is wrapped in % so it matches anywhere in the title, e.g. "tea" matches "Green
        // tea cake"; a % or _ inside the word also acts as a wildcard.
        Cursor cursor = database.rawQuery(query, new String[]{"%" + requestedWord + "%"});
        if (cursor.moveToFirst()) {
            do {
                Items content = readContent(cursor);
                resultSearch.add(content);
                Log.e(TAG, content.getContentTitle());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSearch;
    }

    /**
     * 获取读取更多的隐藏内容根据优先权等级(背页)
     *
     * @param priority the priority
     * @param tags the tags of the item, used only for a log line
     * @return the content for read more section back
     */
    public ArrayList<Items> getContentForReadMoreSection_back(int priority, ArrayList<String> tags) {

        // tags must not be null; only its size is used, for the log line.
        Log.e(TAG, tags.size() + "*/+-");

        // Returns every row whose Olaviat equals priority exactly.
        String selectQuery = "SELECT * FROM " + TABLE_CONTENT + " WHERE " + KEY_PRIORITY + " = " + priority + " ORDER BY " + KEY_PRIORITY;
        Cursor cursor = database.rawQuery(selectQuery, null);

        return readContents(cursor);
    }

    /**
     * 获取读取更多的隐藏内容根据优先权等级(接下来)
     * 根据优先等级
     *
     * @param priority the priority
     * @param tags the tags of the item, used only for a log line
     * @return the arraylist
     */
    public ArrayList<Items> getContentForReadMoreSection_next(int priority, ArrayList<String> tags) {

        // tags must not be null; only its size is used, for the log line.
        Log.e(TAG, tags.size() + "*/+-");

        // Same query as the back variant: rows at exactly this priority.
        String selectQuery = "SELECT * FROM " + TABLE_CONTENT + " WHERE " + KEY_PRIORITY + " = " + priority + " ORDER BY " + KEY_PRIORITY;
        Cursor cursor = database.rawQuery(selectQuery, null);
        return readContents(cursor);
    }

    /**
     * Items whose comma-separated Tags hold the given tag, the item with the given id left out, in
     * priority order.
     *
     * @param tag the tag
     * @param exceptContentId the id of the item to leave out
     * @return the items of the tag
     */
    public ArrayList<Items> getContentsOfTag(String tag, String exceptContentId) {
        // Both ends get a comma, so "a" matches the whole tag in "a,b" but not in "ab,c".
        String selectQuery = "SELECT * FROM " + TABLE_CONTENT + " WHERE instr(',' || " + KEY_CONTENT_TAGS + " || ',', ?) > 0 AND " + KEY_CONTENT_ID + " != ? ORDER BY " + KEY_PRIORITY;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{"," + tag + ",", String.valueOf(exceptContentId)});

        return readContents(cursor);
    }

    /**
     * Reads every row of the cursor into a new list, in the cursor's order, and closes the cursor.
     * With no rows moveToFirst returns false, so the list stays empty.
     */
    private ArrayList<Items> readContents(Cursor cursor) {
        ArrayList<Items> contentsList = new ArrayList<Items>();
        if (cursor.moveToFirst()) {
            do {
                contentsList.add(readContent(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contentsList;
    }

    /**
     * Reads the cursor's current row into a new Items.
     */
    private Items readContent(Cursor cursor) {
        Items content = new Items();
        content.setContentId(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_ID)));
        content.setPriority(cursor.getInt(cursor.getColumnIndex(KEY_PRIORITY)));
        content.setContentTitle(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TITLE)));
        content.setContentShortDesc(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_SHORT_DESC)));
        content.setContentText(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TEXT)));
        content.setContentImage(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_IMAGE)));
        content.setContentFavorite(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_FAVORITE)));
        content.setContentTags(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TAGS)));
        return content;
    }

}
