/*
 * Media-scanner client that SavePathToFileAsync passes to MediaScannerConnection.scanFile; it
 * keeps a reference to the task that started the scan.
 */
package com.yalantis.gallery.asynctasks;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    final SavePathToFileAsync task;

    MediaScanListener(SavePathToFileAsync task) {
        this.task = task;
    }

    @Override
    public void onMediaScannerConnected() {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
