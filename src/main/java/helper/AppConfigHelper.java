package helper;

import android.content.Context;

/**
 * The app's settings helper, made once by the Application for the screens that read it.
 */
public class AppConfigHelper {
    private final Context context;

    public AppConfigHelper(Context context) {
        this.context = context;
    }

    private String signNonce = "";
    private String signTime = "";

    /**
     * A fresh signature for the pages' signed calls: the lower-case MD5 of a new nonce and the
     * time (milliseconds), which getSignNonce and getSignTime then give.
     */
    public synchronized String getSignKey() {
        signNonce = java.util.UUID.randomUUID().toString().replace("-", "");
        signTime = String.valueOf(System.currentTimeMillis());
        return utils.DeviceUtils.sign(signNonce + signTime);
    }

    public synchronized String getSignNonce() {
        return signNonce;
    }

    public synchronized String getSignTime() {
        return signTime;
    }

    /** The device's last known position from the network provider, or null without one or without permission. */
    private android.location.Location lastLocation() {
        try {
            android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager == null ? null : manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The latitude of the device's last known position, 0 when none is known. */
    public double getLatitude() {
        android.location.Location location = lastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    /** The longitude of the device's last known position, 0 when none is known. */
    public double getLongitude() {
        android.location.Location location = lastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /** The city of the reader's location, as last stored under "locationCity" ("" when none). */
    public String getCity() {
        return context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("locationCity", "");
    }

    /** The district of the reader's location, as last stored under "locationDistrict" ("" when none). */
    public String getDistrict() {
        return context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("locationDistrict", "");
    }

    /** The reader's location as text: city and district ("" when none is stored). */
    public String getAddress() {
        return getCity() + getDistrict();
    }
}
