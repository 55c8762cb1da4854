package com.galvovex.reader.common.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * The live reports the reader asked to be reminded of, while the app runs (ReminderManager2 sets
 * and keeps the alarms themselves).
 */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();
    private final List<ReminderBean> reminders = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(ReminderBean bean) {
        remove(bean);
        reminders.add(bean);
    }

    public synchronized void remove(ReminderBean bean) {
        for (int i = reminders.size() - 1; i >= 0; i--) {
            if (reminders.get(i).getFileID() == bean.getFileID()) {
                reminders.remove(i);
            }
        }
    }
}
