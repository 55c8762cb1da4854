package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Root of the fragment bases (base.BaseFragment, base.AppBaseFragment, s4.BaseFragment and
 * com.galvovex.reader.base.BaseFragment): onAttach keeps the context, activity and application;
 * onCreateView inflates getLayoutId and binds its views (AppBaseFragment inflates its own, once per
 * view), onDestroyView unbinds them; a base that calls registerWithEventBus in onCreate is
 * unregistered in onDestroy. Once the view is made, shows and hides (user-visible hint, hidden) go
 * to onShownChanged. The hooks below do nothing here: each base calls those it names at its own
 * times (see its class comment).
 */
public abstract class LifecycleFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    /** The activity the fragment is attached to. */
    protected Activity host;
    protected ReaderApplication app;
    private boolean viewReady = false;
    private boolean unregisterOnDestroy = false;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.host = activity;
        this.app = (ReaderApplication) context.getApplicationContext();
    }

    /**
     * Registers the fragment with EventBus if register (a fragment without @Subscribe methods is
     * refused: there is nothing to deliver); from now on onDestroy unregisters it when registered.
     */
    protected void registerWithEventBus(boolean register) {
        unregisterOnDestroy = true;
        if (register && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // no @Subscribe methods
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unregisterOnDestroy && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) {
            onShownChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewReady) {
            onShownChanged(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        ButterKnife.unbind(this);
    }

    /** The fragment was shown to the user or hidden, after its view was made. */
    protected void onShownChanged(boolean shown) {
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void getBundleExtras(Bundle bundle) {
    }

    protected void initPresenter() {
    }

    protected void initViewsAndEvents() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void loadFirstData() {
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected void onFirstUserVisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onInvisible() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }
}
