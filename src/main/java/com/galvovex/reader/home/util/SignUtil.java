/*
 * Produces hex digests for request signing in two ways: encrypt computes an HMAC-SHA1 keyed with
 * the given key, while sign computes an MD5 over the key and data concatenated. Both encode the
 * text as UTF-8, and both turn each digest byte into two lowercase hex digits. HMAC-SHA1 therefore
 * gives 40 characters and MD5 gives 32.
 */
package com.galvovex.reader.home.util;

import java.security.MessageDigest;

/**
 * Request signatures: the MD5 hex of key + data.
 */
public class SignUtil {
    /**
     * The HMAC-SHA1 of data with key, as hex (the sign of sign-in requests).
     */
    public static String encrypt(String key, String data) throws java.security.GeneralSecurityException {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        // A null or empty key is replaced by a single hyphen because SecretKeySpec rejects an
        // empty key array.
        byte[] keyBytes = (key == null || key.length() == 0 ? "-" : key).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        mac.init(new javax.crypto.spec.SecretKeySpec(keyBytes, "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal((data == null ? "" : data).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            // "%02x" keeps leading zeros, so the byte 0x0a becomes "0a" rather than "a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String sign(String key, String data) throws java.security.GeneralSecurityException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null key or data count as empty strings, so sign(null, "x") equals sign("", "x").
            byte[] digest = md.digest(((key == null ? "" : key) + (data == null ? "" : data)).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or encoding, yields an empty string instead
            // of an exception.
            return "";
        }
    }
}
