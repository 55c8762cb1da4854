/*
 * Moves a campaign sign-up reply between screens as a Parcelable. writeToParcel writes success and
 * then message, and CREATOR reads them back in that same order, so the two methods must always
 * change together.
 */
package com.galvovex.product.campaign.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to a campaign sign-up: {success, message}.
 */
public class SignInfoResultBean implements Parcelable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Success is written as 1 or 0, and createFromParcel counts only 1 as true.
        dest.writeInt(success ? 1 : 0);
        dest.writeString(message);
    }

    public static final Creator<SignInfoResultBean> CREATOR = new Creator<SignInfoResultBean>() {
        @Override
        public SignInfoResultBean createFromParcel(Parcel in) {
            SignInfoResultBean bean = new SignInfoResultBean();
            bean.success = in.readInt() == 1;
            bean.message = in.readString();
            return bean;
        }

        @Override
        public SignInfoResultBean[] newArray(int size) {
            return new SignInfoResultBean[size];
        }
    };
}
