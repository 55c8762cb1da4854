package contract;

import newspage.NewsPageCallback;

/**
 * A screen that shows the presenter's messages (showMessage, as a news page hears them).
 */
public interface MessageView extends NewsPageCallback {
}
