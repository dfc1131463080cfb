/*
 * Downloads the resource at a URL on a background thread into a fixed file name inside an app
 * folder, then reports success or failure on the UI thread. doInBackground takes inputs[0] as the
 * URL, replaces any earlier file and copies the response in 1 KB chunks; onPostExecute hands the
 * Boolean result to the listener given at construction.
 */
package com.brinotia.android.mts.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends AsyncTask<String, Integer, Boolean> {

    // -------------------- PRIVATE FIELDS ----------------------------//
    private String rootPath;
    private String SUB_FILE = "brinotia.pdf";

    // -------------------- INTERFACE ---------------------------------//
    public interface DownloadListener {
        public void onDownloadComplete(Boolean res);
    }

    // -------------------- PRIVATE FIELDS ----------------------------//
    private DownloadListener listener;

    public DownloadFile(Context context, DownloadListener listener) {
        this.listener = listener;
        // The target folder is the directory returned for this context with "/InnoFiles" appended.
        this.rootPath = Utils.getInstalledDir(context) + "/InnoFiles";
    }

    @Override
    protected Boolean doInBackground(String... inputs) {
        try {
            /*
             * Create the download folder if it does not exist yet
             */
            File googleMapsNav = new File(this.rootPath);
            if (!googleMapsNav.exists()) {
                googleMapsNav.mkdir();
            }
            File sdCardFile = new File(googleMapsNav, SUB_FILE);
            // Any earlier download is deleted first, so each run writes into a fresh file.
            if (sdCardFile.exists()) {
                sdCardFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(sdCardFile);
            URL url = new URL(inputs[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int size = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((size = is.read(buffer)) > 0) {
                fos.write(buffer, 0, size);
            }
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void onPostExecute(Boolean res) {
        // With a null listener the result is simply dropped.
        if (listener != null)
            listener.onDownloadComplete(res);
    }
}
