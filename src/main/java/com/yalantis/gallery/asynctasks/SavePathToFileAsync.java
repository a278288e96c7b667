/*
 * Downloads an image by URL on a background thread and writes it as a PNG under the DCIM folder of
 * external storage. doInBackground calls fetchBitmap, which blocks on Picasso and marks a failure
 * only for an IOException; saveBitmapToFile stores the chosen path in filePath. onPostExecute then
 * calls notifySaved on the UI thread, which posts a sticky SaveCompletedEvent and, on success,
 * asks the media scanner to index the file and shows a toast.
 */
package com.yalantis.gallery.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.yalantis.gallery.R;
import com.yalantis.gallery.events.local.SaveCompletedEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePathToFileAsync extends AsyncTask<Void, Void, Void> {

    private String url;
    private Bitmap bitmap;
    private String filePath;
    private boolean failed;
    private Context context;

    public SavePathToFileAsync(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    /**
     * Picasso's get() loads synchronously, so this must stay on the worker thread that
     * doInBackground provides.
     */
    protected Void fetchBitmap(Void... params) {
        try {
            bitmap = Picasso.with(context).load(url).get();
            saveBitmapToFile(bitmap);
        } catch (IOException e) {
            failed = true;
        }
        return null;
    }

    private String saveBitmapToFile(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The file is named after the current millisecond clock: a clock value of 1234 gives
        // 1234.png in that folder.
        filePath = Environment.getExternalStorageDirectory()
                + File.separator
                + "DCIM/MyDay Gallery/"
                + System.currentTimeMillis()
                + ".png";
        File file = new File(filePath);

        // creates the parent folders; the leaf directory made here is removed again below
        file.mkdirs();
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        // The finally block closes the stream even when write throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes.toByteArray());
        } finally {
            out.close();
        }

        return file.getAbsolutePath();
    }

    protected void notifySaved(Void v) {
        super.onPostExecute(v);
        // The event is posted for both outcomes and carries true only when no IOException was
        // caught.
        EventBus.getDefault().postSticky(new SaveCompletedEvent(!failed));
        if (failed) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScanListener(this));
        Toast.makeText(context, R.string.txt_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchBitmap(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifySaved(aVoid);
    }

}
