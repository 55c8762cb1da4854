package account;

import com.galvovex.lib_framework.bean.Account;

/**
 * The signed-in account for the Kotlin screens that ask for it statically; task.TaskManager
 * holds it.
 */
public class TaskManager {
    public static Account getAccount() {
        return task.TaskManager.instance.getAccount();
    }
}
