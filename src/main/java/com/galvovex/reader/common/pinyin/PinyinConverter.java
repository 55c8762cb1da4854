package com.galvovex.reader.common.pinyin;

import pinyin.PinyinUtils;

/**
 * The pinyin of Chinese text, for sorting and indexing lists by it (pinyin.PinyinUtils gives each
 * character's initial).
 */
public class PinyinConverter {
    private static final PinyinConverter INSTANCE = new PinyinConverter();

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        return PinyinUtils.getPinyin(text == null ? "" : text);
    }
}
