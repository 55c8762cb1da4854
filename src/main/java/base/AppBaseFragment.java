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
 * once and keeps it, binds the views and runs loadColumns, initViewsAndEvents, initPresenter (its
 * first requests use the views set up), initListeners, onPageSetup and onPresenterReady.
 * Visibility to the user is reported through onFirstUserVisible / onLazyLoad (the first time),
 * onUserVisible and onUserInvisible / onPageHide.
 */
public abstract class AppBaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    protected ReaderApplication app;
    protected ReaderApplication mApplication;
    protected ReaderApplication readerApp;
    protected Account account;
    /** The activity the fragment is attached to. */
    protected Activity host;
    /** Objects kept across launches in the app's cache (storage.PreferenceHelper). */
    protected final ObjectCache cache = new ObjectCache();
    private View rootView;
    private boolean firstVisible = true;
    /** Set once the init calls ran for the current view. */
    private boolean viewsInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
        this.mActivity = activity;
        this.app = (ReaderApplication) context.getApplicationContext();
        this.mApplication = app;
        this.readerApp = app;
        this.host = activity;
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
            viewsInitialized = true;
            loadColumns();
            initViewsAndEvents();
            initPresenter();
            initListeners();
            initData();
            onPageSetup();
            onPresenterReady();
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
            viewsInitialized = true;
            loadColumns();
            initViewsAndEvents();
            initPresenter();
            initListeners();
            initData();
            onPageSetup();
            onPresenterReady();
        }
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
                onFirstVisible();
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
            onFirstVisible();
            onLazyLoad();
            loadFirstData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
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

    protected void getBundleExtras(Bundle bundle) {
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected void initWithBundle(Bundle bundle) {
    }

    protected void initPresenter() {
    }

    protected void initViewsAndEvents() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void onPageSetup() {
    }

    protected void onPresenterReady() {
    }

    protected void onFirstUserVisible() {
    }

    protected void onLazyLoad() {
    }

    /** Called with onFirstUserVisible, the first time the fragment is shown. */
    protected void onFirstVisible() {
    }

    /** Starts loading the fragment's columns: before initViewsAndEvents. */
    protected void loadColumns() {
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

    /** The manager of this fragment's child fragments. */
    protected androidx.fragment.app.FragmentManager obtainFragmentManager() {
        return getChildFragmentManager();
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
