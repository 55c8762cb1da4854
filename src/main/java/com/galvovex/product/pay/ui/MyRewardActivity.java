/*
 * Lists the user's rewards as strings through the MVP base activity. createPresenter supplies the
 * presenter, and initView attaches a vertical linear layout manager and the adapter. initData asks
 * the presenter to load the list, and the presenter is expected to answer through showRewardList,
 * which hands the rows to the adapter.
 */
package com.galvovex.product.pay.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.product.R;
import com.galvovex.product.pay.adapter.MyRewardAdapter;

import contract.MyRewardView;

import java.util.List;

import presenter.MyRewardPresenter;

public class MyRewardActivity  extends BaseMVPActivity<MyRewardPresenter> implements MyRewardView {
    @Bind(R.id.rlMyReward)
    RecyclerView rlMyReward;
    /**
     * Built with the instance, so the RecyclerView and showRewardList always use the same adapter.
     */
    private MyRewardAdapter adapter = new MyRewardAdapter(R.layout.item_myreward);

    @Override
    protected void initData() {
        getPresenter().loadRewardList();
    }

    @Override
    protected void initView() {
        rlMyReward.setLayoutManager(new LinearLayoutManager(this));
        rlMyReward.setAdapter(adapter);
    }

    @Override
    public void showRewardList(List<String> myRewardList) {
        // setNewData replaces the whole list instead of appending to it.
        adapter.setNewData(myRewardList);
    }

    @Override
    public MyRewardPresenter createPresenter() {
        return new MyRewardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myreward;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我的打赏";
    }
}
