package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the app under a base directory.
 */
public class FileHelper {

    /** Makes the missing directories of the path; the file itself is not created. */
    public static final int DEFAULT_MODE = 0;

    /**
     * The file baseDir/subDir/fileName. Returns null when the directories cannot be made.
     */
    public static File getFile(String baseDir, String subDir, String fileName, int mode) {
        if (baseDir == null || fileName == null) {
            return null;
        }
        File dir = subDir == null ? new File(baseDir) : new File(baseDir, subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
