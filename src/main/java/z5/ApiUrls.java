package z5;

import com.galvovex.product.ReaderApplication;

/**
 * Addresses of the member service on the app's server.
 */
public class ApiUrls {
    private static final ApiUrls INSTANCE = new ApiUrls();

    public static ApiUrls getInstance() {
        return INSTANCE;
    }

    /** Where an account is cancelled (POST uid, siteid). */
    public String getCancelAccountUrl() {
        return ReaderApplication.getInstance().apiAddress + "cancelAccount";
    }
}
