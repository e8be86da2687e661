/*
 * Ships a ready-made SQLite database inside the assets and serves joke rows from it. The
 * constructor records the database folder. createDataBase then copies the asset file there, but
 * only when no file exists yet. The query methods read the "jokes" table through the helper passed
 * to them and return each row as a map with the keys "id", "category", "content" and "fav".
 * getCategory and getFavourite also store their result in static lists on MainActivity and
 * FavouriteActivity. onCreate and onUpgrade do nothing, because the schema and data come entirely
 * from the copied file.
 */
package com.talvabex.funnyjokestext;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseHelperClass extends SQLiteOpenHelper {

    public Context context;
    /**
     * The folder SQLiteOpenHelper uses for this package, taken from the context in the
     * constructor. The file made by getWritableDatabase in createDataBase is then the one the copy
     * overwrites.
     */
    private static String DB_PATH;
    /**
     * This one name serves both as the asset file name and as the file name on the device.
     */
    private static final String DATABASE_NAME = "funnyjokestext.sqlite";
    /**
     * The version stays at 1 and onUpgrade is empty, so changes to the shipped file never reach a
     * device that already has a copy.
     */
    private static final int DATABASE_VERSION = 1;
    static final String TABLE_NAME = "jokes";
    static final String COL_ID = "_id";
    static final String COL_CATEGORY = "category";
    static final String COL_FAV = "fav";
    /**
     * Static handle that only openDataBase sets and close releases. The query methods open their
     * own handle through getWritableDatabase instead.
     */
    static SQLiteDatabase sqliteDataBase;

    public DataBaseHelperClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // A trailing slash is added so that the file name can be appended directly.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    // Copies the bundled database from the assets on first use.
    public void createDataBase() throws IOException {
        // Only the file's existence is checked. Any existing file, whatever it contains, skips the
        // copy.
        boolean result = checkDataBase();
        if (result == false) {
            // Opening first creates the databases folder and a file there, so FileOutputStream has
            // a folder to write into. It is closed again so the copy replaces a file nothing holds.
            this.getWritableDatabase();
            this.close();
            copyDataBase();
        }
    }

    public boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Streams the asset into the database file in 1024-byte chunks. read returns -1 at the end,
     * which ends the loop.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        String outputFileName = DB_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outputFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the copied file read-write into the static handle. It throws SQLException if the file
     * cannot be opened.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME;
        sqliteDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // The null check covers the case where openDataBase was never called.
        if (sqliteDataBase != null)
            sqliteDataBase.close();
        super.close();
    }

    /**
     * GROUP BY yields one entry per distinct category. The result replaces
     * MainActivity.listOfCategory, and that same list is returned. An empty table gives an empty
     * list, because isAfterLast is true straight away.
     */
    public ArrayList<String> getCategory(DataBaseHelperClass obj) {
        MainActivity.listOfCategory = new ArrayList<String>();
        Cursor cursor;
        SQLiteDatabase db = obj.getWritableDatabase();
        cursor = db.rawQuery("Select category from jokes group by category", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            String columnCategory = cursor.getString(cursor.getColumnIndexOrThrow(COL_CATEGORY));
            MainActivity.listOfCategory.add(columnCategory);
            cursor.moveToNext();
        }
        cursor.close();
        return MainActivity.listOfCategory;
    }

    /**
     * Returns every row whose category equals newCategory. The value is bound through the
     * placeholder rather than joined into the SQL text.
     */
    public ArrayList<HashMap<String, String>> getDefaultCategory(DataBaseHelperClass obj, String newCategory) {
        ArrayList<HashMap<String, String>> collectionOfList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = obj.getWritableDatabase();
        cursor = db.rawQuery("Select * from jokes where category=?", new String[]{String.valueOf(newCategory)});
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            HashMap<String, String> listElement = new HashMap<>();
            // The column "_id" is exposed under the key "id", and the other three keys keep their
            // column names.
            listElement.put("id", cursor.getString(cursor.getColumnIndexOrThrow(COL_ID)));
            listElement.put("category", cursor.getString(cursor.getColumnIndexOrThrow(COL_CATEGORY)));
            listElement.put("content", cursor.getString(cursor.getColumnIndexOrThrow("content")));
            listElement.put("fav", cursor.getString(cursor.getColumnIndexOrThrow(COL_FAV)));
            collectionOfList.add(listElement);
            cursor.moveToNext();
        }
        cursor.close();
        return collectionOfList;
    }

    /**
     * Same row-to-map conversion as getDefaultCategory, but for every row in the table.
     */
    public ArrayList<HashMap<String, String>> getAllCategory(DataBaseHelperClass obj) {
        ArrayList<HashMap<String, String>> collectionOfList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = obj.getWritableDatabase();
        cursor = db.rawQuery("Select * from jokes", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            HashMap<String, String> listElement = new HashMap<>();
            listElement.put("id", cursor.getString(cursor.getColumnIndexOrThrow(COL_ID)));
            listElement.put("category", cursor.getString(cursor.getColumnIndexOrThrow(COL_CATEGORY)));
            listElement.put("content", cursor.getString(cursor.getColumnIndexOrThrow("content")));
            listElement.put("fav", cursor.getString(cursor.getColumnIndexOrThrow(COL_FAV)));
            collectionOfList.add(listElement);
            cursor.moveToNext();
        }
        cursor.close();
        return collectionOfList;
    }

    /**
     * Rows whose fav column equals the given text; FavouriteActivity passes "1". The result
     * replaces the static FavouriteActivity.collectionOfList and is also returned.
     */
    public ArrayList<HashMap<String, String>> getFavourite(DataBaseHelperClass obj, String favourite) {
        FavouriteActivity.collectionOfList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = obj.getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_NAME + " where " + COL_FAV + "=?", new String[]{String.valueOf(favourite)});
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            HashMap<String, String> listElement = new HashMap<>();
            listElement.put("id", cursor.getString(cursor.getColumnIndexOrThrow(COL_ID)));
            listElement.put("category", cursor.getString(cursor.getColumnIndexOrThrow(COL_CATEGORY)));
            listElement.put("content", cursor.getString(cursor.getColumnIndexOrThrow("content")));
            listElement.put("fav", cursor.getString(cursor.getColumnIndexOrThrow(COL_FAV)));
            FavouriteActivity.collectionOfList.add(listElement);
            cursor.moveToNext();
        }
        cursor.close();
        return FavouriteActivity.collectionOfList;
    }

    /**
     * Writes '1' only when favouriteCheck is exactly "1". Any other text, such as "0" or "true",
     * writes '0'. The id is placed into the statement as a quoted literal.
     */
    public void updateFavorite(String favouriteCheck, int id, DataBaseHelperClass obj) {
        SQLiteDatabase db = obj.getWritableDatabase();
        if (favouriteCheck.equals("1")) {
            db.execSQL("UPDATE " + TABLE_NAME + " SET " + COL_FAV + "= '1' WHERE " + COL_ID + "='" + id + "'");
        } else {
            db.execSQL("UPDATE " + TABLE_NAME + " SET " + COL_FAV + "= '0' WHERE " + COL_ID + "='" + id + "'");
        }
        // Closing here shuts the helper's shared connection. A later getWritableDatabase call on
        // the helper opens it again.
        db.close();
    }
}
