package events;

/**
 * Tells a list to redraw from its data. Code 1 is the font list.
 */
public class NotifyEvent {
    public int code;
    public String message;

    public NotifyEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
