package events;

/**
 * Asks the news list to lay itself out again from the top.
 */
public class NewsTopEvent {
}
