/*
 * Groups event payload types as static nested classes, so each can be created without an
 * EventMessage instance. Each carries only public fields set by its constructor; the empty ones
 * carry no data, so the type itself is the whole signal.
 */
package com.galvovex.product.home.bean;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.CountsBean;

public class EventMessage {
    public static class ChangePageEvent{
        /**
         * Fields are public and not final, so any holder can change them after construction.
         */
        public boolean isMain;
        public int position;

        public ChangePageEvent(boolean isMain, int position) {
            this.isMain = isMain;
            this.position = position;
        }
    }
    /**
     * Empty marker types: a receiver can tell only which one it got.
     */
    public static class ShareSuccess{
    }
    public static class SaveNightModeState{
    }


    public static class LoginMessage {
        /**
         * Holds the Account reference as given; no copy is made.
         */
        public Account account;
        public String msg;
        public LoginMessage(Account account, String msg) {
            this.account = account;
            this.msg = msg;
        }
    }

    public static class LogoutMessage{
        public String msg;
        public LogoutMessage(String msg) {
            this.msg = msg;
        }
    }
    public static class FupinHeartClick{
        public int id;

        public FupinHeartClick(int id) {
            this.id = id;
        }
    }
    public static class ActivityHeartClick{
        public int id;

        public ActivityHeartClick(int id) {
            this.id = id;
        }
    }
    public static class RefreshScore{
    }
    public static class SubcibeDataRefreash{
    }
    public static class RecAskDataRefreash{
    }
    public static class RedDot{
        public int id;

        public RedDot(int id) {
            this.id = id;
        }
    }

    public static class CountsMessage{
        public CountsBean countsBean;

        public CountsMessage(CountsBean countsBean) {
            this.countsBean = countsBean;
        }
    }
    public static class LiveIntroductionEvent{
        public String introductionStr;
        public String userIcon;

        /**
         * Arguments come in this order: introduction text first, then icon.
         */
        public LiveIntroductionEvent(String introductionStr,String userIcon) {
            this.introductionStr = introductionStr;
            this.userIcon=userIcon;
        }
    }
}
