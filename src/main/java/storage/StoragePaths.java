package storage;

import com.galvovex.product.ReaderApplication;

import java.io.File;

/**
 * Folders of the app's files.
 */
public class StoragePaths {

    /** The app's cache folder, ending in a separator. */
    public static String getCacheDir() {
        return ReaderApplication.getInstance().getCacheDir().getPath() + File.separator;
    }
}
