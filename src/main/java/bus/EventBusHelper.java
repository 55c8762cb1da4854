package bus;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the app's default event bus once, before any screen registers on it.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    private EventBus eventBus;

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        eventBus = EventBus.getDefault();
    }
}
