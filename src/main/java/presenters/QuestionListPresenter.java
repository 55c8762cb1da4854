/*
 * Drives a question list view from one getQaList request that returns every topic at once. start
 * and the load methods fetch the list, filter it by follow state and by category, and give it to
 * the view as the first page. loadQuestionTypes reuses the same fetch to build the category tabs.
 * toggleFollow flips a topic's follow in TopicFollowManager, the same store the isMyFollow filter
 * reads, so a newly followed topic appears in the followed list on its next load.
 */
package presenters;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.widget.FollowButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import callback.RequestCallback;
import contracts.QuestionListView;
import contracts.TopicFollowCallback;
import events.AccountEvents;
import net.HttpService;

/**
 * Loads question topics from the news service (getQaList) for a question list: all of them, only
 * the followed ones (isMyFollow) or one category (type, matched on the topic's group). The
 * service sends the whole list at once, so there is one page. Categories are the distinct groups
 * of the topics. Follows are kept by TopicFollowManager.
 */
public class QuestionListPresenter implements TopicFollowCallback {
    private final QuestionTypeBean type;
    private final QuestionListView view;
    private final Context context;
    private final boolean isMyFollow;
    private FollowButton followButton;

    public QuestionListPresenter(QuestionTypeBean type, QuestionListView view, Context context, boolean isMyFollow) {
        this.type = type;
        this.view = view;
        this.context = context;
        this.isMyFollow = isMyFollow;
    }

    /** Shows the loading state and loads the first page. */
    public void start() {
        view.showLoading();
        loadNewData();
    }

    public void loadNewData() {
        load(0);
    }

    /**
     * A page number above zero appends an empty list, since the first load already delivered every
     * matching topic.
     */
    public void loadMoreData(int pageNo) {
        load(pageNo);
    }

    /**
     * Derives the categories from a fresh fetch, not a separate request. Ids are numbered from 1
     * in the order groups first appear, so topics grouped A, B, A give A=1 and B=2. Blank groups
     * are skipped, and an empty result leaves the view's tabs unchanged.
     */
    public void loadQuestionTypes() {
        fetch(new Result() {
            @Override
            public void onList(List<QuestionListBean> list) {
                Set<String> groups = new LinkedHashSet<>();
                for (QuestionListBean bean : list) {
                    if (!StringUtils.isBlank(bean.getGroup())) {
                        groups.add(bean.getGroup());
                    }
                }
                List<QuestionTypeBean> types = new ArrayList<>();
                for (String group : groups) {
                    QuestionTypeBean typeBean = new QuestionTypeBean();
                    typeBean.setCatId(types.size() + 1);
                    typeBean.setCatName(group);
                    types.add(typeBean);
                }
                if (!types.isEmpty()) {
                    view.setQuestionTypes(types);
                }
            }
        });
    }

    private void load(final int pageNo) {
        fetch(new Result() {
            @Override
            public void onList(List<QuestionListBean> list) {
                List<QuestionListBean> shown = new ArrayList<>();
                for (QuestionListBean bean : list) {
                    // File ids are compared as strings because TopicFollowManager stores them that
                    // way.
                    if (isMyFollow && !TopicFollowManager.INSTANCE.isFollowed(bean.getFileId() + "")) {
                        continue;
                    }
                    // A null type or a blank category name means no category filter; otherwise the
                    // topic's group must equal the name exactly.
                    if (type != null && !StringUtils.isBlank(type.getCatName()) && !type.getCatName().equals(bean.getGroup())) {
                        continue;
                    }
                    shown.add(bean);
                }
                view.hideLoading();
                if (pageNo == 0) {
                    view.setFirstPage(shown);
                } else {
                    view.appendPage(new ArrayList<QuestionListBean>());
                }
                // Always reports no more data, with the count of topics that passed both filters.
                view.setHasMoreData(false, shown.size());
            }
        });
    }

    private void fetch(final Result result) {
        // The base address comes from a string resource, not from the application's apiAddress as
        // in the other presenters.
        String url = context.getString(R.string.app_global_address) + "getQaList";
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                List<QuestionListBean> list = new ArrayList<>();
                try {
                    JsonElement root = JsonParser.parseString(json);
                    JsonArray array = root.getAsJsonObject().getAsJsonArray("list");
                    if (array != null) {
                        Gson gson = new Gson();
                        for (JsonElement item : array) {
                            list.add(gson.fromJson(item, QuestionListBean.class));
                        }
                    }
                } catch (RuntimeException e) {
                    // Parse errors go to onFailure, so the loading state is cleared and the
                    // message shown; a reply without a list gives an empty list instead.
                    onFailure("數據解析失敗");
                    return;
                }
                result.onList(list);
            }

            @Override
            public void onFailure(String error) {
                view.hideLoading();
                view.showError(error);
            }
        });
    }

    /**
     * Toggles the follow of a topic: the button shows the new state and a FollowStateEvent tells
     * the lists (they keep the fan count).
     */
    @Override
    public void toggleFollow(int fileId, Account account, FollowButton button) {
        // The new state is the opposite of the stored one, so repeated taps alternate between
        // follow and unfollow.
        boolean follow = !TopicFollowManager.INSTANCE.isFollowed(fileId + "");
        if (follow) {
            TopicFollowManager.INSTANCE.addFollow(fileId + "");
        } else {
            TopicFollowManager.INSTANCE.removeFollow(fileId + "");
        }
        if (button != null) {
            // The button gets state 2 when the topic is now followed and 0 when it is not.
            button.setState(follow ? 2 : 0);
        }
        // The event carries the file id and the new state, so other lists can update their rows.
        EventBus.getDefault().post(new AccountEvents.FollowStateEvent(fileId, follow));
    }

    @Override
    public void setFollowButton(FollowButton button) {
        this.followButton = button;
    }

    private interface Result {
        void onList(List<QuestionListBean> list);
    }
}
