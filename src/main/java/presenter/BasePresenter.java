package presenter;

import java.util.List;

import presenters.ListPresenter;
import views.ListDataView;

/**
 * Pages of a list for a ListDataView: loadPage(n) fetches page n (from 0) and hands its items to
 * deliver, which shows the first page or appends the next ones.
 */
public abstract class BasePresenter implements ListPresenter {
    public static final int PAGE_SIZE = 20;
    protected final ListDataView view;
    /** The pages shown so far. */
    protected int pages = 0;

    protected BasePresenter(ListDataView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showProgress();
        pages = 0;
        loadPage(0);
    }

    @Override
    public void loadNextPage() {
        loadPage(pages);
    }

    @Override
    public void refresh() {
        pages = 0;
        loadPage(0);
    }

    protected abstract void loadPage(int page);

    /** Page page's items (none on failure). */
    protected void deliver(int page, List items) {
        view.hideProgress();
        pages = page + 1;
        if (page == 0) {
            view.showData(items);
        } else {
            view.appendData(items);
        }
    }
}
