/*
 * Loads one page of the signed-in member's submissions from getTipoffs and shows each as a text
 * row in a plain ListView, with the empty text visible when there are no rows. initViewsAndEvents
 * binds the adapter to the rows list; initData then makes the request. Each outcome, whether no
 * member, a failed request or an unparsable reply, ends in showRows, which replaces the rows and
 * toggles the empty view.
 */
package submission;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.Account;

import net.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import base.AppBaseFragment;
import butterknife.Bind;
import callback.RequestCallback;

/**
 * The signed-in member's own submissions, as the server lists them (getTipoffs of the member):
 * argument "type" 5001 his 拍客 posts (the site's paike group), 5002 his 爆料 (the baoliao
 * group). One row per submission, its text and time; a text says when there are none.
 */
public class MySubmissionFragment extends AppBaseFragment {
    /**
     * Only page 0 is requested, so at most this many submissions are asked for.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Backs the adapter directly; showRows edits it in place and then notifies the adapter.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    @Bind(R.id.lv_my_submission)
    ListView listView;
    @Bind(R.id.tv_my_submission_empty)
    TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.my_submission_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Account account = getAccountInfo();
        // Without an account or a member id the empty text is shown and no request is made.
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : null;
        if (uid == null) {
            showRows(new ArrayList<String>());
            return;
        }
        // Any type other than 5001, including a missing argument (read as 5002), selects the
        // baoliao group.
        int type = getArguments() != null ? getArguments().getInt("type", 5002) : 5002;
        String group = type == 5001 ? app.paikeGroupId : app.baoliaoGroupId;
        // A missing group id is sent as columnID 0.
        String url = app.apiAddress + "getTipoffs?userID=" + uid + "&columnID=" + (group == null ? "0" : group)
                + "&page=0&count=" + PAGE_SIZE;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                List<String> list = new ArrayList<>();
                try {
                    // A reply without a list array gives no rows; a parse failure part way keeps
                    // the rows already read.
                    JSONArray items = new JSONObject(reply).optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // Each row is the content and createTime fields on two lines; optString
                        // gives empty text for a missing field.
                        list.add(item.optString("content") + "\n" + item.optString("createTime"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showRows(list);
            }

            @Override
            public void onFail(String error) {
                showRows(new ArrayList<String>());
            }
        });
    }

    private void showRows(List<String> list) {
        // The reply may arrive after the fragment is detached or before the adapter exists; the
        // rows are then left alone.
        if (!isAdded() || adapter == null) {
            return;
        }
        rows.clear();
        rows.addAll(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
