/*
 * Shows a list of country calling codes with letter headers and side index bars, and hands the
 * picked entry back to the caller. initData asks CountryCodePresenter to load codes, and they
 * arrive through onCountryCodesLoaded. The first delivery builds the list with the common entries
 * ahead of the loaded ones, adds sticky and section headers, and wires the scroll and click
 * listeners. Touching a letter on the side bar scrolls to the first entry for that letter, and
 * when scrolling stops the side bar marks the letter of the top visible entry. Tapping an entry
 * returns it as the result and closes the screen.
 */
package com.galvovex.product.memberCenter.ui;

import presenters.CountryCodePresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.CountryCode;
import com.galvovex.product.widget.ScrollPositionTracker;
import com.galvovex.product.widget.indexrecylerview.view.SideBar;
import com.galvovex.product.widget.indexrecylerview.view.TouchableRecyclerView;
import com.galvovex.product.widget.indexrecylerview.view.ZSideBar;

import views.CountryCodeView;

import stickyheaders.StickyHeaderDecoration;

import utils.LogUtils;

import pinyin.PinyinUtils;

import decoration.SectionDecoration;

import adapters.IndexAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家区号选择页面
 */

public class CountryCodeActivity extends BaseActivity implements CountryCodeView {

    @Bind(R.id.contact_sidebar)
    SideBar mSideBar;
    @Bind(R.id.contact_dialog)
    TextView mUserDialog;
    @Bind(R.id.contact_member)
    TouchableRecyclerView mRecyclerView;
    /**
     * Stays null until the first onCountryCodesLoaded, and that null check decides whether the
     * list setup runs.
     */
    private IndexAdapter adapter;
    @Bind(R.id.contact_zsidebar)
    ZSideBar mZSideBar;
    @Bind(R.id.rl_sidebar)
    RelativeLayout rlSidebar;

    //设置滚动监听变量
    private ScrollPositionTracker scrollPositionTracker;

    private CountryCodePresenter presenter;

    private void onCountryItemSelected(int position, CountryCode countryCode) {
        returnResult(countryCode);
    }

    /**
     * Only the first character of the letter is matched. If getPositionForLetter returns -1, no
     * entry starts with it and the list stays where it is; for "K" matched at index 40, the layout
     * manager scrolls so item 40 is in view.
     */
    private void scrollToLetter(String letter) {
        if (adapter != null)
            adapter.clearSections();
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position != -1) {
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * The caller receives RESULT_OK with the chosen CountryCode under the extra key
     * "country_code", and finish closes this screen so the result is delivered.
     */
    private void returnResult(CountryCode countryCode) {
        Intent intent = new Intent();
        intent.putExtra("country_code", countryCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 更新SideBar首字母,滑动结束时更新
     */
    private void updateSideBarIndexLetter(int scrollState){
        // The letter is read only once scrolling stops, not on every frame.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = scrollPositionTracker.getFirstVisiblePosition();
            int offset = scrollPositionTracker.getTopOffset();
            CountryCode country = (CountryCode) adapter.getItem(position);
            // The letter comes from the pinyin of the top visible country's name: if PinyinUtils
            // gives "riben", upper-casing makes "RIBEN" and substring(0, 1) yields "R".
            String sections = PinyinUtils.getPinyin(country.country).toUpperCase(Locale.getDefault()).substring(0, 1);
            if (offset == 0) {
                sections = "#";
            }
            mSideBar.setIndexLetter(sections);
        }
    }

    @Override
    public void onCountryCodesLoaded(List<CountryCode> countryCodes) {

        LogUtils.i("CountryCode", "Load country code list successfully.");
        // Later deliveries skip building the list and reach only the side-bar wiring below. Common
        // codes go first, so 5 common and 200 loaded entries give 205 items, with the common ones
        // at positions 0 to 4.
        if (adapter == null) {
            List<CountryCode> codeList = new ArrayList<>();
            codeList.addAll(CountryCode.getCommonList());
            codeList.addAll(countryCodes);
            adapter = new IndexAdapter(this, codeList, 0, "");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(adapter);
            // Kept in a final local so the data observer below can invalidate its headers whenever
            // the adapter reports a change.
            final StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(headerDecoration);
            mRecyclerView.addItemDecoration(new SectionDecoration(this));

            // Must exist before the scroll listener is added, because updateSideBarIndexLetter
            // reads it when scrolling stops.
            scrollPositionTracker = ScrollPositionTracker.from(mRecyclerView);

            //滚动时更新sidebar中的字母
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    updateSideBarIndexLetter(newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            //在内容改变的时候更新Header
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headerDecoration.invalidateHeaders();
                }
            });

            adapter.setOnItemClickListener((position, countryCode) ->
                    onCountryItemSelected(position, countryCode));

            rlSidebar.setVisibility(View.VISIBLE);
        }
        // These two calls sit outside the first-time block, so every delivery sets up the ZSideBar
        // and the letter listener again on the same list.
        mZSideBar.setupWithRecycler(mRecyclerView);

        mSideBar.setOnTouchingLetterChangedListener(
                (letter -> scrollToLetter(letter)));
    }

    @Override
    public void onMoreCountryCodesLoaded(List<CountryCode> moreCountryCodes) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    protected void readArguments(Bundle extras) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "選擇國家和地區";
    }

    @Override
    protected void onPreInit() {
        mSideBar.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initData() {
        // The activity is passed as both context and view, so the loaded codes come back through
        // onCountryCodesLoaded.
        presenter = new CountryCodePresenter(this, this, ReaderApplication.getInstace());
        presenter.loadCountryCodes(0);
    }
}
