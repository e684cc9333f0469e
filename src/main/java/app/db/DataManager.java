/*
 * Reads words and categories from the bundled SQLite database and writes a word's favorite flag.
 * createDatabase copies the asset database into place through DatabaseHelper. Each read or write
 * then calls openDatabase when the database field is still null and reuses that handle afterwards.
 * Word rows are read by column position, and the pinyin and russian columns are decrypted with
 * StringDecryptor before they reach a Word.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import app.entity.Category;
import app.entity.Word;

public class DataManager {
    private final Context context;
    /**
     * Readable handle stored by openDatabase; the null checks in the query methods open it on
     * first use and keep it for later calls.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public DataManager(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Closes the helper, and with it the handle from getReadableDatabase; the database field still
     * holds that handle afterwards, so the null checks elsewhere do not open a new one.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Copies the asset database into place if its file is missing, and returns this so further
     * calls can be chained.
     */
    public DataManager createDatabase() {
        // MainActivity's loader thread and the screens may copy the database at once: one at a time
        synchronized (DatabaseHelper.class) {
            dbHelper.createDatabase();
        }
        return this;
    }

    /**
     * Returns the words whose favorite column equals 1, or an empty list when none match.
     */
    public ArrayList<Word> getFavorites() {
        ArrayList<Word> words = new ArrayList<Word>();
        try {
            if (database == null) {
                openDatabase();
            }
            String selectQuery = "SELECT  * FROM russia_db WHERE favorite=1";

            Cursor cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Word w = new Word();
                    // Columns are read by position, so the table's column order must be id,
                    // category_id, english, pinyin, russian, favorite, voice, status, the order
                    // getAllWords names explicitly.
                    w.setId((cursor.getInt(0)));
                    w.setCategoryId(cursor.getInt(1));
                    w.setEnglish(cursor.getString(2));
                    // Pinyin and russian are stored encrypted; StringDecryptor returns null when a
                    // value cannot be decrypted, so these fields may be null.
                    w.setPinyin(StringDecryptor.decrypt(cursor.getString(3)));
                    w.setRussian(StringDecryptor.decrypt(cursor.getString(4)));
                    w.setFavorite(cursor.getInt(5));
                    w.setVoice(cursor.getString(6));
                    w.setStatus(cursor.getInt(7));
                    words.add(w);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataManager", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public ArrayList<Word> getAllWords() {
        ArrayList<Word> words = new ArrayList<Word>();
        try {
            if (database == null) {
                openDatabase();
            }
            // The empty selection string adds no WHERE clause, so every row of russia_db is
            // returned, with columns in the listed order.
            Cursor mCursor = database.query("russia_db", new String[]{"id",
                            "category_id", "english", "pinyin",
                            "russian", "favorite", "voice", "status"}, "", null,
                    null, null, null);
            if (mCursor.moveToFirst()) {
                do {
                    Word w = new Word();
                    w.setId((mCursor.getInt(0)));
                    w.setCategoryId(mCursor.getInt(1));
                    w.setEnglish(mCursor.getString(2));
                    w.setPinyin(StringDecryptor.decrypt(mCursor.getString(3)));
                    w.setRussian(StringDecryptor.decrypt(mCursor.getString(4)));
                    w.setFavorite(mCursor.getInt(5));
                    w.setVoice(mCursor.getString(6));
                    w.setStatus(mCursor.getInt(7));
                    words.add(w);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataManager", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> cates = new ArrayList<Category>();
        try {
            if (database == null) {
                openDatabase();
            }
            String selectQuery = "SELECT * FROM category";
            Cursor cursor = database.rawQuery(selectQuery, null);
            // A new cursor starts before the first row, so moveToNext alone visits every row, and
            // an empty table leaves the list empty.
            while (cursor.moveToNext()) {
                Category cate = new Category((cursor.getInt(0)), (cursor.getString(1)), (cursor.getString(2)));
                cates.add(cate);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception", "" + e);
            e.printStackTrace();
        }
        return cates;
    }

    public ArrayList<Word> getWordsByCategory(int cateId) {
        ArrayList<Word> words = new ArrayList<Word>();
        // Selects rows whose category_id equals cateId, for example category_id = 3 when cateId is
        // 3.
        String selectQuery = "SELECT  * FROM russia_db WHERE category_id = " + cateId;
        try {
            if (database == null) {
                openDatabase();
            }
            Cursor cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Word w = new Word();
                    w.setId((cursor.getInt(0)));
                    w.setCategoryId(cursor.getInt(1));
                    w.setEnglish(cursor.getString(2));
                    w.setPinyin(StringDecryptor.decrypt(cursor.getString(3)));
                    w.setRussian(StringDecryptor.decrypt(cursor.getString(4)));
                    w.setFavorite(cursor.getInt(5));
                    w.setVoice(cursor.getString(6));
                    w.setStatus(cursor.getInt(7));
                    words.add(w);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataManager", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public DataManager openDatabase() {
        try {
            // dbHelper.openDatabase opens the file by path, creating it if absent, and
            // dbHelper.close closes that connection again; only the handle from
            // getReadableDatabase is kept.
            dbHelper.openDatabase();
            dbHelper.close();
            database = dbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("DataManager", "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void setFavorite(int id, int favo) {
        ContentValues values = new ContentValues();
        values.put("favorite", favo);
        if (database == null) {
            openDatabase();
        }
        // Writes favo into the favorite column of the row whose id matches; there is no catch
        // here, so a SQLException reaches the caller.
        database.update("russia_db", values, "id=" + id, null);

    }

}
