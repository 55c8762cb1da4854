package contract;

import java.util.List;

import mvp.BaseView;

/**
 * The screen of the member's rewards (打賞): the list, as one text per reward.
 */
public interface MyRewardView extends BaseView {
    void showRewardList(List<String> myRewardList);
}
