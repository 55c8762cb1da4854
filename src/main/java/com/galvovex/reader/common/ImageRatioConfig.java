package com.galvovex.reader.common;

/**
 * Sizes of list pictures by their size code (the "sizeScale" of a list item or ad): the ratio a
 * picture's frame takes, and the suffix that asks the image server for that size.
 */
public class ImageRatioConfig {
    private static final ImageRatioConfig INSTANCE = new ImageRatioConfig();

    public static ImageRatioConfig getInstance() {
        return INSTANCE;
    }

    /** Width:height of the code: 1 square, 2 3:2, 3 3:1 (banners and ads), 4 4:3, 5 16:9 (big pictures); else 4:3. */
    public String getRatioCode(int sizeScale) {
        switch (sizeScale) {
            case 1: return "1:1";
            case 2: return "3:2";
            case 3: return "3:1";
            case 5: return "16:9";
            default: return "4:3";
        }
    }

    /** The ratio code without its colon, as the image server's size suffix (e.g. "169"). */
    public String getSizeSuffix(int sizeScale) {
        return getRatioCode(sizeScale).replace(":", "");
    }
}
