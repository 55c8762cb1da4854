/*
 * Hosts a QuestionColumnListFragment for one question category and shows that category's name as
 * the title. readArguments stores the extras, and initData, which must run after it, reads the
 * "type" category from them.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.question.bean.QuestionTypeBean;

public class QuestionColumnListActivity extends BaseActivity {
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    private QuestionTypeBean questionType;
    private Bundle extras = null;
    private FragmentManager fragmentManager;

    @Override
    protected void readArguments(Bundle args) {
        this.extras = args;
    }

    @Override
    protected void initData() {
        this.questionType = (QuestionTypeBean) extras.getSerializable("type");
        fragmentManager = getSupportFragmentManager();
        // Overwrites the title view with the category name. A missing "type" extra leaves
        // questionType null, and this call then throws.
        setTitleText(questionType.getCatName());
        addQuestionFragment();
    }

    private void addQuestionFragment() {
        // A fragment already in the container, as after the activity is recreated, is kept, so no
        // second list is added on top of it.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            fragment = new QuestionColumnListFragment();
            Bundle arg = new Bundle();
            arg.putSerializable("type", questionType);
            fragment.setArguments(arg);
            fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
        }
    }

    private void setTitleText(String text) {
        tvHomeTitle.setText(text);
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;
    }
}
