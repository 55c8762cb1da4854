/*
 * Shows a two-tab screen. A tab click marks that tab's TextView as selected and requests page "0"
 * of its list. The matching view callback then puts a new fragment, carrying that page in its
 * arguments, into the content frame. Two presenters are built over this same activity, one seeing
 * it as the follow view and one as the discuss view, so each reply reaches its own callback. The
 * tabs' selected flags are the only record of which tab is current. Both presenters are detached
 * in onDestroy.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicListBean;
import com.galvovex.reader.topicPlus.presenter.MyTopicPresenter;
import com.galvovex.reader.topicPlus.view.MyTopicDiscussView;
import com.galvovex.reader.topicPlus.view.MyTopicFollowView;

import java.util.ArrayList;

/**
 * The member's topics: the topics followed (MyTopicFollowFragment) and the member's own
 * discussions (MyTopicDiscussFragment), one at a time under two tabs. Extras: columnName (the
 * title), isHasTopicDetail, myTopicTitle (the title of the first tab when set). A tab loads the
 * first page of its list and hands it to its fragment ("my_topic_follow_list_data" /
 * "my_topic_discuss_list_data"), which pages on from there.
 */
public class MyTopicPlusActivity extends BaseActivity implements MyTopicFollowView, MyTopicDiscussView {
    private String columnName;
    private boolean hasTopicDetail;
    private String myTopicTitle;
    private TextView tabFollow;
    private TextView tabDiscuss;
    private MyTopicPresenter followPresenter;
    private MyTopicPresenter discussPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_topic_plus;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        // Read only to be passed on to whichever list fragment is shown; it defaults to false when
        // the extra is absent.
        hasTopicDetail = bundle.getBoolean("isHasTopicDetail", false);
        myTopicTitle = bundle.getString("myTopicTitle");
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected void initViews() {
        tabFollow = (TextView) findViewById(R.id.tv_my_topic_tab_follow);
        tabDiscuss = (TextView) findViewById(R.id.tv_my_topic_tab_discuss);
        // A null or empty myTopicTitle keeps the label that the layout gives the first tab.
        if (myTopicTitle != null && myTopicTitle.length() > 0) {
            tabFollow.setText(myTopicTitle);
        }
        tabFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tabDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The casts choose which MyTopicPresenter constructor runs, since the activity implements
        // both view interfaces and a plain this would be ambiguous.
        followPresenter = new MyTopicPresenter(this, (MyTopicFollowView) this);
        discussPresenter = new MyTopicPresenter(this, (MyTopicDiscussView) this);
        // This must come after both presenters exist, because showTab calls one of them; the
        // screen opens on the follow tab.
        showTab(true);
    }

    private void showTab(boolean follow) {
        tabFollow.setSelected(follow);
        tabDiscuss.setSelected(!follow);
        // A signed-out user is requested as uid "-1"; for a signed-in user, uid 42 becomes the
        // text "42".
        String uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "-1";
        if (follow) {
            followPresenter.getMyFollows(uid, "0");
        } else {
            discussPresenter.getMyDiscussList(uid, "0");
        }
    }

    @Override
    public void getTopicFollow(TopicListBean topicListBean) {
        // A reply for a tab the user has since left is ignored, so a late answer cannot replace
        // the list now shown.
        if (tabFollow.isSelected()) {
            // The page is copied into a new ArrayList so it can go into the Bundle as
            // Serializable; a null bean or a null list gives an empty page.
            showList(new MyTopicFollowFragment(), "my_topic_follow_list_data",
                    topicListBean != null && topicListBean.getList() != null ? new ArrayList<>(topicListBean.getList()) : new ArrayList<>());
        }
    }

    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse topicDiscussList) {
        if (tabDiscuss.isSelected()) {
            showList(new MyTopicDiscussFragment(), "my_topic_discuss_list_data",
                    topicDiscussList != null && topicDiscussList.getList() != null ? new ArrayList<>(topicDiscussList.getList()) : new ArrayList<>());
        }
    }

    /**
     * Each call replaces the frame's fragment with a new one, so switching tabs starts again from
     * page 0. commitAllowingStateLoss lets a reply that arrives after the state is saved still
     * commit instead of throwing.
     */
    private void showList(Fragment fragment, String key, ArrayList<?> firstPage) {
        Bundle args = new Bundle();
        args.putBoolean("isHasTopicDetail", hasTopicDetail);
        args.putSerializable("column_name", columnName);
        args.putSerializable(key, firstPage);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_topic_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        followPresenter.detachView();
        discussPresenter.detachView();
    }
}
