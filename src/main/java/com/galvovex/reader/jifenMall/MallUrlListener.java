package com.galvovex.reader.jifenMall;

/**
 * Receives the score-mall address once it is known.
 */
public interface MallUrlListener {
    void getHomeMallUrl(String url);
}
