package com.galvovex.reader.common;

import com.galvovex.product.ReaderApplication;

import java.io.File;

/**
 * Folders of the reader tree's files.
 */
public class AppPaths {
    /** Where downloaded splash videos and pictures are kept (in the app's files folder). */
    public static String videoDir = new File(ReaderApplication.getInstance().getFilesDir(), "video").getPath();

    /** The app's folder on external storage (used when writing there is allowed). */
    public static String externalDir = ReaderApplication.getInstance().getExternalFilesDir(null) != null
            ? ReaderApplication.getInstance().getExternalFilesDir(null).getPath()
            : ReaderApplication.getInstance().getFilesDir().getPath();

    /** The app's own files folder. */
    public static File getInternalDir(android.content.Context context) {
        return context.getFilesDir();
    }

    /** Where the news page template is unpacked (the article screen reads FounderReader/localClientTemplate/). */
    public static String getTemplateDir() {
        return new File(ReaderApplication.getInstance().getFilesDir(), "FounderReader").getPath();
    }

    /**
     * Unpacks the newest localTemplate.zip (written to externalDir, the files folder or videoDir)
     * into targetDir. extra, when given, is closed afterwards.
     */
    public static void unzip(android.content.Context context, String targetDir, int flags, java.io.InputStream extra) {
        File zip = null;
        for (File candidate : new File[]{new File(externalDir, "localTemplate.zip"), new File(getInternalDir(context), "localTemplate.zip"), new File(videoDir, "localTemplate.zip")}) {
            if (candidate.exists() && (zip == null || candidate.lastModified() > zip.lastModified())) {
                zip = candidate;
            }
        }
        try {
            if (zip != null) {
                File target = new File(targetDir);
                try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
                    java.util.zip.ZipEntry entry;
                    byte[] buffer = new byte[8192];
                    while ((entry = in.getNextEntry()) != null) {
                        File out = new File(target, entry.getName());
                        if (!out.getCanonicalPath().startsWith(target.getCanonicalPath())) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        out.getParentFile().mkdirs();
                        try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                os.write(buffer, 0, n);
                            }
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            if (extra != null) {
                try {
                    extra.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
