package util;

import utils.DeviceUtils;

/**
 * The form in which passwords are sent to the member service: the MD5 hex of the text.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return DeviceUtils.sign(password);
    }
}
