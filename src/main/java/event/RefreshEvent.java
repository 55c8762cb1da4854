package event;

/**
 * Asks open screens to refresh. Type 2 is a change of the article typeface; message then holds
 * the font's name.
 */
public class RefreshEvent {
    public int type;
    public String message;

    public RefreshEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
