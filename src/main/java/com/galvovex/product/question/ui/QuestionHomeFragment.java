/*
 * Hosts the question list in its container and creates it only when the fragment first becomes
 * visible.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;

import base.AppBaseFragment;

import java.util.ArrayList;

public class QuestionHomeFragment extends AppBaseFragment {
    private FragmentManager fragmentManager;
    @Bind(R.id.question_home_container)
    FrameLayout container;

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onFirstUserVisible() {
        fragmentManager = obtainFragmentManager();
        // The arguments carry a "tagList" of titles but no "type" or "isMyFollow", so the list
        // fragment runs in its general mode and loads the category types itself.
        Fragment fragment = new QuestionColumnListFragment();
        Bundle arg = new Bundle();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("生活");
        titles.add("娱乐");
        titles.add("国际");
        titles.add("游戏");
        titles.add("奥运");
        titles.add("时事");
        titles.add("军事");
        titles.add("文艺");
        arg.putSerializable("tagList", titles);
        fragment.setArguments(arg);
        // Using replace instead of add keeps a single list fragment in the container even if this
        // runs again.
        fragmentManager.beginTransaction().replace(R.id.question_home_container, fragment).commit();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.question_home;
    }

    @Override
    protected void getBundleExtras(Bundle args) {

    }
}
