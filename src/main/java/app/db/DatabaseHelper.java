/*
 * Places the prebuilt database from the app's assets in the app's databases directory and opens
 * it. createDatabase has SQLiteOpenHelper create an empty database only to make the file and its
 * directory, closes it, then overwrites the file with the asset bytes. onCreate and onUpgrade do
 * nothing because the schema arrives with that copy.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    final private static String logTag = "DataBaseHelper";
    /**
     * Set by each constructor; it is static, so every instance shares the last computed path.
     */
    private static String dbPath = "";
    private static String dbName = "learnrussian.db";
    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, dbName, null, 1);

        // From API 17 the data directory comes from ApplicationInfo; older releases build the path
        // from the package name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            dbPath = context.getApplicationInfo().dataDir + "/databases/";
        else
            dbPath = "/data/data/" + context.getPackageName() + "/databases/";

        this.context = context;

    }

    /**
     * Checks only that the file exists, so a partly copied file counts as present.
     */
    private boolean databaseExists() {
        File dbFile = new File(dbPath + dbName);

        return dbFile.exists();
    }

    private void copyDatabase() throws IOException {
        InputStream inputStream = context.getAssets().open(dbName);

        String outFileName = dbPath + dbName;

        OutputStream outputStream = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        boolean dbExist = databaseExists();

        if (!dbExist) {
            //By calling this method, it will create empty database.
            getReadableDatabase();
            close();

            try {
                // Copy your database from assets
                copyDatabase();
                Log.e(logTag, "createDatabase database created");

            } catch (IOException e) {
                // An IOException during the copy becomes an Error, which callers that catch
                // Exception do not catch.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public boolean openDatabase() {
        database = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }
}
