/*
 * Persists one device id as UTF-8 text in a file under the app's files directory. generate makes a
 * 32-character hex id from a random UUID without its hyphens and saves it, and load reads it back.
 */
package helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Keeps the device id in a file of the app's own storage. load answers "" when none is stored;
 * generate makes a new id and stores it.
 */
public class DeviceIdStorage {
    private static final String FILE_NAME = "device_id";

    public static String load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            // One read of the whole file; only the bytes it returned are decoded, and surrounding
            // whitespace is trimmed.
            int read = in.read(bytes);
            return read <= 0 ? "" : new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void save(String deviceId, Context context) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            out.write(deviceId.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Write failures are only logged, so generate still returns its id even when the id
            // was not stored.
            e.printStackTrace();
        }
    }

    public static String generate(Context context) {
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        save(deviceId, context);
        return deviceId;
    }
}
