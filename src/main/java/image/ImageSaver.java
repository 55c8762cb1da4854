package image;

import android.graphics.Bitmap;

import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves pictures as JPEG files in the app's picture folder.
 */
public class ImageSaver {

    /** The saved file's path, or null when the picture is null or cannot be written. */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(ReaderApplication.getInstance().getExternalFilesDir(null), "pictures");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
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
