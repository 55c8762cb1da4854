package request;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mvp.BaseView;
import retrofit2.HttpException;

/**
 * Runs a request off the main thread and hands its outcome to the given functions on the main
 * thread: onSuccess with each reply, else onError with the message and the HTTP code (-1 when
 * there was no reply), then onComplete. With showLoading, view shows loadingMsg meanwhile.
 */
public class RequestHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void execute(Observable<T> observable, final Function1<T, Unit> onSuccess,
                                   final Function2<String, Integer, Unit> onError, final Function0<Unit> onComplete,
                                   final BaseView view, final boolean showLoading, String loadingMsg, final String tag) {
        if (showLoading && view != null) {
            view.showStatus(loadingMsg);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(
                        reply -> onSuccess.invoke(reply),
                        e -> {
                            if (showLoading && view != null) {
                                view.hideLoading();
                            }
                            int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
                            onError.invoke(tag + ": " + e.getMessage(), code);
                        },
                        () -> {
                            if (showLoading && view != null) {
                                view.hideLoading();
                            }
                            onComplete.invoke();
                        });
    }

    /** Same as execute, under the name the quick-ask screen calls. */
    public static <T> void request(Observable<T> observable, Function1<T, Unit> onSuccess, Function2<String, Integer, Unit> onError,
                                   Function0<Unit> onComplete, BaseView view, boolean showLoading, String loadingMsg, String tag) {
        execute(observable, onSuccess, onError, onComplete, view, showLoading, loadingMsg, tag);
    }
}
