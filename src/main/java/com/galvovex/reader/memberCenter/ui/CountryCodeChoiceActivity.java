/*
 * Lets the user pick a country dialing code from a list fetched from the server and sorted by the
 * pinyin of each country name. initViews creates the pinyin helpers, readArguments stores the
 * passed code as currentCode, and initData starts the fetch; both success and failure end in
 * refreshList. refreshList builds the sorted copy, sets up or refreshes the RecyclerView, scrolls
 * near the current code and wires the side bar. Tapping a row posts a CountryCodeEvent on EventBus
 * with that row's country and code, then closes the screen.
 */
package com.galvovex.reader.memberCenter.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.pinyin.PinyinComparator;
import com.galvovex.reader.common.pinyin.PinyinConverter;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.adapter.CountryCodeAdapter;
import com.galvovex.reader.memberCenter.beans.CountryCodeMobel;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.product.widget.indexrecylerview.view.ZSideBar;
import decoration.SectionDecoration;
import stickyheaders.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国家码选择界面
 */

public class CountryCodeChoiceActivity extends BaseActivity {

    @Override
    protected void initViews() {
        pinyinHelper=PinyinConverter.getInstance();
        pinyinComparator=new PinyinComparator();


    }

    @Override
    protected void initData() {
        getCountryCodeFromNet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code_choice;
    }

    @Override
    protected void readArguments(Bundle b) {
        // A missing key stores null here, replacing the default "0". In that case no entry's code
        // equals it, so no row is flagged.
        currentCode = b.getString("currentCode");
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }


    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.choice_country_area);

    }
    @Bind(R.id.rv_country_code)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_current_country_code)
    TextView tvCurrentCountryCode;
    @Bind(R.id.zsidebar_country_code)
    ZSideBar mZSideBar;
    private List<CountryCodeMobel> sortedCodes = new ArrayList<>();//排序后的数据
    private PinyinComparator pinyinComparator;
    private PinyinConverter pinyinHelper;
    private List<CountryCodeMobel> rawCodes=new ArrayList<>();//原数据
    private CountryCodeAdapter adapter;
    /**
     * The code of the current selection, compared with each entry's code to flag its row and find
     * currentIndex.
     */
    private String currentCode="0";
    /**
     * Index in sortedCodes of the current code. It stays 0 when nothing matches.
     */
    private int currentIndex=0;
    //从网络获取国家码数据
    public void getCountryCodeFromNet() {
       
        HttpClient.getInstance().get(AppConfig.getInstance().getBaseUrl() + "/global/config/country-code.json", new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object result) {
                handleFailure((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                parseCodes((String) result);
            }

            public void parseCodes(String data) {
                // An empty response keeps the previous rawCodes rather than clearing it.
                if (!StringUtil.isEmpty(data)) {
                    rawCodes= CountryCodeMobel.arraycountryCodeMobelFromData(data);

                }
                refreshList();
            }

            public void handleFailure(String result) {
                refreshList();
            }
        });
    }

    private void refreshList() {

         buildSortedList();
        // The adapter and decorations are set up only once; later refreshes go through
        // adapter.notifyDataSetChanged().
        if (adapter == null) {
            adapter = new CountryCodeAdapter(this, sortedCodes,currentCode);
            // 1 = 垂直方向
            final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.addItemDecoration(new SectionDecoration(CountryCodeChoiceActivity.this));
            // On each notifyDataSetChanged the sticky header decoration is told to invalidate its
            // headers, so they follow the new order.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    decoration.invalidateHeaders();
                }
            });
        } else {

            adapter.notifyDataSetChanged();
        }
        // Scrolls to eight rows before the current code. For example, currentIndex 20 scrolls to
        // position 12, while an index under 8 skips the scroll.
        if (currentIndex-8<=sortedCodes.size()&&currentIndex-8>=0){
            mRecyclerView.scrollToPosition(currentIndex-8);
        }


        // Set again on each refresh. flag is used as a position in sortedCodes to read the chosen
        // country and code.
        adapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int flag) {
                EventMessages.CountryCodeEvent event=new EventMessages.CountryCodeEvent(sortedCodes.get(flag).getCountry(),sortedCodes.get(flag).getCode());
                // The choice goes back through EventBus, not an activity result, so the receiving
                // screen must be subscribed to CountryCodeEvent.
                EventBus.getDefault().post(event);

                finish();

            }
        });
         mZSideBar.setupWithRecycler(mRecyclerView);
    }



    /**
     * Copies each raw entry into a new CountryCodeMobel with its country, code, current flag and
     * sort letter, and appends the copies to sortedCodes. It then sorts them with PinyinComparator
     * and sets currentIndex to the sorted position of currentCode. Raw entries stay unchanged, and
     * a null or empty rawCodes changes nothing.
     */
    private void buildSortedList() {

            if (rawCodes!=null&&rawCodes.size()>0) {
                for (int i = 0; i < rawCodes.size(); i++) {
                    CountryCodeMobel codeMobel = new CountryCodeMobel();
                    codeMobel.setCountry(rawCodes.get(i).getCountry());
                    codeMobel.setCode(rawCodes.get(i).getCode());
                    // The raw index set here is provisional; the loop after sorting overwrites it
                    // with the sorted position.
                    if (rawCodes.get(i).getCode().equals(currentCode)){
                        currentIndex=i;
                        codeMobel.setCurrentFlag(true);

                    } else {
                        codeMobel.setCurrentFlag(false);
                    }
                    // For example, pinyin "zhongguo" gives "Z", while pinyin starting with a digit
                    // or symbol gives "#". substring(0, 1) needs a non-empty pinyin string.
                    String pinyin = pinyinHelper.toPinyin(rawCodes.get(i).getCountry());
                    // 取拼音的首字母并转为大写
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 若首字母为字母则设置首字母
                    if (sortString.matches("[A-Z]")) {
                        codeMobel.setSortLetters(sortString.toUpperCase());
                    } else {
                        codeMobel.setSortLetters("#");
                    }
                    sortedCodes.add(codeMobel);
                }
                Collections.sort(sortedCodes, pinyinComparator);
                // If several entries share currentCode the last match wins; with none,
                // currentIndex keeps its earlier value.
                for (int i = 0; i < sortedCodes.size(); i++) {
                    if (sortedCodes.get(i).getCode().equals(currentCode)) {
                        currentIndex = i;
                    }
                }

            }


    }
}
