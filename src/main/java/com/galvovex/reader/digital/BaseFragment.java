package com.galvovex.reader.digital;

/**
 * Base of the e-paper fragments: a reader fragment that inflates its own view in onCreateView.
 */
public abstract class BaseFragment extends com.galvovex.reader.base.BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
