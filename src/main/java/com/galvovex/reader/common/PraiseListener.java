package com.galvovex.reader.common;

/**
 * Told the server's reply to a praise (a JSON text with the new praiseCount), or nothing on failure.
 */
public interface PraiseListener {
    void priaseResult(String msg);
}
