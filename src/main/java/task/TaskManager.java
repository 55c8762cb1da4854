package task;

import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.ReaderApplication;

/**
 * Gives the framework module what it needs of the app: the signed-in account, the server address,
 * the typeface (through appData) and the task submitter. ReaderApplication sets appData in onCreate.
 */
public class TaskManager {
    public static TaskManager instance = new TaskManager();

    public static ReaderApplication appData;

    private TaskSubmitUtil taskSubmitter;

    public synchronized TaskSubmitUtil getTaskSubmitter() {
        if (taskSubmitter == null) {
            taskSubmitter = new TaskSubmitUtil();
        }
        return taskSubmitter;
    }

    /** The task submitter, for the Kotlin screens that ask for it statically. */
    public static TaskSubmitUtil getTaskSubmitUtil() {
        return instance.getTaskSubmitter();
    }

    /** The signed-in account, or null when nobody is signed in or the app is not created yet. */
    public static Account getAccount() {
        return appData == null ? null : appData.getAccount();
    }

    /** The app's server address, ending in "/", e.g. http://127.0.0.1:8089/api/. */
    public static String getBaseUrl() {
        return appData == null ? null : appData.baseAddress;
    }

    /** The ad service's address from the config. */
    private String advsUrl;

    public void setAdvsUrl(String advsUrl) {
        this.advsUrl = advsUrl;
    }
}
