package contracts;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.FollowButton;

/**
 * Follows or unfollows a question topic for a list row's follow button.
 */
public interface TopicFollowCallback {
    void toggleFollow(int fileId, Account account, FollowButton button);

    /** The button of the row last opened, updated when the follow state changes. */
    void setFollowButton(FollowButton button);
}
