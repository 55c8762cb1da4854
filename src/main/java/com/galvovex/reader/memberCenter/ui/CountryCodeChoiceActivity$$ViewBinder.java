/*
 * Binds the country code screen's list, current-code label and letter side bar into
 * CountryCodeChoiceActivity by id, and sets the three fields back to null on unbind.
 */
package com.galvovex.reader.memberCenter.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.indexrecylerview.view.ZSideBar;

public class CountryCodeChoiceActivity$$ViewBinder<T extends CountryCodeChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each id is required. When a view is missing or of another type, binding fails with the
        // quoted field name in the error.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_country_code, "field 'mRecyclerView'"), R.id.rv_country_code, "field 'mRecyclerView'");
        target.tvCurrentCountryCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_current_country_code, "field 'tvCurrentCountryCode'"), R.id.tv_current_country_code, "field 'tvCurrentCountryCode'");
        target.mZSideBar = finder.castView((View) finder.findRequiredView(source, R.id.zsidebar_country_code, "field 'mZSideBar'"), R.id.zsidebar_country_code, "field 'mZSideBar'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.tvCurrentCountryCode = null;
        target.mZSideBar = null;
    }
}
