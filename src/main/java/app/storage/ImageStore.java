package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images of one capture session, kept as JPEG files under the app's cache ("ekyc" folder) and
 * named by their role ("front_preview", "rear_preview", "portrait_preview", ...). The upload and
 * the result screens read them back by the same names.
 */
public class ImageStore {
    private static final String TAG = "IDG_ImageStore";
    private static final String FOLDER = "ekyc";

    /** Whether the native card check runs on the front photo. */
    public static boolean enableCard = true;
    /**
     * While false, the next folder() call empties the folder before returning it.
     */
    private static boolean initialized = false;

    /** Start of a capture screen: images of an earlier session are dropped on the next save. */
    public static void initialize() {
        // Cleared before init() so the first path lookup or save of the new session removes the
        // earlier session's files.
        initialized = false;
        init();
    }

    public static void init() {
        enableCard = true;
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        // Any lookup clears the folder, not only a save, so getImage right after initialize()
        // finds nothing.
        if (!initialized) {
            File[] old = dir.listFiles();
            if (old != null) {
                for (File file : old) {
                    // Failed deletes are ignored, and a subfolder that still holds files stays.
                    file.delete();
                }
            }
            initialized = true;
        }
        // Created after the clearing, so the first call of a session leaves an empty folder.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static String getFilePath(Context context, String name, String extension) {
        return new File(folder(context), name + "." + extension).getAbsolutePath();
    }

    public static String getPath(Context context, String name) {
        return getFilePath(context, name, "jpg");
    }

    public static String getImagePath(Context context, String name) {
        return getPath(context, name);
    }

    /** Path of a stored image, or null when none was saved under the name. */
    public static String getImage(Context context, String name) {
        String path = getPath(context, name);
        return new File(path).exists() ? path : null;
    }

    public static String loadImage(Context context, String name) {
        return getImage(context, name);
    }

    /** Saves the bitmap under the name and returns its path ("" when it could not be written). */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        // Compressing a recycled bitmap throws IllegalStateException, so one is refused here with
        // "".
        if (context == null || bitmap == null || bitmap.isRecycled()) return "";
        String path = getPath(context, name);
        // An earlier file under the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            Log.e(TAG, "save " + name, e);
            return "";
        }
    }

    public static void saveImage(Context context, Bitmap bitmap, String name) {
        saveBitmap(context, bitmap, name);
    }
}
