/*
 * Stores search keywords in an SQLite table, one row per keyword with its tag and insertion time.
 * insertEntry deletes any row with the same tag and text before inserting, so a repeated keyword
 * moves to the top instead of appearing twice. queryByTag returns only the text column, newest
 * first. Every accessor builds a new Helper and returns an open database, which the caller must
 * close.
 */
package cn.fenvonix.dc.ui.mine.pintuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史：按标签（搜索框的 tag）保存输入过的文字，新的在前，同一文字只存一次
 */
public class HistoryDao {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TAG = "tag";
    private static final String COLUMN_TEXT = "text";
    private static final String COLUMN_TIME = "time";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Uses the application context so the helper keeps no reference to the calling
            // activity.
            super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // text is declared NOT NULL, while tag may be null at table level; insertEntry and
            // queryByTag never store or query a null tag.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TAG + " TEXT, " + COLUMN_TEXT + " TEXT NOT NULL, " + COLUMN_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static SQLiteDatabase getDatabase(Context context) {
        return new Helper(context).getWritableDatabase();
    }

    public static SQLiteDatabase getReadable(Context context) {
        return new Helper(context).getReadableDatabase();
    }

    public static void insertEntry(SQLiteDatabase database, String tag, String text) {
        // A null tag is stored as the empty string, and queryByTag maps null the same way, so null
        // and "" share one history.
        String tagValue = tag == null ? "" : tag;
        // Delete-then-insert keeps one row per tag and text; for example, searching "138" twice
        // leaves a single row carrying the later time.
        database.delete(TABLE, COLUMN_TAG + " = ? AND " + COLUMN_TEXT + " = ?", new String[]{tagValue, text});
        ContentValues values = new ContentValues();
        values.put(COLUMN_TAG, tagValue);
        values.put(COLUMN_TEXT, text);
        values.put(COLUMN_TIME, System.currentTimeMillis());
        database.insert(TABLE, null, values);
    }

    public static Cursor queryByTag(SQLiteDatabase db, String tag) {
        // When two rows share the same millisecond, _id descending breaks the tie so the later
        // insert still comes first.
        return db.query(TABLE, new String[]{COLUMN_TEXT}, COLUMN_TAG + " = ?", new String[]{tag == null ? "" : tag},
                null, null, COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC");
    }

    public static String getText(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TEXT));
    }

    /**
     * Deletes the rows of every tag, not only those of one search box.
     */
    public static void clear(SQLiteDatabase database) {
        database.delete(TABLE, null, null);
    }
}
