package api;

import com.galvovex.product.ReaderApplication;

import callback.RequestCallback;
import net.HttpService;

/**
 * Reads the app's configuration from the server for one app id.
 */
public class ConfigService {
    private static final ConfigService INSTANCE = new ConfigService();

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public void loadConfig(String appId, RequestCallback<String> callback) {
        HttpService.getInstance().get(ReaderApplication.getInstance().apiAddress + "getConfig?appID=" + appId, callback);
    }
}
