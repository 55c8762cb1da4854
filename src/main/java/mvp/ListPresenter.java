package mvp;

/**
 * The presenter of a list screen: start loads the first page.
 */
public interface ListPresenter {
    void start();
}
