package setup;

import com.galvovex.product.ReaderApplication;

import java.io.File;

/**
 * Prepares the app's folders at start: the fonts folder in its external files, where downloaded
 * fonts are saved and read from (common.PathUtils.getFontDir()).
 */
public class SetupManager {

    public static void init(ReaderApplication app) {
        new File(app.externalFilesPath, "fonts").mkdirs();
    }
}
