package event;

/**
 * Asks for a cache to be cleared. Type 1 is the image disk cache and the offline downloads.
 */
public class CacheEvent {
    public int type;
    public String message;

    public CacheEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
