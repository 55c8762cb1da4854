package com.galvovex.product.memberCenter.ui;

import android.graphics.Typeface;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

/**
 * Addresses and state the member screens share: the app's API address (string resource
 * app_global_address), the site root it lies under, the upload address, the last known location
 * and the chosen article font.
 */
public class AppData {
    public static String apiUrl = ReaderApplication.getInstance().getString(R.string.app_global_address);
    public static String baseUrl = apiUrl.replaceAll("/api/?$", "");
    public static String uploadUrl = apiUrl + "upload";
    public static String deviceId = ReaderApplication.getInstance().getAppDeviceId();
    public static boolean loggedIn;
    /** No location service runs: longitude and latitude stay 0 and the address empty. */
    public static LocationInfo locationInfo = new LocationInfo();

    public static class LocationInfo {
        private double longitude;
        private double latitude;
        private String address = "";

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getAddress() {
            return address;
        }
    }

    /** Switches the app's typeface to the font file fileName, remembering its display name. */
    public static void setFont(String fileName, String name) {
        ReaderApplication.getInstance().changeFont(fileName, name);
    }

    public static Typeface getFont() {
        return ReaderApplication.getInstance().getTypeface();
    }
}
