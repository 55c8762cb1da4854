package com.galvovex.reader.base;

/**
 * A BaseFragment whose data loads when it is first shown (lazyLoad); TAG names it in the log.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    public static final String TAG = "BaseLazyFragment";
}
