/*
 * Shows one of several member-center lists, picked by the integer "mctype" in the launch
 * arguments. initData reads that code, sets the header text through showTitle and then adds the
 * matching fragment through showFragment. Both methods switch on the same codes (1 comments, 4
 * collections, 7 system messages, 8 follows, 9 questions, 5001 and 5002 submissions), so a new
 * code has to be added to both.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCommentListFragmentOld;
import com.galvovex.product.memberCenter.ui.fragments.MyQuestionListFragment;
import com.galvovex.product.question.ui.QuestionColumnListFragment;

public class MyMemberCenterActivity extends BaseActivity {

    private Bundle savedArguments = null;

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    private FragmentManager fragmentManager;

    /**
     * Read once in initData; a missing key gives 0, which matches no case, so no title and no
     * fragment are shown.
     */
    private int memberType;

    /**
     * Builds a fragment only when the container is empty, so a fragment already restored there is
     * kept and not added a second time; an unknown code leaves the container empty.
     */
    private void showFragment(int type) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            switch (type) {
                case 1:
                    //我的评论
                    fragment = new MyCommentListFragmentOld();
                    break;
                case 4:
                    //我的收藏
                    fragment = new MyCollectFragment();
                    break;
                case 7:
                    //系统消息
                    fragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    Column column = new Column();
                    column.setColumnName("系统消息");
                    // System messages reuse the news column list with a Column built here: id 71,
                    // empty style, and parent column id 0 passed in the bundle.
                    column.columnId = 71;
                    column.columnStyle = "";
                    bundle.putInt("theParentColumnID", 0);
                    bundle.putString("theParentColumnName", "系统消息");
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                    break;
                case 9:
                    //我的提问
                    fragment = new MyQuestionListFragment();
                    break;
                case 8:
                    //我的关注
                    fragment = new QuestionColumnListFragment();
                    Bundle bundle1 = new Bundle();
                    // Follows reuse QuestionColumnListFragment, with the isMyFollow flag set in
                    // its arguments.
                    bundle1.putBoolean("isMyFollow", true);
                    fragment.setArguments(bundle1);
                    break;
                case 5001:
                    //我的拍客
                    fragment = new submission.MySubmissionFragment();
                    Bundle bundle2 = new Bundle();
                    // Both submission codes use MySubmissionFragment; the "type" argument repeats
                    // the code (5001 or 5002) so the fragment receives which list was asked for.
                    bundle2.putInt("type", 5001);
                    fragment.setArguments(bundle2);
                    break;
                case 5002:
                    //我的爆料
                    fragment = new submission.MySubmissionFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("type", 5002);
                    fragment.setArguments(bundle3);
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.fl_member_center_container, fragment)
                        .commit();
            }
        }
    }

    /**
     * An unknown code leaves title null, and TextView.setText(null) shows empty text.
     */
    private void showTitle(int type) {
        String title = null;
        switch (type) {
            case 1:
                //我的评论
                title = "我的評論";
                break;
            case 4:
                //我的收藏
                title = "收藏";
                break;
            case 7:
                //系统消息
                title = "系統消息";
                break;
            case 9:
                //我的提问
                title = "我的提問";
                break;
            case 8:
                //我的关注
                title = "我的關註";
                break;
            case 5001:
                //我的拍客
                title = "我的拍客";
                break;
            case 5002:
                //我的爆料
                title = "我的爆料";
                break;
            default:
                break;
        }
        tvHomeTitle.setText(title);
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        this.savedArguments = bundle;
    }

    @Override
    protected void initData() {
        // readArguments must have stored a non-null bundle before this runs, since getInt is
        // called on it directly.
        memberType = savedArguments.getInt("mctype", 0);
        fragmentManager = getSupportFragmentManager();
        showTitle(memberType);
        showFragment(memberType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;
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

}
