package com.galvovex.product.memberCenter.beans;

import com.google.gson.Gson;

/**
 * The signed-in member under the app tree's name: the framework's Account (code, msg and the
 * member data), parsed from the JSON the app caches after login.
 */
public class Account extends com.galvovex.lib_framework.bean.Account {

    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }
}
