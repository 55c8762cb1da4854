package presenters;

/**
 * A list screen's presenter: start loads the first page, loadNextPage the page after the last one
 * shown, refresh the first page again.
 */
public interface ListPresenter {
    void start();

    void loadNextPage();

    void refresh();
}
