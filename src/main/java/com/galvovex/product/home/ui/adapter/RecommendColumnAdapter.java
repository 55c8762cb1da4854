/*
 * Binds a list of recommended columns into RecyclerView rows, each showing a name, an image, a
 * subscriber count and a subscribe toggle. Whether a row starts as subscribed is read from the
 * application-wide ReaderApplication.columnItems list. A tap on the toggle swaps its icon for a
 * progress bar and calls subscribe or unsubscribe. Those post to the API and, on a "true" reply,
 * update the shared list and rewire the tap to the opposite action. Each row's itemView is tagged
 * with the Column it currently shows, so late network callbacks can tell whether the row still
 * belongs to that column.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.RequestCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import http.HttpClient;
import network.TopicParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONObject;

import utils.ColumnUtils;

public class RecommendColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Rows are read from this list by position, both at bind time and again when a row is clicked;
     * a null list gives zero rows.
     */
    List<Column> columns;
    private LayoutInflater inflater;

    public RecommendColumnAdapter(Context context, List<Column> columns) {
        this.context = context;
        this.columns = columns;
        this.inflater = LayoutInflater.from(context);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods: there is nothing to deliver
        }
    }

    /**
     * Scans the shared subscribed list for an entry with the same column id, so a different Column
     * instance for the same column still counts as subscribed; an empty list means nothing is
     * subscribed.
     */
    private boolean isSubscribed(Column column) {
        ReaderApplication readerApplication = ReaderApplication.getInstance();
        for (Column subscribedColumn : readerApplication.columnItems) {
            if (subscribedColumn.getColumnId() == column.getColumnId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a subscribe request for column and, on a "true" reply, moves the row to the subscribed
     * state. The caller has already hidden img_state and shown the progress bar, and each callback
     * that still owns the row puts them back.
     */
    final void subscribe(final Column column, final ColumnViewHolder holder) {
        ReaderApplication readerApplication = ReaderApplication.getInstance();
        Account account = readerApplication.getAccount();
        Account.MemberEntity member;
        String uid;
        String nickname;
        // Without an account or its member entity, the request is sent with uid "0" and an empty
        // nickname.
        if (account != null && (member = account.getMember()) != null) {
            uid = member.getUid();
            nickname = member.getNickname();
        } else {
            uid = "0";
            nickname = "";
        }
        final HashMap<String, String> map = new HashMap<>();
        // The endpoint is the configured API base with "topicSub" appended. The params also carry
        // BaseApp.mode as a string, a fixed "1", the stored latitude, longitude and address, and
        // the device androidId.
        String url = readerApplication.apiAddress + "topicSub";
        HashMap<String, String> params = TopicParams.subscribeParams("" + BaseApp.mode, column.getColumnId(), "1",
                String.valueOf(readerApplication.appConfigHelper.getLatitude()),
                String.valueOf(readerApplication.appConfigHelper.getLongitude()),
                readerApplication.appConfigHelper.getAddress(), uid, nickname, readerApplication.androidId);
        HttpClient.getInstance().request(url, params, new RequestCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                // onBindViewHolder tags the itemView with the Column it shows. If the holder has
                // since been recycled for another column, the reply is dropped, so it cannot
                // change that other row's icon.
                if (holder.itemView.getTag(R.id.recommend_button_layout) != column) {
                    return;
                }
                holder.img_state.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                try {
                    // Only the exact body "true" switches the row to subscribed; "false" or a JSON
                    // body only fills map.
                    if (str.equals("true")) {
                        holder.img_state.setVisibility(View.VISIBLE);
                        holder.img_state.setImageResource(R.drawable.icon_dingyue_duigou);
                        holder.progressBar.setVisibility(View.GONE);
                        // Adding the column to the shared list makes isSubscribed return true
                        // whenever a row for this column is bound again later.
                        ReaderApplication.getInstance().columnItems.add(column);
                        // The listener is replaced so that the next tap on this row unsubscribes
                        // instead of subscribing again.
                        holder.recommend_button_layout.setOnClickListener(null);
                        holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.img_state.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                unsubscribe(column, holder);
                            }
                        });
                        map.put("success", "true");
                    } else if (str.equals("false")) {
                        map.put("success", "false");
                    } else {
                        // A body that is neither literal nor valid JSON throws here and is only
                        // printed by the catch below. The row then keeps its old icon, with the
                        // spinner already hidden above.
                        JSONObject jsonObject = new JSONObject(str);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String next = it.next();
                            map.put(next, jsonObject.get(next).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                // The toast is shown before the tag check, so it appears even when the row now
                // shows another column.
                Toast.makeText(context, "訂閱失敗，稍後再試", Toast.LENGTH_SHORT).show();
                if (holder.itemView.getTag(R.id.recommend_button_layout) != column) {
                    return;
                }
                holder.img_state.setVisibility(View.VISIBLE);
                // Restores the plus icon, because the column is still not subscribed.
                holder.img_state.setImageResource(R.drawable.icon_dingyue_jiahao);
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirrors subscribe against the "topicSubCancel" endpoint, and the caller has likewise hidden
     * img_state and shown the progress bar. The uid falls back to "0" in the same way, but no
     * nickname is sent.
     */
    public void unsubscribe(final Column column, final ColumnViewHolder holder) {
        ReaderApplication readerApplication = ReaderApplication.getInstance();
        final HashMap<String, String> map = new HashMap<>();
        String uid;
        Account.MemberEntity member;
        Account account = readerApplication.getAccount();
        if (account != null && (member = account.getMember()) != null) {
            uid = member.getUid();
        } else {
            uid = "0";
        }
        String url = readerApplication.apiAddress + "topicSubCancel";
        HashMap<String, String> params = TopicParams.cancelSubscribeParams("" + BaseApp.mode, column.getColumnId(), uid,
                readerApplication.androidId, "1",
                String.valueOf(readerApplication.appConfigHelper.getLatitude()),
                String.valueOf(readerApplication.appConfigHelper.getLongitude()),
                readerApplication.appConfigHelper.getAddress());
        HttpClient.getInstance().request(url, params, new RequestCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                if (holder.itemView.getTag(R.id.recommend_button_layout) != column) {
                    return;
                }
                holder.img_state.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                try {
                    if (str.equals("true")) {
                        holder.img_state.setVisibility(View.VISIBLE);
                        holder.img_state.setImageResource(R.drawable.icon_dingyue_jiahao);
                        holder.progressBar.setVisibility(View.GONE);
                        // Removes every entry with this column id, not just the first; for
                        // example, two stored entries for column 12 are both dropped. The
                        // iterator's own remove is used so the list is not changed behind the
                        // loop.
                        Iterator<Column> subscribed = ReaderApplication.getInstance().columnItems.iterator();
                        while (subscribed.hasNext()) {
                            if (subscribed.next().getColumnId() == column.getColumnId()) {
                                subscribed.remove();
                            }
                        }
                        holder.recommend_button_layout.setOnClickListener(null);
                        // Rewires the row so that the next tap subscribes again.
                        holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.img_state.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                subscribe(column, holder);
                            }
                        });
                        map.put("success", "true");
                    } else if (str.equals("false")) {
                        map.put("success", "false");
                    } else {
                        JSONObject jsonObject = new JSONObject(str);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String next = it.next();
                            map.put(next, jsonObject.get(next).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                Toast.makeText(context, "取消訂閱失敗，稍後再試", Toast.LENGTH_SHORT).show();
                if (holder.itemView.getTag(R.id.recommend_button_layout) != column) {
                    return;
                }
                holder.img_state.setVisibility(View.VISIBLE);
                // Puts back the check icon, because the column is still subscribed.
                holder.img_state.setImageResource(R.drawable.icon_dingyue_duigou);
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }


    static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.column_title)
        TextView columnName;
        @Bind(R.id.column_layout)
        View layout;
        @Bind(R.id.column_iamge)
        ImageView columnImage;
        @Bind(R.id.img_state)
        ImageView img_state;
        @Bind(R.id.progress_bar)
        View progressBar;
        @Bind(R.id.recommend_button_layout)
        View recommend_button_layout;
        @Bind(R.id.rssCount)
        TextView rssCount;

        ColumnViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        return new ColumnViewHolder(inflater.inflate(
                R.layout.recommend_column_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder0, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a ColumnViewHolder.
        final ColumnViewHolder holder = (ColumnViewHolder) holder0;
        final Column column = columns.get(position);
        holder.columnName.setText(column.getColumnName());
        // The tag must be set on every bind, before any request can start from this row, because
        // the callbacks in subscribe and unsubscribe compare against it.
        holder.itemView.setTag(R.id.recommend_button_layout, column);
        // A recycled holder may still show the spinner from a request started for its previous
        // column, so both views are reset here.
        holder.img_state.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        // A column found in the shared list gets the check icon and unsubscribes on tap; any other
        // column gets the plus icon and subscribes on tap.
        if (isSubscribed(column)) {
            holder.img_state.setImageResource(R.drawable.icon_dingyue_duigou);
            holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.img_state.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    unsubscribe(column, holder);
                }
            });
        } else {
            holder.img_state.setImageResource(R.drawable.icon_dingyue_jiahao);
            holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.img_state.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    subscribe(column, holder);
                }
            });
        }
        // Shows the subscriber count followed by a fixed text suffix.
        holder.rssCount.setText(column.getRssCount() + "人订阅");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, using the position captured when the
                // row was bound.
                Column clickColumn = columns.get(position);
                ColumnUtils.openColumn(context, clickColumn);

            }
        });
        // With a blank image URL the default background drawable is shown.
        if (!StringUtils.isBlank(column.getColumnImage())) {
            // With traffic-saving mode on and no Wi-Fi, the default background is shown and
            // nothing is loaded. In every other case, Glide loads the URL center-cropped and
            // without animation, with that background as placeholder and all variants cached on
            // disk.
            if (ReaderApplication.getInstance().siteAppConfig.saveTrafficMode) {
                if (ReaderApplication.getInstance().siteAppConfig.wifiConnected) {
                    Glide.with(context).load(column.getColumnImage()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(holder.columnImage);
                } else {
                    holder.columnImage.setImageResource(R.drawable.content_view_bg_l);
                }
            } else {
                Glide.with(context).load(column.getColumnImage()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(holder.columnImage);
            }
        } else {
            holder.columnImage.setImageResource(R.drawable.content_view_bg_l);
        }


    }


}
