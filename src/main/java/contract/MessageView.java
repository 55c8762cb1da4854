package contract;

/**
 * A screen that shows the presenter's messages.
 */
public interface MessageView {
    void showMessage(String msg);
}
