/*
 * Shows a column's sub-columns as a two-line list of name and description, and opens the tapped
 * one in its own page. onCreateView reads the column id and name from the arguments, binds an
 * initially empty list to a SimpleAdapter, then requests the sub-columns. The request's reply
 * refills that same list in place. A tap hands the row's map, plus the parent column's id and
 * name, to PoliticalSituationArticleActivity.
 */
package com.galvovex.reader.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.reader.R;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import callback.RequestCallback;
import http.HttpClient;

/**
 * The political-news column of the home screen (argument column): its leaders, the columns under
 * it (getColumns), each row opening the leader's page (PoliticalSituationArticleActivity) with the
 * leader as "thisMap" and the leader's column as "politicalsituationId".
 */
public class HomePoliticalFragment extends Fragment {
    /**
     * The adapter holds this exact list, so rows must be changed in place (clear and add), never
     * by assigning a new list.
     */
    private final ArrayList<HashMap<String, String>> leaders = new ArrayList<>();
    private int columnId;
    private String columnName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to an empty Bundle, so the column id reads as 0 and the name
        // as an empty string.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        columnId = args.getInt("thisAttID");
        columnName = args.getString("theParentColumnName", "");
        ListView list = new ListView(getActivity());
        // Each row map's "name" goes to text1 and "description" to text2; the "id" and "url" keys
        // are carried only for openLeader.
        final SimpleAdapter adapter = new SimpleAdapter(getActivity(), leaders, android.R.layout.simple_list_item_2,
                new String[]{"name", "description"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLeader(leaders.get(position));
            }
        });
        // With columnId 7 the query ends in "&cid=7"; the base address and sid come from string
        // resources.
        String url = getString(R.string.app_global_address) + "getColumns?&sid=" + getString(R.string.post_sid) + "&cid=" + columnId;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // An unparsable reply or one without columns leaves the current rows untouched.
                if (response == null || response.columns == null) {
                    return;
                }
                // Clearing first means a repeated reply replaces the rows rather than appending
                // duplicates.
                leaders.clear();
                for (NewColumn column : response.columns) {
                    HashMap<String, String> leader = new HashMap<>();
                    leader.put("id", String.valueOf(column.columnID));
                    leader.put("name", column.columnName);
                    leader.put("description", column.description);
                    leader.put("url", column.imgUrl);
                    leaders.add(leader);
                }
                // Called after the list is refilled so the ListView redraws with the new rows.
                adapter.notifyDataSetChanged();
            }
        });
        return list;
    }

    private void openLeader(HashMap<String, String> leader) {
        Intent intent = new Intent(getActivity(), PoliticalSituationArticleActivity.class);
        // The whole row map travels as a Serializable HashMap; its "id" is also sent on its own as
        // a string.
        intent.putExtra("thisMap", leader);
        intent.putExtra("politicalsituationId", leader.get("id"));
        intent.putExtra("parentColumnId", columnId);
        intent.putExtra("parentColumnName", columnName);
        startActivity(intent);
    }
}
