/*
 * Account models a server login reply: a code, a message and a nested MemberEntity with the user's
 * profile, token and third-party login flag. Static factories build objects or lists from JSON
 * with Gson, either from the whole string or from the value under a given key. checkAccountInfo
 * reads a saved copy from a file under the storage path. The keyed factories catch JSONException
 * and return null for a single object or an empty list for a list; the unkeyed ones let Gson's own
 * exceptions through.
 */
package com.galvovex.lib_framework.bean;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.FileHelper;
import util.JsonUtils;
import util.StringUtils2;

public class Account implements Serializable {

    public static final String TAG = "Account";

    public static final String PROVIDER_WEIBO = "sina_weibo";
    public static final String PROVIDER_QQ = "tencent_QQ";
    public static final String PROVIDER_WECHAT = "tencent_wechat";
    public static List<Account> arrayAccountFromData(String str) {

        // The TypeToken keeps the generic ArrayList<Account> type, so Gson builds Account elements
        // rather than maps. A null or empty string gives null.
        Type listType = new TypeToken<ArrayList<Account>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Static synchronized, so calls lock on Account.class and never read the file at the same
     * time. A missing file or empty content returns null.
     */
    public static synchronized Account checkAccountInfo() {
        String sdcardDirStr = BaseApp.storage.getSdcardPath();
        String accDirStr = "FounderReader" + File.separator + "Account";
        // The file name starts with BaseApp.mode, so each mode keeps its own saved account.
        String account_path = BaseApp.mode + "_nfaccount.txt";
        File accDirFile = FileHelper.getFile(sdcardDirStr, accDirStr,
                account_path, FileHelper.DEFAULT_MODE);
        if (accDirFile != null && accDirFile.exists()) {
            Log.i(TAG, "accountInfo文件存在");
            String jsonStr = FileHelper.readFile(accDirFile);
            if (jsonStr != null && !StringUtils2.isEmpty(jsonStr)) {
                Account account = JsonUtils.fromJson(jsonStr,
                        Account.class);
                // Account does not override toString, so this logs the class name and hash code,
                // not the fields.
                Log.i(TAG, "account===" + account.toString());
                return account;
            }
        }
        return null;
    }

    public static Account objectFromData(String str) {

        return new Gson().fromJson(str, Account.class);
    }


    private String code;
    private String msg;
    /**
     * value holds the member data. getMember/getValue and setMember/setValue read and write this
     * same field, so either pair works.
     */
    private MemberEntity value;

    public String getCode() {
        return code;
    }

    public boolean getIsThirdPartyLogin() {
        // True for any nonzero isOpen. value must be set, or this throws NullPointerException.
        return value.isOpen() != 0;
    }

    public MemberEntity getMember() {
        return value;
    }

    public String getMsg() {
        return msg;
    }

    public MemberEntity getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMember(MemberEntity value) {
        this.value = value;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setValue(MemberEntity value) {
        this.value = value;
    }

    /**
     * Parses str as a JSON object and deserialises the entry under key. getString turns a nested
     * object into its JSON text, so the entry may be an object or a string of JSON. Bad outer JSON
     * or a missing key prints the stack trace and returns null.
     */
    public static Account objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<Account> arrayAccountFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<Account>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failure returns an empty raw ArrayList, so callers can iterate without a null check.
        return new ArrayList();
    }

    /**
     * Profile of a signed-in user. Gson fills it by field name, so JSON keys must match these
     * names, e.g. isOpen.
     */
    public static class MemberEntity implements Serializable {

        private String phone;
        private String email;
        private String sex;
        private String birthday;
        private String username;
        private String userid;
        private String token;
        private String nickname;
        private String score;
        private String uid;
        private String head;
        /**
         * 0, which is also the value when the JSON lacks the key, means getIsThirdPartyLogin
         * reports false.
         */
        private int isOpen;

        public static List<MemberEntity> arrayMemberEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<MemberEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static MemberEntity objectFromData(String str) {

            return new Gson().fromJson(str, MemberEntity.class);
        }


        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getScore() {
            return score;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Returns the raw int; Account.getIsThirdPartyLogin turns it into a boolean.
         */
        public int isOpen() {
            return isOpen;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Same keyed parsing as in Account: null when the outer JSON or the key is bad.
         */
        public static MemberEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), MemberEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Keyed list parsing; a JSONException gives an empty list rather than null.
         */
        public static List<MemberEntity> arrayMemberEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<MemberEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }
    }
}
