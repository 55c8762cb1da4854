package utils;

import android.content.Context;

/**
 * Checks of what a user typed into a contact field: a phone number or an email address.
 */
public class CheckUtils {

    public static boolean isPhoneNumber(String text) {
        return DeviceUtils.isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return DeviceUtils.isPhoneNumber(text);
    }

    /** e.g. "a.b@example.com". */
    public static boolean isEmail(String text) {
        return DeviceUtils.isEmail(text);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
