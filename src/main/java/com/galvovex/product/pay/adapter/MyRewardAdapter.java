/*
 * Adapts a list of strings to rows of the given layout through BaseQuickAdapter; convert leaves
 * each row's views as inflated.
 */
package com.galvovex.product.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyRewardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyRewardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
