/*
 * Local SQLite store for categories and background images, using the writable database that
 * GalleryDbHelper opens in the constructor. saveCategory and saveBackground each insert one row.
 * Both tables declare UNIQUE with ON CONFLICT REPLACE, so saving an existing category name or big
 * image replaces the old row instead of failing. getCategories and getBackgroundsByCategory read
 * the rows back into model objects.
 */
package com.yalantis.gallery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.model.Category;

import java.util.ArrayList;

public class GalleryDao {

    private Context context;
    private SQLiteDatabase database;

    public GalleryDao(Context context) {
        this.context = context;
        // Opening the database runs GalleryDbHelper.onCreate the first time, so both tables exist
        // before any query.
        database = new GalleryDbHelper(context).getWritableDatabase();
    }

    public void saveBackground(Background background) {
        insertBackground(background);
    }

    public void saveCategory(Category category) {
        insertCategory(category);
    }

    private long insertBackground(Background background) {
        ContentValues values = new ContentValues();
        // getPath is stored in big_image and getFullUrl in preview_image; getBackgroundsByCategory
        // passes them back to the Background constructor in that order.
        values.put("big_image", background.getPath());
        values.put("preview_image", background.getFullUrl());
        values.put("category_name", background.getCategoryName());
        // insert returns the new row id, or -1 when the insert fails.
        return database.insert("AmazonPictures", null, values);
    }

    private long insertCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("category", category.getName());
        return database.insert("BGCategories", null, values);
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<Category>();
        final Cursor cursor = database.query("BGCategories", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String category = cursor.getString(cursor.getColumnIndex("category"));
                // Only the name is stored, so each Category is rebuilt with null for its other two
                // values.
                categories.add(new Category(category, null, null));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

    public ArrayList<Background> getBackgroundsByCategory(String category) {
        ArrayList<Background> backgrounds = new ArrayList<Background>();
        // the category is bound as a query argument instead of being concatenated into the SQL
        final Cursor cursor = database.rawQuery(buildBackgroundQuery(), new String[]{String.valueOf(category)});
        long id;
        String bigImage;
        String previewImage;
        String categoryName;
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
                bigImage = cursor.getString(cursor.getColumnIndex("big_image"));
                previewImage = cursor.getString(cursor.getColumnIndex("preview_image"));
                categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                backgrounds.add(new Background(id, bigImage, previewImage, categoryName));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return backgrounds;
    }

    private String buildBackgroundQuery() {
        return "SELECT*FROM AmazonPictures WHERE category_name = ?";
    }

}
