/*
 * Creates and versions the SQLite database named "gallery" at schema version 1, with a categories
 * table and a pictures table. onCreate builds both tables when the database is first opened.
 */
package com.yalantis.gallery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GalleryDbHelper extends SQLiteOpenHelper {

    private Context context;

    public GalleryDbHelper(Context context) {
        super(context, "gallery", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createBgCategoriesTable(db);
        createAmazonPicturesTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 or 2 to version 3 acts: it drops and recreates both
        // tables, discarding all cached rows. Any other pair leaves the schema unchanged.
        if ((oldVersion == 1 || oldVersion == 2) && newVersion == 3) {
            db.execSQL("drop table BGCategories");
            db.execSQL("drop table AmazonPictures");
            createBgCategoriesTable(db);
            createAmazonPicturesTable(db);
        }
    }

    private void createAmazonPicturesTable(SQLiteDatabase db) {
        // With ON CONFLICT REPLACE, inserting a second row with the same big_image deletes the
        // earlier row and stores the new one with a fresh _id.
        db.execSQL("CREATE TABLE AmazonPictures ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "big_image TEXT, "
                + "preview_image TEXT, "
                + "category_name TEXT, "
                + "UNIQUE(big_image) ON CONFLICT REPLACE); ");
    }

    private void createBgCategoriesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BGCategories ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "category TEXT, "
                + "category_date TEXT, "
                + "UNIQUE(category) ON CONFLICT REPLACE); ");
    }

}
