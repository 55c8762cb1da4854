/*
 * Keeps the search history as a string list in PreferenceHelper and asks the news service for hot
 * words and result pages, handing each outcome to whichever screen is attached. Each history
 * change reads the whole stored list into a fresh copy, edits it and writes it back, so the stored
 * list is the only state the calls share. The attached screen's type decides what reaches it: the
 * search page gets history and hot words, the results page gets result pages, and other views get
 * only the loading status and failure toasts.
 */
package search;

import com.alibaba.fastjson.JSON;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.module_search.bean.SearchBeanResponse;
import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.module_search.ui.SearchResultActivity;
import com.galvovex.product.ReaderApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import mvp.BasePresenter;
import mvp.BaseView;
import net.HttpService;
import storage.PreferenceHelper;

/**
 * The search screens' presenter: the search history kept on the device under "searchHistoryList"
 * (newest first, as HotSearchActivity keeps it), the hot search words and the results of the news
 * service (search?key=&page=&type=, type being the results screen's tab), handed to the screen.
 */
public class SearchPresenter extends BasePresenter<BaseView> {
    private static final String HISTORY_KEY = "searchHistoryList";

    /**
     * Looked up through the application instance on every call, so the presenter holds no context
     * of its own.
     */
    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(BaseApp.instance);
    }

    /**
     * Returns a mutable copy that callers edit and write back whole; a key never written, or one
     * holding a stored null, gives an empty list rather than null.
     */
    private static ArrayList<String> history() {
        List<String> stored = prefs().getStringList(HISTORY_KEY);
        return stored == null ? new ArrayList<String>() : new ArrayList<>(stored);
    }

    public void loadHistory() {
        if (getView() instanceof NewsSearchActivity) {
            ((NewsSearchActivity) getView()).showHistory(history());
        }
    }

    /**
     * Moves key to the front: remove drops the earlier copy, then add(0) puts it first, so
     * searching "a" with history [b, a] stores [a, b]. Null or blank keys are ignored.
     */
    public void saveHistory(String key) {
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        ArrayList<String> list = history();
        list.remove(key);
        list.add(0, key);
        prefs().putStringList(HISTORY_KEY, list);
    }

    public void recordKeyword(String key) {
        saveHistory(key);
    }

    /**
     * Removes the first entry equal to key and writes the list back even when nothing matched.
     */
    public void deleteHistory(String key) {
        ArrayList<String> list = history();
        list.remove(key);
        prefs().putStringList(HISTORY_KEY, list);
    }

    /**
     * Stores an empty list rather than removing the key; history() reads an empty list either way.
     */
    public void clearHistory() {
        prefs().putStringList(HISTORY_KEY, new ArrayList<String>());
    }

    /**
     * The raw reply is handed to the search page parsed as one JSON object; failures reach any
     * attached view as a toast.
     */
    public void loadHotWords() {
        HttpService.getInstance().get(ReaderApplication.getInstance().apiAddress + "getHotWords", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (getView() instanceof NewsSearchActivity) {
                    ((NewsSearchActivity) getView()).showHotWords(JSON.parseObject(result));
                }
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    getView().showToast(error);
                }
            }
        });
    }

    /**
     * isLoadMore is only passed through so the results screen can tell a further page from the
     * first. The key is URL-encoded as UTF-8, so "a b" is sent as key=a+b; UTF-8 is always
     * supported in Java, and if encoding did fail no request would be made.
     */
    public void search(final boolean isLoadMore, String key, int page, int type) {
        String url;
        try {
            url = ReaderApplication.getInstance().apiAddress + "search?key=" + URLEncoder.encode(key, "UTF-8") + "&page=" + page + "&type=" + type;
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // The loading status is shown with an empty message before the request goes out.
        if (getView() != null) {
            getView().showStatus("");
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (getView() instanceof SearchResultActivity) {
                    getView().hideLoading();
                    // Rows come from the reply's list array; a null result becomes an empty list,
                    // so the screen gets a list either way.
                    List<SearchBeanResponse> list = SearchBeanResponse.arraySearchBeanResponseFromData(result, "list");
                    ((SearchResultActivity) getView()).showResults(isLoadMore, list != null ? list : new ArrayList<SearchBeanResponse>());
                }
            }

            @Override
            public void onFail(String error) {
                // On failure any attached view drops the loading status and shows the error as a
                // toast.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error);
                }
            }
        });
    }
}
