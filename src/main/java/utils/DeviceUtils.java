package utils;

import android.provider.Settings;
import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device checks and the request signature of the app.
 */
public class DeviceUtils {

    /** WebSettings.setMediaPlaybackRequiresUserGesture exists from API 17 on. */
    public static boolean supportsMediaPlaybackGesture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Signature sent with signed requests: the lower-case hex MD5 of the text (UTF-8), e.g. of
     * "{eType=启动, member=42, time=123}".
     */
    public static String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's device id, as ReaderApplication stores it once the terms are accepted ("" before). */
    public static String getDeviceId(android.content.Context context) {
        return context.getSharedPreferences("device", android.content.Context.MODE_PRIVATE).getString("SP_DEVICES_ID", "");
    }

    /** The region of the device's locale, e.g. "CN" ("" when it has none). */
    public static String getRegionCode(android.content.Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** Same as getDeviceId: the token a column follow is sent with (subscribeCols' device). */
    public static String getSessionToken(android.content.Context context) {
        return getDeviceId(context);
    }

    /** Same as getDeviceId, under the column search screens' name. */
    public static String getDeviceCode(android.content.Context context) {
        return getDeviceId(context);
    }

    /** Same as supportsMediaPlaybackGesture. */
    public static boolean supportsMediaPlaybackGestureSetting() {
        return supportsMediaPlaybackGesture();
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The text, or "" for null. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A user name as shown: "" for null, with \\uXXXX escapes (as some names are stored) turned
     * into their characters, e.g. "\\u5f20\\u4e09:" gives "张三:".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (RuntimeException e) {
                    // not an escape: kept as it is
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String formatName(String name) {
        return formatText(name);
    }

    public static String formatUserName(String name) {
        return formatText(name);
    }

    public static String encode(String text) {
        return formatText(text);
    }

    /** 6 to 20 letters and digits. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** A phone number of the area: 00853 (Macau) 8 digits from 6, 00852 (Hong Kong) 8 digits,
     *  0086 (mainland) 11 digits from 1, 00886 (Taiwan) 9 or 10 digits, elsewhere 5 to 15 digits. */
    public static boolean isValidPhone(String areaCode, String phone) {
        if (phone == null) {
            return false;
        }
        switch (areaCode == null ? "" : areaCode) {
            case "00853":
                return phone.matches("6\\d{7}");
            case "00852":
                return phone.matches("\\d{8}");
            case "0086":
                return phone.matches("1\\d{10}");
            case "00886":
                return phone.matches("\\d{9,10}");
            default:
                return phone.matches("\\d{5,15}");
        }
    }

    /** 5 to 15 digits, of any area. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("\\d{5,15}");
    }

    /** e.g. "a.b@example.com". */
    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A mobile number: 8 digits (Macau, Hong Kong) or 11 digits from 1 (mainland). */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("\\d{8}|1\\d{10}");
    }
}
