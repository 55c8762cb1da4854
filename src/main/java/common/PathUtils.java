package common;

import com.galvovex.product.ReaderApplication;

/**
 * Folders of the app's files in its external storage.
 */
public class PathUtils {

    /** Where downloaded fonts are kept, ending in a separator. */
    public static String getFontDir() {
        return ReaderApplication.getInstance().externalFilesPath + "/fonts/";
    }
}
