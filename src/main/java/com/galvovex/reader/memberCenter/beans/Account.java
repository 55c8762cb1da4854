package com.galvovex.reader.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The signed-in member as the member service answers it and as the app keeps it (JSON under the
 * cache key "login").
 */
public class Account implements Serializable {
    private boolean success;
    private int uid;
    private String nickName;
    private String faceUrl;
    private String mobile;
    private String address;
    private int scores;
    private int inviteNum;
    private int uType;
    private boolean isThirdPartyLogin;
    public String inviteCode;
    /** The uid as text, set before the account is handed to a service page. */
    public String userID;
    private boolean isFirstRegister;

    /**
     * Null for null, empty or malformed JSON.
     */
    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getuType() {
        return uType;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    /**
     * The member as the service pages read it (JavaScript postUserInfo): JSON with uid, nickName,
     * faceUrl, mobile and the stored password.
     */
    public static String getPostUserInfo(Account account, String password) {
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.addProperty("uid", account.uid);
        info.addProperty("nickName", account.nickName);
        info.addProperty("faceUrl", account.faceUrl);
        info.addProperty("mobile", account.mobile);
        info.addProperty("password", password);
        return info.toString();
    }

    /** The account type, under the name Kotlin callers read (uType). */
    public int getUType() {
        return uType;
    }
}
