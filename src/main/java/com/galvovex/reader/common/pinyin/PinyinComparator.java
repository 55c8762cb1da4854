package com.galvovex.reader.common.pinyin;

import com.galvovex.reader.memberCenter.beans.CountryCodeMobel;

import java.util.Comparator;

/**
 * Orders country codes by their sort letter, A to Z, with the "#" group last.
 */
public class PinyinComparator implements Comparator<CountryCodeMobel> {
    @Override
    public int compare(CountryCodeMobel a, CountryCodeMobel b) {
        if (a.getSortLetters().equals(b.getSortLetters())) {
            return 0;
        }
        if (a.getSortLetters().equals("#")) {
            return 1;
        }
        if (b.getSortLetters().equals("#")) {
            return -1;
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
