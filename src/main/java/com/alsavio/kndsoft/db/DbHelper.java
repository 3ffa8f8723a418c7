/*
 * Manages a single SQLite table of favourite image URLs, each row keyed by an auto-incremented id.
 * The framework creates the table on first open through onCreate; callers add URLs with insertUrl,
 * read them all as strings with SelectAllUrls, and remove one by its id with DeleteURL.
 * ImageDialog checks the list for an existing URL before inserting, because the table has no
 * uniqueness rule on the URL column.
 */
package com.alsavio.kndsoft.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "KndSoftDb.db";
    /**
     * Raising this number makes the framework call onUpgrade on the next open.
     */
    public static final int VERSION =1;

    public DbHelper(Context context){
        super(context,DATABASE_NAME,null,VERSION);
    }

    public static final String FAVOURITES_TABLE_NAME = "Favourites";
    public static final String FAVOURITES_COLUMN_ID = "favourite_id";
    public static final String FAVOURITES_COLUMN_URL = "favourite_url";

    public final String CREATE_FAVOURITES_TABLE = "create table Favourites(favourite_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , favourite_url TEXT )";
    public final String SELECT_FROM_FAVOURITES_TABLE = "select * from Favourites";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVOURITES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, so every stored favourite is gone after a version change.
        db.execSQL("DROP TABLE IF EXISTS Favourites");
        onCreate(db);
    }

    public boolean insertUrl  (String Url )
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("favourite_url", Url);
        db.insert("Favourites", null, contentValues);
        // The result of insert is not inspected, so this method returns true whatever the insert
        // did.
        return true;
    }

    public ArrayList<String> SelectAllUrls()
    {
        ArrayList<String> URLS = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from "+FAVOURITES_TABLE_NAME, null );
        // On an empty table moveToFirst leaves the cursor after the last row, the loop body never
        // runs, and an empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            URLS.add(res.getString(res.getColumnIndex(FAVOURITES_COLUMN_URL)));
            res.moveToNext();
        }
        res.close();
        // Closes the database it opened, so callers can't keep using a handle obtained here.
        db.close();
        return URLS;
    }

    public Integer DeleteURL(Integer id)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of deleted rows; because the id is the primary key this is 1 when the
        // id exists and 0 otherwise.
        return db.delete("Favourites", FAVOURITES_COLUMN_ID + " = ? ", new String[] { Integer.toString(id) });
    }
}
