package callback;

/**
 * Callback of an asynchronous request: onStart before it is sent, then onSuccess with the reply or
 * onFail with the reason (the failed reply where the caller's type is a reply bean, e.g.
 * RequestCallback<ResultBean>), both on the main thread.
 */
public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T result);

    /** The request failed; passed on to onFailure unless overridden. */
    default void onFail(T error) {
        onFailure(String.valueOf(error));
    }

    /** Same as onFail, for the callers that name it so (the reason as text). */
    default void onFailure(String error) {
    }

    /** A request that failed, under the upload callers' name (HttpClient.upload calls it). */
    default void onFinish(T error) {
    }
}
