package account;

import com.galvovex.product.ReaderApplication;

/**
 * Addresses of the signed-in member's account on the app's server.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Where a member's new head image is uploaded; the reply is an Account whose msg is its URL. */
    public String getUploadHeadUrl(String userId) {
        return ReaderApplication.getInstance().apiAddress + "uploadHead?userID=" + userId;
    }
}
