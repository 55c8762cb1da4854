package presenters;

/**
 * Loads what a detail screen shows.
 */
public interface DetailPresenter {
    void start();
}
