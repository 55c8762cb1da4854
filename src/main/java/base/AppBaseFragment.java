package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreate reads the arguments (readArguments, readBundle,
 * initWithBundle); onCreateView inflates the layout (getLayoutId, else getContentViewLayoutId)
 * once and keeps it, binds the views and runs loadColumns, initViewsAndEvents, initPresenter (its
 * first requests use the views set up), initListeners, onPageSetup and onPresenterReady.
 * Visibility to the user is reported through onFirstUserVisible / onLazyLoad (the first time),
 * onUserVisible and onUserInvisible / onPageHide.
 */
public abstract class AppBaseFragment extends LifecycleFragment {
    protected Context mContext;
    protected Activity mActivity;
    protected ReaderApplication mApplication;
    protected ReaderApplication readerApp;
    protected Account account;
    /** Objects kept across launches in the app's cache (storage.PreferenceHelper). */
    protected final ObjectCache cache = new ObjectCache();
    private View rootView;
    private boolean firstVisible = true;
    /** Set once the init calls ran for the current view. */
    private boolean viewsInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mApplication = app;
        this.readerApp = app;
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
            getBundleExtras(bundle);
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
            if (layoutId == 0) {
                layoutId = getContentViewLayoutID();
            }
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            runInitCalls();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * A fragment that makes its own view (overriding onCreateView) gets the init calls here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewsInitialized) {
            runInitCalls();
        }
    }

    private void runInitCalls() {
        viewsInitialized = true;
        loadColumns();
        initViewsAndEvents();
        initPresenter();
        initListeners();
        initData();
        onPageSetup();
        onPresenterReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (firstVisible) {
                firstShown();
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
            firstShown();
        }
    }

    private void firstShown() {
        firstVisible = false;
        onFirstUserVisible();
        onFirstVisible();
        onLazyLoad();
        loadFirstData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        viewsInitialized = false;
        firstVisible = true;
    }

    /** The signed-in account, or null when nobody is signed in. */
    public Account getAccountInfo() {
        ReaderApplication application = app != null ? app : ReaderApplication.getInstance();
        return application == null ? null : application.getAccount();
    }

    /** The fragment's layout; 0 to use getContentViewLayoutId. */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected void readBundle(Bundle bundle) {
    }

    protected void initWithBundle(Bundle bundle) {
    }

    protected void onPageSetup() {
    }

    protected void onPresenterReady() {
    }

    /** Starts loading the fragment's columns: before initViewsAndEvents. */
    protected void loadColumns() {
    }

    protected void onPageHide() {
    }

    /** The manager of this fragment's child fragments. */
    protected androidx.fragment.app.FragmentManager obtainFragmentManager() {
        return getChildFragmentManager();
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

        /** Stores a copy of the list. */
        public void put(String key, java.util.List<?> value) {
            put(key, (java.io.Serializable) (value == null ? null : new java.util.ArrayList<>(value)));
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            return (T) storage.PreferenceHelper.getInstance(getActivity()).getObject(key);
        }
    }
}
