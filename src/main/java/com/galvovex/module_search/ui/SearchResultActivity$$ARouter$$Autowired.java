package com.galvovex.module_search.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The injector that ARouter.inject looks up for SearchResultActivity's @Autowired fields (what
 * ARouter's annotation processor makes, which this build does not run over Kotlin): each field
 * from the route's extra of its name, else left as it is.
 */
public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SearchResultActivity substitute = (SearchResultActivity) target;
    substitute.searchType = substitute.getIntent().getIntExtra("searchType", substitute.searchType);
    substitute.searchKey = substitute.getIntent().getExtras() == null ? substitute.searchKey
        : substitute.getIntent().getExtras().getString("searchKey", substitute.searchKey);
  }
}
