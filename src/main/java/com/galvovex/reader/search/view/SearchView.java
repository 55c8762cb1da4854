package com.galvovex.reader.search.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search screen as its presenter sees it.
 */
public interface SearchView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);

    /**
     * A page of results (each a map of the list item's fields) and whether more follow.
     */
    void loadSearchData(ArrayList<HashMap<String, String>> searchResult, boolean isHashMore);
}
