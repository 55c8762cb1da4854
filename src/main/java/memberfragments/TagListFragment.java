/*
 * Shows a plain list of article titles for the tag string in the arguments, loaded from the
 * server's search endpoint through HttpService. Titles and article ids are kept in two parallel
 * lists, and the adapter reads the titles list directly, so appending to it and then calling
 * notifyDataSetChanged is enough to show new rows. A tap uses the row's position to look up the
 * matching id and route to the article screen with column_id 0.
 */
package memberfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import net.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Articles carrying the tag given in the arguments ("tag", "tagid"), found through the search of
 * the app's server. A tap opens the article (route /app/newsDetail).
 */
public class TagListFragment extends Fragment {
    /**
     * titles and ids must grow together: row i shows titles[i] and a tap on it opens ids[i].
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> ARouter.getInstance().build("/app/newsDetail")
                .withInt("news_id", ids.get(position)).withInt("column_id", 0).navigation(getContext()));
        // With no arguments or no "tag" string, loadArticles returns at once and the list stays
        // empty.
        loadArticles(getArguments() != null ? getArguments().getString("tag") : null);
        return listView;
    }

    private void loadArticles(String tag) {
        if (tag == null) {
            return;
        }
        String url;
        try {
            // The tag is form-encoded after "search?key=", so a tag "a b" is sent as key=a+b.
            url = getString(R.string.app_global_address) + "search?key=" + URLEncoder.encode(tag, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // If encoding fails, no request is made and the list stays empty.
            return;
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A reply with no "list" array skips the loop, and the adapter is still
                    // notified with no change.
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        titles.add(item.optString("title"));
                        // optInt yields 0 for an item without a numeric fileID, so that row opens
                        // news_id 0.
                        ids.add(item.optInt("fileID"));
                    }
                    // HttpService posts onSuccess to the main thread, so the adapter is updated on
                    // the UI thread.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
