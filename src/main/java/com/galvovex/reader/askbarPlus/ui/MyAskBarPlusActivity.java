package com.galvovex.reader.askbarPlus.ui;

import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;

/**
 * The member's own ask-bar questions: the service page of the "url" extra, titled "columnName",
 * shown as HomeServiceWebViewActivity shows its pages.
 */
public class MyAskBarPlusActivity extends HomeServiceWebViewActivity {
}
