/*
 * Holds a country name and dialling code pair that can travel in a Bundle or Intent through
 * Parcelable, plus a fixed list of four common entries.
 */
package com.galvovex.product.memberCenter.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A country or region and its telephone area code (e.g. "中國澳門", "00853").
 */
public class CountryCode implements Parcelable {
    public String country;
    public String code;

    public CountryCode(String country, String code) {
        this.country = country;
        this.code = code;
    }

    /** The codes offered first, above the loaded list. */
    public static List<CountryCode> getCommonList() {
        // A new list is built on each call, so callers may add to it or sort it without affecting
        // later calls.
        List<CountryCode> list = new ArrayList<>();
        list.add(new CountryCode("中國澳門", "00853"));
        list.add(new CountryCode("中國香港", "00852"));
        list.add(new CountryCode("中國大陸", "0086"));
        list.add(new CountryCode("中國台灣", "00886"));
        return list;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps country and code.
     */
    protected CountryCode(Parcel in) {
        country = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel in) {
            return new CountryCode(in);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
