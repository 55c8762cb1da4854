package com.galvovex.reader.digital.callback;

/**
 * Callback of a reader-tree request: onStart before it runs, then onSuccess with the result or
 * onFail with the failure (the reason, or what was reached).
 */
public interface RequestCallback<T> {
    default void onStart() {
    }

    void onSuccess(T result);

    void onFail(T failure);

    /** An end hook some callers declare; the reader clients here do not call it. */
    default void onFinish() {
    }
}
