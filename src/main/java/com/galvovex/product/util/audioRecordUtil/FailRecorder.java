/*
 * Carries a recorder failure to a RecordListener: its kind (a refused permission or anything else)
 * and the exception that caused it.
 */
package com.galvovex.product.util.audioRecordUtil;

/**
 * Why a recording failed.
 */
public class FailRecorder {
    public enum FailType {
        /**
         * ExtAudioRecorder picks this when preparing throws a SecurityException, and UNKNOWN for
         * every other exception.
         */
        NO_PERMISSION,
        UNKNOWN
    }

    private final FailType type;
    private final Throwable throwable;

    public FailRecorder(FailType type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
