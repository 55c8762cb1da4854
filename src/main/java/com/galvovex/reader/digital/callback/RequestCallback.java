package com.galvovex.reader.digital.callback;

/**
 * Callback of a reader-tree request: onStart before it runs, then onSuccess with the result or
 * onFail with the failure (the reason, or what was reached).
 */
public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFail(T failure);
}
