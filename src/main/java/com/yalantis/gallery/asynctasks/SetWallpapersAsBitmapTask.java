/*
 * Sets the device wallpaper on a background thread from either a local file path or an http(s)
 * URL. A local file is streamed straight into WallpaperManager. A URL is downloaded through
 * Picasso; then App.shouldUseChooser() decides between two paths. One saves a PNG copy and opens
 * an ACTION_ATTACH_DATA chooser. The other calls App.handleDirectWallpaper and sets the bitmap
 * directly. failed is set only for an IOException, and notifySaved reports the outcome on the UI
 * thread with a sticky SaveCompletedEvent and a toast.
 */
package com.yalantis.gallery.asynctasks;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.yalantis.gallery.App;
import com.yalantis.gallery.R;
import com.yalantis.gallery.events.local.SaveCompletedEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetWallpapersAsBitmapTask extends AsyncTask<Void, Void, Void> {

    private String url;
    private Bitmap bitmap;
    private String filePath;
    private boolean failed;
    private Context context;
    private WallpaperManager wallpaperManager;

    public SetWallpapersAsBitmapTask(Context context, String url) {
        this.url = url;
        this.context = context;
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    protected Void applyWallpaper(Void... params) {
        try {
            if (!url.startsWith("http")) {
                FileInputStream fileInputStream = new FileInputStream(new File(url));
                try {
                    wallpaperManager.setStream(fileInputStream);
                } finally {
                    // Closing in finally releases the file even when setStream throws.
                    fileInputStream.close();
                }
            } else {
                bitmap = Picasso.with(context).load(url).get();
                if (App.shouldUseChooser()) {
                    // save a local copy and let the user pick the app that sets it
                    url = saveBitmapToFile(bitmap);
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                    intent.setDataAndType(Uri.fromFile(new File(url)), mimeType);
                    intent.putExtra("mimeType", mimeType);
                    // Lets the app the user picks read the file behind the Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, "Set as"));
                } else {
                    App.handleDirectWallpaper(context);
                    wallpaperManager.setBitmap(bitmap);
                }
            }
        } catch (IOException e) {
            failed = true;
        }
        return null;
    }

    protected void notifySaved(Void v) {
        super.onPostExecute(v);
        // In the chooser branch, success means only that the copy was saved and the chooser was
        // started, not that a wallpaper was applied.
        EventBus.getDefault().postSticky(new SaveCompletedEvent(!failed));
        if (failed) {
            return;
        }
        Toast.makeText(context, R.string.txt_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyWallpaper(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifySaved(aVoid);
    }

    private String saveBitmapToFile(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The file is named after the current millisecond clock, as in SavePathToFileAsync: a
        // value of 1234 gives 1234.png.
        filePath = Environment.getExternalStorageDirectory()
                + File.separator
                + "DCIM/MyDay Gallery/"
                + System.currentTimeMillis()
                + ".png";
        File file = new File(filePath);

        file.mkdirs();
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes.toByteArray());
        } finally {
            out.close();
        }

        return file.getAbsolutePath();
    }

}
