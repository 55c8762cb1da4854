package com.galvovex.product.digital;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that keep the platform's action bar (getActionBar) for a custom title view,
 * such as the discovery column page: a FragmentActivity.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
