package views;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A self-media account's dynamic list (presenters.SelfMediaDynamicPresenter): the first page
 * (onDataRefreshed), a further page (onDataLoaded) and the page index paging continues from.
 */
public interface SelfMediaDynamicView {
    void setPageIndex(int pageIndex);

    void onDataLoaded(ArrayList<HashMap<String, String>> list);

    void onDataRefreshed(ArrayList<HashMap<String, String>> list);

    void scrollToTop();
}
