/*
 * Lists short videos that match a keyword. setKeyword stores the keyword and runs load once the
 * fragment is added, and onViewCreated runs load too, so a keyword set before the view exists is
 * searched when the view appears. load builds the search address with type 2 and page 0, and hands
 * the parsed list to the adapter, replacing its rows.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.module_search.R;
import com.galvovex.module_search.adapter.SearchResultAdapter;
import com.galvovex.module_search.bean.SearchBeanResponse;
import com.galvovex.product.ReaderApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import callback.RequestCallback;
import net.HttpService;

/**
 * The search results' short video tab: the videos of the news service that match the keyword
 * (search?key=&type=2), listed as the other results are.
 */
public class ShortVideoFragment extends Fragment {
    private static final int TYPE_SHORT_VIDEO = 2;
    private final SearchResultAdapter adapter = new SearchResultAdapter(R.layout.search_layout_result_item);
    /**
     * Never null: setKeyword maps null to "", which lets load call trim without a check.
     */
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        adapter.setSearchKey(this.keyword);
        if (isAdded()) {
            load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        // Blank keywords, such as "" or "  ", send no request and leave the list as it was.
        if (keyword.trim().isEmpty()) {
            return;
        }
        String url;
        try {
            // The keyword is form-encoded, so "a b" goes out as key=a+b; only the first page is
            // asked for.
            url = ReaderApplication.getInstance().apiAddress + "search?key=" + URLEncoder.encode(keyword, "UTF-8") + "&page=0&type=" + TYPE_SHORT_VIDEO;
        } catch (UnsupportedEncodingException e) {
            return;
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                adapter.setNewInstance(SearchBeanResponse.arraySearchBeanResponseFromData(result, "list"));
            }
        });
    }
}
