/*
 * Holds a member's base info, of which only the interaction counters are shown. InteractionEntity
 * carries four unread-reply counts: comments, coupons, activities and ask-plus. Each count is 0
 * when never set.
 */
package com.galvovex.reader.memberCenter.beans;

import java.io.Serializable;

/**
 * Member base info; InteractionEntity counts the unread replies per kind.
 */
public class AccountBaseInfo implements Serializable {
    public InteractionEntity interaction;

    public static class InteractionEntity implements Serializable {
        private int commentReply;
        private int couponReply;
        private int activityReply;
        private int askPlusReply;

        public int getCommentReply() {
            return commentReply;
        }

        public int getCouponReply() {
            return couponReply;
        }

        public int getActivityReply() {
            return activityReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }
    }
}
