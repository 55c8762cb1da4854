/*
 * Lists the available dates for one e-paper inside the history pager and reports the tapped one to
 * the host activity. onCreateView reads the paper id and code from the arguments the pager adapter
 * set, binds the adapter to the shared dates list and starts loadDates. The service callback shows
 * the progress bar on start. On success it replaces the contents of that list, which the adapter
 * also holds, and then refreshes it. Clicking a row sends paperId:date to the listener captured in
 * onAttach.
 */
package com.galvovex.reader.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.digital.BaseFragment;
import com.galvovex.reader.digital.api.EpaperDataService;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.reader.digital.epaperhistory.ui.task.EpaperRequestTask;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.util.ToastUtil;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PerEpaperFragment extends BaseFragment {

    private ListView listView;
    DateListAdapter adapter;
    /**
     * This list is shared with DateListAdapter by reference, so loadDates changes it in place and
     * only needs to call notifyDataSetChanged.
     */
    private ArrayList<PerEpaperResponse.EpaperData> dates = new ArrayList<>();
    private SelectDateListener listener;
    private MaterialProgressBar progressBar;
    private Account account;
    private String userId;
    private ProgressDialog progressDialog;
    private EpaperRequestTask request;
    private long paperId;
    private String paperCode = "";
    private SparseBooleanArray checkedStates;

    /**
     * Implemented by the hosting activity, which receives the paper id, a colon and the tapped
     * date.
     */
    public interface SelectDateListener {
        void onSelectDateListener(String date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perepaper, null);

        listView = (ListView) view.findViewById(R.id.listview_perepaper);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.pro_newslist);

        adapter = new DateListAdapter(getActivity(), dates);
        listView.setAdapter(adapter);

        // Both keys come from the pager adapter's getItem.
        paperId = getArguments().getLong("PER_EPAPER_ID");
        paperCode = getArguments().getString("PER_EPAPER_CODE");
        // userId stays null when there is no account.
        account = getAccountInfo();
        if (account != null) {
            userId = account.getUid() + "";
        }

        loadDates(paperId);
        return view;
    }

    public void loadDates(long paperId) {

        // The id is sent as a string. Progress is shown in onStart and hidden on both success and
        // failure.
        EpaperDataService.getInstance().loadPaperDates(paperId + "", new RequestCallback<PerEpaperResponse>() {
            @Override
            public void onFail(PerEpaperResponse result) {
                // On failure the list keeps whatever it already held.
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(PerEpaperResponse result) {
                onDatesLoaded(result);

            }

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onDatesLoaded(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // Clearing first means a null response or null dates leaves an empty list rather
                // than stale dates.
                dates.clear();
                if (response != null && response.dates != null) {
                    dates.addAll(response.dates);
                }
                adapter.notifyDataSetChanged();

            }

        });


    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // 保证Activity实现了SelectDateListener接口
        try {
            // The host must implement SelectDateListener. Otherwise attaching fails with a
            // ClassCastException that names the activity.
            listener = (SelectDateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SelectDateCallBackListener");
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any dialog or pending request still held when the fragment leaves its activity.
        cancelProgressDialog();
        if (request != null) {
            request.cancel();
        }
    }

    public class DateListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private PerEpaperResponse.EpaperData selectedDate;
        private ArrayList<PerEpaperResponse.EpaperData> dates;

        public DateListAdapter(Context context,
                               ArrayList<PerEpaperResponse.EpaperData> dates) {
            inflater = LayoutInflater.from(context);
            this.dates = dates;
            checkedStates = new SparseBooleanArray();
        }

        public int getCount() {
            return (dates == null) ? 0 : dates.size();
        }

        public Object getItem(int position) {
            return dates.get(position);
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        public class DateViewHolder {
            private TextView dateText;
            private ImageView bottomLine;
            private ImageView readButton;
        }

        public View getView(final int position, View convertView, ViewGroup par) {
            DateViewHolder holder;
            // Rows are recycled. A new view and holder are built only when convertView is null;
            // otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new DateViewHolder();
                convertView = inflater.inflate(R.layout.item_perepaper, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.text);
                holder.bottomLine = (ImageView) convertView.findViewById(R.id.iv_bottom_line);
                holder.readButton = (ImageView) convertView.findViewById(R.id.btn_read);
                holder.bottomLine.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                convertView.setTag(holder);
            } else {
                holder = (DateViewHolder) convertView.getTag();
            }


            // selectedDate is overwritten on every bind, so it holds the last row drawn, not a
            // user choice.
            if (dates != null && dates.size() > 0) {
                selectedDate = dates.get(position);
                holder.dateText.setText(selectedDate.date);
            }


            // The listener is rebuilt on every bind so it captures this row's current position,
            // which matters because recycled views change position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid taps only show a wait toast and select nothing.
                    if (DigitalModeUtil.isFastClick()) {
                        ToastUtil.show(ReaderApplication.getInstace(), getString(R.string.epaper_jump_wait));
                        return;
                    }
                    selectedDate = dates.get(position);
                    // Builds the paper id, a colon and the row's date; for paper 12 the string
                    // starts with 12:. The activity passes it on as its result.
                    listener.onSelectDateListener(paperId + ":" + selectedDate.date);
                }
            });


            return convertView;
        }

    }

}
