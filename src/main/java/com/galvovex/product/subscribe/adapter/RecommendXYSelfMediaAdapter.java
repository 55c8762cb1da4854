/*
 * Adapter that shows a list of subscribable entities followed by one trailing show-more row, all
 * sharing one row layout and holder type. onBindViewHolder fills a row from the entity at its
 * position, sets the add and cancel buttons from the application's subscribeList, and wires the
 * clicks. Add and cancel need a logged-in account, otherwise they open the login screen; with one
 * they call subscribe or unsubscribe, which send a request and, on a "true" reply, swap the
 * buttons if the holder still shows that entity. subscribe then adds the entity to subscribeList,
 * and unsubscribe passes it to SubscribeStore.removeSubscribe. The show-more row opens
 * AddSubColumnActivity, and onSubcribe rebinds every row on a refresh event.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.lib_framework.views.TypefaceTextView;

import image.ImageLoader;

import utils.ToastUtils;
import utils.DeviceUtils;
import utils.LogUtils;
import utils.NewsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import store.SubscribeStore;
import callback.RequestCallback;
import network.TopicParams;
import http.HttpClient;

public class RecommendXYSelfMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ReaderApplication application;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list, so the adapter reads the caller's list directly and does
	 * not keep its own copy.
	 */
	ArrayList<XYSelfMediaBean.XYEntity> entities = new ArrayList<XYSelfMediaBean.XYEntity>();
	private NewsListView clickListener;
	/**
	 * Read once at construction and sent as the device token in both subscribe and unsubscribe
	 * requests.
	 */
	private String deviceId;
	private boolean showFlag;

	public RecommendXYSelfMediaAdapter(Context context, ReaderApplication application,
			 ArrayList<XYSelfMediaBean.XYEntity> entities, NewsListView clickListener, boolean showFlag) {
		super();
		this.context = context;
		this.application = application;
		this.entities = entities;
		deviceId = DeviceUtils.getDeviceId(context);
		inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.showFlag = showFlag;
	}

	/**
	 * Compares xyID strings against the application-wide subscribeList. Example: an entity with
	 * xyID "12" and a list holding an entry with xyID "12" gives true. Before BaseApp.initialized
	 * is set, or for a null entity, the result is false.
	 */
	private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
		if (BaseApp.initialized) {
			for (XYSelfMediaBean.XYEntity e : ReaderApplication.getInstance().subscribeList) {
				LogUtils.log("订阅号的值:" + e.getXyID());
				if ((entity != null) && (e.getXyID().equals(entity.getXyID()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares by reference, so it is true only while the same entity object still sits at the
	 * holder's adapter position. It is false for NO_POSITION or for the show-more position, so a
	 * late reply for a recycled holder leaves that row's buttons alone.
	 */
	private boolean isBoundTo(ColumnViewHolder holder, XYSelfMediaBean.XYEntity entity) {
		int pos = holder.getAdapterPosition();
		return pos != RecyclerView.NO_POSITION && pos < entities.size() && entities.get(pos) == entity;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows rather than throwing. The last row is the show-more row.
		if (entities == null) {
			return 0;
		} else {
			// Example: 3 entities give 4 rows, with positions 0 to 2 holding entities and position
			// 3 holding show-more.
			return entities.size() + 1;
		}
	}

	@Override
	public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Every position gets this one layout; onBindViewHolder picks the entity part or the
		// show-more part by toggling visibility.
		View view = inflater.inflate(R.layout.recommend_xyselfmedia_item, parent, false);
		return new ColumnViewHolder(view);

	}

	//订阅
	public void subscribe(final XYSelfMediaBean.XYEntity recom, String userName, String nickname, String deviceToken, final ColumnViewHolder holder) {

		Map<String, String> params = new HashMap<String, String>();
		final Map<String, String> ret = new HashMap<String, String>();

		String address = this.application.apiAddress + "topicSub";
		// Integer.parseInt throws NumberFormatException on a non-numeric xyID, and does so before
		// any request is sent.
		HashMap<String, String> map = TopicParams.subscribeParams(BaseApp.mode + "", Integer.parseInt(recom.getXyID()), "4",
				String.valueOf(this.application.appConfigHelper.getLongitude()),
				String.valueOf(this.application.appConfigHelper.getLatitude()), this.application.appConfigHelper.getAddress(),userName,nickname,deviceToken);

		HttpClient.getInstance().request(address, map, new RequestCallback<String>() {

			@Override
			public void onFail(String msg) {
				ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "請求失敗");
			}

			@Override
			public void onSuccess(String result) {
				try {
					// The reply is matched against the literal strings "true" and "false". Any
					// other reply shows the failure toast first and is then parsed as a JSON
					// object whose keys are copied into ret.
					if (result.equals("true")) {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "訂閱成功");
						ret.put("success", "true");
						// Swap the buttons on this holder directly, while it still shows this
						// entity, so the row changes without a rebind.
						if (isBoundTo(holder, recom)) {
							holder.add.setVisibility(View.GONE);
							holder.cancle.setVisibility(View.VISIBLE);
						}
						// Added even when the holder has moved on, so the next bind of this entity
						// shows cancel through isSubscribed.
						RecommendXYSelfMediaAdapter.this.application.subscribeList.add(recom);
					} else if (result.equals("false")) {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "訂閱失敗，請重試");
						ret.put("success", "false");
					} else {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "訂閱失敗，請重試");
						JSONObject res = new JSONObject(result);
						Iterator it = res.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							ret.put(key, res.get(key).toString());
						}

					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

		});
	}

	//取消订阅
	public void unsubscribe(final XYSelfMediaBean.XYEntity recom, String userName, String deviceToken, final ColumnViewHolder holder) {

		Map<String, String> params = new HashMap<String, String>();
		final Map<String, String> ret = new HashMap<String, String>();

		String address = this.application.apiAddress + "topicSubCancel";
		HashMap<String, String> map = TopicParams.cancelSubscribeParams(BaseApp.mode + "", Integer.parseInt(recom.getXyID()), userName,
				deviceToken, "4", String.valueOf(this.application.appConfigHelper.getLongitude()), String.valueOf(this.application.appConfigHelper.getLatitude()),this.application.appConfigHelper.getAddress());

		HttpClient.getInstance().request(address, map, new RequestCallback<String>() {

			@Override
			public void onFail(String msg) {
				ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "請求失敗");
			}

			@Override
			public void onSuccess(String result) {
				try {
					if (result.equals("true")) {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "取消訂閱成功");
						ret.put("success", "true");
						if (isBoundTo(holder, recom)) {
							holder.add.setVisibility(View.VISIBLE);
							holder.cancle.setVisibility(View.GONE);
						}

						// Called whether or not this row still shows the entity, so the
						// subscription state changes even after the holder has been recycled.
						SubscribeStore.removeSubscribe(recom);

					} else if (result.equals("false")) {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "取消訂閱失敗，請重試");
						ret.put("success", "false");
					} else {
						ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "取消訂閱失敗，請重試");
						JSONObject res = new JSONObject(result);
						Iterator it = res.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							ret.put(key, res.get(key).toString());
						}

					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

		});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		final ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
		// Positions at or past entities.size() are the show-more row.
		if (position < entities.size()) {
			final XYSelfMediaBean.XYEntity xyEntity = entities.get(position);

			// A null entry leaves the holder's views as they were last bound.
			if (xyEntity != null) {

				holder.layout.setVisibility(View.VISIBLE);
				holder.showMoreView.setVisibility(View.GONE);

				holder.userNameView.setText(xyEntity.getTopic());
				//图片
				String iconUrl = xyEntity.getIcon();

				// A blank or null icon URL loads the placeholder drawable as the image itself.
				if (!StringUtils.isBlank(iconUrl)) {
					ImageLoader.with(context).load(iconUrl).centerCrop()
							.dontAnimate()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.smell_icon)
							.into(holder.userImageView);

				} else {
					ImageLoader.with(context).load(R.drawable.smell_icon).centerCrop()
							.dontAnimate()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.smell_icon)
							.into(holder.userImageView);
				}

				//订阅状态
				if (isSubscribed(xyEntity)) {
					holder.add.setVisibility(View.GONE);
					holder.cancle.setVisibility(View.VISIBLE);
				} else {
					holder.add.setVisibility(View.VISIBLE);
					holder.cancle.setVisibility(View.GONE);
				}

				String userInfo = xyEntity.getDescription();
				if (!StringUtils.isBlank(userInfo)) {
					holder.userInfoView.setText(userInfo);
				} else {
					holder.userInfoView.setText("");
				}
                
                // Stores the entity on the view, so the item-click receiver can read it from v.
                holder.layout.setTag(xyEntity);
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the value captured at bind time, not the holder's current
						// position.
						clickListener.onItemClick(1, position, v);
					}
				});
				holder.add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// With an account but no member, userName "0" and an empty nickname are
						// sent.
						Account account = application.getAccount();
						if (account != null) {
							Account.MemberEntity member = account.getMember();
							String userName = "0";
							String nickname = "";
							if (member != null) {
								userName = member.getUserid();
								nickname = member.getNickname();
							}
							subscribe(xyEntity, userName, nickname, deviceId, holder);
						} else {
							ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "請先登錄");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}

					}
				});

				holder.cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Applies the same account check as add, sending userName "0" when there
						// is no member.
						Account account = application.getAccount();
						if (account != null) {
							Account.MemberEntity member = account.getMember();
							String userName = "0";
							String nickname = "";
							if (member != null) {
								userName = member.getUserid();
								nickname = member.getNickname();
							}
							unsubscribe(xyEntity, userName, deviceId, holder);
						} else {
							ToastUtils.show(RecommendXYSelfMediaAdapter.this.context, "請先登錄");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}
					}
				});

			}
		} else {
			// INVISIBLE keeps the entity layout's space in the row, while GONE would remove it.
			holder.layout.setVisibility(View.INVISIBLE);
			holder.showMoreView.setVisibility(View.VISIBLE);

			holder.showMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, AddSubColumnActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

	}

	/**
	 * This EventBus handler runs only while the adapter is registered; a full rebind re-reads
	 * subscribeList for every row.
	 */
	@Subscribe
	public void onSubcribe(EventMessage.SubcibeDataRefreash refreash) {
		notifyDataSetChanged();
	}

	/**
	 * Its fields are package-private so the generated ViewBinder can assign them when the
	 * constructor calls ButterKnife.bind.
	 */
	static class ColumnViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.recommend_xyselfmedia_item_image)
		NewUIRoundImageView userImageView;
		@Bind(R.id.recommend_xyselfmedia_item_flag)
		ImageView flagView;
		@Bind(R.id.recommend_xyselfmedia_item_title)
		TypefaceTextView userNameView;
		@Bind(R.id.recommend_xyselfmedia_item_info)
		TextView userInfoView;

		@Bind(R.id.recommend_xyselfmedia_item_layout)
		View layout;

		@Bind(R.id.recommend_xyselfmedia_item_add)
		TextView add;
		@Bind(R.id.recommend_xyselfmedia_item_cancel)
		TextView cancle;
		
		@Bind(R.id.show_more)
		View showMoreView;

		ColumnViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
