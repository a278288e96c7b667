/*
 * Full-screen view of one wallpaper. The launching intent supplies the image location under "path"
 * and the title under "category", and Picasso loads the image behind a placeholder. The save and
 * set-wallpaper buttons each start a new background task with that same path, with the activity as
 * its context.
 */
package com.yalantis.gallery.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yalantis.gallery.R;
import com.yalantis.gallery.asynctasks.SavePathToFileAsync;
import com.yalantis.gallery.asynctasks.SetWallpapersAsBitmapTask;

/**
 * Shows one wallpaper full screen, with buttons to save it or set it as the wallpaper.
 */
public class FullScreenActivity extends Activity {

    /**
     * Read once in onCreate and captured by both click handlers, so every tap works on the image
     * that is shown.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        path = getIntent().getStringExtra("path");
        setTitle(getIntent().getStringExtra("category"));

        ImageView image = (ImageView) findViewById(R.id.image_full);
        Picasso.with(this).load(path).placeholder(R.drawable.placeholder).into(image);

        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SavePathToFileAsync(FullScreenActivity.this, path).execute();
            }
        });
        findViewById(R.id.button_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SetWallpapersAsBitmapTask(FullScreenActivity.this, path).execute();
            }
        });
    }
}
