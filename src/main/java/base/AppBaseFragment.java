package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreate reads the arguments (readArguments, readBundle,
 * initWithBundle); onCreateView inflates the layout (getLayoutId, else getContentViewLayoutId)
 * once and keeps it, binds the views and runs initPresenter, initViewsAndEvents, initListeners,
 * onPageSetup and onPresenterReady. Visibility to the user is reported through
 * onFirstUserVisible / onLazyLoad (the first time), onUserVisible and onUserInvisible / onPageHide.
 */
public abstract class AppBaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected ReaderApplication app;
    protected ReaderApplication mApplication;
    protected Account account;
    /** Objects kept across launches in the app's cache (storage.PreferenceHelper). */
    protected final ObjectCache cache = new ObjectCache();
    private View rootView;
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
        this.app = (ReaderApplication) context.getApplicationContext();
        this.mApplication = app;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getAccountInfo();
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
            readBundle(bundle);
            initWithBundle(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            int layoutId = getLayoutId();
            if (layoutId == 0) {
                layoutId = getContentViewLayoutId();
            }
            if (layoutId == 0) {
                layoutId = getLayoutResId();
            }
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            initPresenter();
            initViewsAndEvents();
            initListeners();
            onPageSetup();
            onPresenterReady();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                onFirstUserVisible();
                onLazyLoad();
                loadFirstData();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
            onPageHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible && getUserVisibleHint()) {
            firstVisible = false;
            onFirstUserVisible();
            onLazyLoad();
            loadFirstData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        rootView = null;
    }

    /** The signed-in account, or null when nobody is signed in. */
    public Account getAccountInfo() {
        ReaderApplication application = app != null ? app : ReaderApplication.getInstance();
        return application == null ? null : application.getAccount();
    }

    /** The fragment's layout; 0 to use getContentViewLayoutId. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void readBundle(Bundle bundle) {
    }

    protected void initWithBundle(Bundle bundle) {
    }

    protected void initPresenter() {
    }

    protected void initViewsAndEvents() {
    }

    protected void initListeners() {
    }

    protected void onPageSetup() {
    }

    protected void onPresenterReady() {
    }

    protected void onFirstUserVisible() {
    }

    protected void onLazyLoad() {
    }

    /** Loads the first data, the first time the fragment is shown. */
    protected void loadFirstData() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onPageHide() {
    }

    protected int getLayoutResId() {
        return 0;
    }

    public void onStopLazyLoad() {
    }

    /**
     * Serializable objects under a key: put stores one, get gives it back (null when absent).
     */
    public class ObjectCache {
        public void put(String key, java.io.Serializable value) {
            storage.PreferenceHelper.getInstance(getActivity()).saveObject(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            return (T) storage.PreferenceHelper.getInstance(getActivity()).getObject(key);
        }
    }
}
