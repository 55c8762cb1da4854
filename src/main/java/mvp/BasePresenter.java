package mvp;

/**
 * Presenter bound to one view between attachView and detachView; getView is null outside.
 */
public class BasePresenter<V extends BaseView> {
    private V view;

    /** Takes any BaseView so that a screen can attach itself through BasePresenter<*>. */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
