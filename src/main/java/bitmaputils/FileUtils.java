package bitmaputils;

import android.graphics.Bitmap;

import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures as JPEG files in the app's cache folder "photos".
 */
public class FileUtils {

    /** The path of the saved file, or null when it could not be written. */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(ReaderApplication.getInstance().getCacheDir(), "photos");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
