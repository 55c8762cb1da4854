package com.galvovex.product.home.ui.newsFragments;

/**
 * A page of the column bar that is told when the user swipes to it and away from it.
 */
public interface PagerChildFragment {
    void onEnterPage();

    void onLeavePage();
}
