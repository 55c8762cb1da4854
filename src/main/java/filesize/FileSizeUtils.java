package filesize;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of folders on disk and their display text.
 */
public class FileSizeUtils {

    /** Bytes held by the files under folder, 0 when it does not exist. */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return folder != null && folder.isFile() ? folder.length() : 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /** e.g. 0 gives "0.0B", 1536 gives "1.5KB", 3 * 1024 * 1024 gives "3.0MB". */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
