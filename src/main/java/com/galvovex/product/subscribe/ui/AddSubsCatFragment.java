/*
 * Shows a two-pane subscription picker: categories from childEntities on the left, and the
 * self-media entries of the selected category on the right, loaded through SubscribePresenter in
 * pages of 20. The presenter reports back through the view callbacks. showXyList replaces the
 * right list, onXyListLoaded appends a page to xyEntities, and onSubscribeResult updates the
 * application's subscribeList. Each right-hand row picks its add or cancel button by calling
 * isSubscribed against that shared list, so rows are redrawn after every subscription change and
 * on resume. initViewsAndEvents builds the category pane only if childEntities already holds data
 * when it runs.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;

import image.ImageLoader;

import subscribe.SubscribePresenter;
import store.SubscribeStore;
import subscribeview.CatView;
import subscribeview.SubscribeView;

import utils.DeviceUtils;
import utils.ToastUtils;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *频道添加 加入自媒体内容
 */
public class AddSubsCatFragment extends BaseFragment implements BaseFragment.BaseFragmentCallback, SubscribeView, CatView {

	/**
	 * AddSubsCatFragment$$ViewBinder fills these four fields from the layout.
	 */
	@Bind(R.id.addsubscribe_newslist1)
	ListView listViewLeft;//左侧分类的ListView
	@Bind(R.id.addsubscribe_right_progressbar)
	NfProgressBar progressBar;//内容加载等待的圈
	@Bind(R.id.addsubscribe_newslist2)
	ListViewOfNews listViewRight;//右侧分类的ListView
	@Bind(R.id.head_contentLayout)
	RelativeLayout head_contentLayout;
	private CategoryAdapter categoryAdapter;//左侧分类的适配器
	/**
	 * Created empty in initViewsAndEvents, so loadMore can read its count before any data arrives;
	 * setEntities later swaps the list it draws from.
	 */
	private SelfMediaAdapter subscribeAdapter;//右侧自媒体的适配器

	/**
	 * Index into childEntities of the highlighted category. CategoryAdapter compares each row
	 * against it, and loadMore uses it to choose the category id. It starts at 0, which matches
	 * the first category loaded on init.
	 */
	private int selectedPosition = 0;
	private SubscribePresenter subscribePresenter;
	/**
	 * Only restoreChildEntities fills this list, from the saved state.
	 */
	private ArrayList<CatBean.ChildrenEntity> childEntities = new ArrayList<>();
	/**
	 * Entries gathered across pages. showXyList resets it to the first page, and onXyListLoaded
	 * appends each further page.
	 */
	private ArrayList<XYSelfMediaBean.XYEntity> xyEntities = new ArrayList<>();

	/***登录相关的信息***/
	private String userId = "0";
	private String nickname = "";
	private String deviceId = "";

	@Override
	protected boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	protected boolean isLoadOnCreate() {
		return true;
	}

	@Override
	protected void onPageStart() {

	}

	@Override
	protected void onPageStop() {

	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.addsubscat_fragment;
	}

	@Override
	protected void onPageRefresh() {

	}

	/**
	 * Asks for the next page only while the row count is a multiple of the page size of 20, using
	 * that count as the offset. For example, 40 rows request offset 40, while 45 rows mean the
	 * last page was short, so load-more is switched off. An empty list (0 rows) requests offset 0.
	 */
	@Override
	public void loadMore() {
		if (InfoHelper.checkNetWork(context)) {
			// Guards against a selectedPosition past the end of the category list.
			if (childEntities != null && childEntities.size() > 0 && selectedPosition < childEntities.size()) {
				int current = subscribeAdapter.getCount();
				Log.d("AddSubsCatFragment", "current count:" + current);
				if (current % 20 == 0) {
					subscribePresenter.loadMoreXy(childEntities.get(selectedPosition).getCatID(), current);
					this.listViewRight.setRefreshing();
				} else {
					this.listViewRight.onRefreshComplete();
					setHasMore(false);
				}
			}
		} else {
			setHasMore(false);
		}
	}

	/**
	 * Forwards to the base fragment's load-more switch.
	 */
	public void setHasMore(boolean hasMore) {
		setLoadMoreEnabled(hasMore);
	}

	@Override
	protected void restoreChildEntities(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			// Reads the category list saved under the key "childEntitys". A null bundle leaves the
			// current list in place.
			childEntities = (ArrayList<CatBean.ChildrenEntity>) savedInstanceState.getSerializable("childEntitys");
		}
	}

	//加载完成后展示相关的数据
	@Override
	public void onXyListLoaded(XYSelfMediaBean xySelfMediaBean) {
		// Appends a page. An empty page or one without a list completes the refresh and switches
		// off load-more. A null response (a failed page) only completes the refresh.
		if (xySelfMediaBean != null) {
			if (xySelfMediaBean.getXys() != null && xySelfMediaBean.getXys().size() > 0) {
				ArrayList<XYSelfMediaBean.XYEntity> entities = xySelfMediaBean.getXys();
				if (entities != null && entities.size() > 0) {
					xyEntities.addAll(entities);
					// Only a full page of 20 keeps load-more on. A page of 13, for example, turns
					// it off.
					setHasMore(entities.size() == 20);
				}
				if (subscribeAdapter != null) {
					// From here on, the adapter draws from xyEntities, the same list object that
					// later pages are appended to.
					subscribeAdapter.setEntities(xyEntities);
					subscribeAdapter.notifyDataSetChanged();
				} else {
					subscribeAdapter = new SelfMediaAdapter(xyEntities);
					subscribeAdapter.notifyDataSetChanged();
					listViewRight.setAdapter(subscribeAdapter);
				}
				listViewRight.onRefreshComplete();
			} else {
				listViewRight.onRefreshComplete();
				setHasMore(false);
			}
		} else {
			listViewRight.onRefreshComplete();
		}
	}

	@Override
	public void showXyList(XYSelfMediaBean xySelfMediaBean) {
		// Here the adapter gets the response's own list, and xyEntities is refilled with a copy of
		// its entries, so the two are separate lists until onXyListLoaded points the adapter at
		// xyEntities.
		if (xySelfMediaBean != null && xySelfMediaBean.getXys() != null) {
			ArrayList<XYSelfMediaBean.XYEntity> entities = xySelfMediaBean.getXys();
			if (subscribeAdapter != null) {
				subscribeAdapter.setEntities(entities);
				subscribeAdapter.notifyDataSetChanged();
			} else {
				subscribeAdapter = new SelfMediaAdapter(entities);
				subscribeAdapter.notifyDataSetChanged();
				listViewRight.setAdapter(subscribeAdapter);
			}
			xyEntities.clear();
			if (entities != null && entities.size() > 0) {
				xyEntities.addAll(entities);
			}
		}
		// The refresh indicator is stopped even when the response or its list is null.
		listViewRight.onRefreshComplete();
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		//选中列表的适配器
		subscribeAdapter = new SelfMediaAdapter(new ArrayList<>());
		subscribeAdapter.notifyDataSetChanged();
		listViewRight.setAdapter(subscribeAdapter);
		// Hands the right list to the base fragment, with this fragment as its
		// BaseFragmentCallback, which drives loadMore.
		bindListView(listViewRight, this);

		//取得用户ID和昵称
		Account account = this.getAccount();
		if (account != null) {
			Account.MemberEntity memberEntity = account.getMember();
			if (memberEntity != null) {
				userId = memberEntity.getUserid();
				nickname = memberEntity.getNickname();
			}
		}
		//取得设备ID
		deviceId = DeviceUtils.getDeviceId(context);

		//自媒体相关的，添加订阅以及取消订阅相关的操作
		subscribePresenter = new SubscribePresenter(context, app);
		// Both views are registered before any load, since the presenter delivers list results and
		// subscription results through them.
		subscribePresenter.setSubscribeView(this);
		subscribePresenter.setCatView(this);

		//如果有数据，那么选中第一条数据
		if (childEntities != null && childEntities.size() > 0) {
			categoryAdapter = new CategoryAdapter(childEntities);
			listViewLeft.setAdapter(categoryAdapter);

			//加载对应的分类的自媒体信息
			subscribePresenter.loadXyList(childEntities.get(0).getCatID(), 0);

			listViewRight.setRefreshing();
		}

		//设置左侧列表的事件
		listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (childEntities != null && childEntities.size() > 0 && position < childEntities.size()) {
					// selectedPosition is updated before notifyDataSetChanged so the highlight
					// moves to the clicked row. The right list is then emptied and the new
					// category is loaded from offset 0.
					selectedPosition = position;
					categoryAdapter.notifyDataSetChanged();
					if (subscribeAdapter != null) {
						subscribeAdapter.clearEntities();
					}
					//加载对应的分类的自媒体信息
					CatBean.ChildrenEntity catEntity = childEntities.get(position);
					if (catEntity != null) {
						subscribePresenter.loadXyList(catEntity.getCatID(), 0);
						listViewRight.setRefreshing();
					}
				}
			}
		});

		//隐藏标题栏
		head_contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCatsLoaded(ArrayList<CatBean> cats) {
	}

	//订阅和取消订阅的通知
	@Override
	public void onSubscribeResult(String operation, XYSelfMediaBean.XYEntity xyEntity, HashMap<String, String> resultMap) {
		// A null or empty map shows the request-failed toast. A map without the "success" key
		// shows nothing at all. Only the value "true" counts as success, and the operation strings
		// "Add" and "Cancle" are matched exactly as written.
		if (resultMap != null && resultMap.size() > 0) {
			if (resultMap.containsKey("success")) {
				String success = resultMap.get("success");
				if (!StringUtils.isBlank(success) && "true".equals(success)) {
					if ("Add".equals(operation)) {
						//如果订阅成功，同样的，保存到列表中
						ToastUtils.showToast(context, "訂閱成功");
						Log.i("AddSubsCatFragment", "onPostExecute: tempColumn:" + xyEntity);
						// Adding to app.subscribeList makes isSubscribed return true for this
						// entry, so the redraw below swaps its add button for the cancel button.
						app.subscribeList.add(xyEntity);
						//通知数据变化
						subscribeAdapter.notifyDataSetChanged();
					} else if ("Cancle".equals(operation)) {
						ToastUtils.showToast(context, "取消訂閱成功");
						Log.i("AddSubsCatFragment", "onPostExecute: tempColumn:" + xyEntity);
						//删除对应的订阅数据
						SubscribeStore.removeSubscribe(xyEntity);
						//通知数据变化
						subscribeAdapter.notifyDataSetChanged();
					}
				} else {
					if ("Add".equals(operation)) {
						ToastUtils.showToast(context, "訂閱失敗，請重試");
					} else if ("Cancle".equals(operation)) {
						ToastUtils.showToast(context, "取消訂閱失敗，請重試");
					}
				}
			}
		} else {
			ToastUtils.showToast(context, "請求失敗");
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows so each add or cancel button is recomputed from the current subscribe
		// list when the fragment resumes.
		if (subscribeAdapter != null) {
			subscribeAdapter.notifyDataSetChanged();
		}
	}

	///////////////////适配器///////////////////////

	/**
	 * 左侧分类的adapter
	 */
	private class CategoryAdapter extends BaseAdapter {
		private ArrayList<CatBean.ChildrenEntity> categories = new ArrayList<>();

		public CategoryAdapter(ArrayList<CatBean.ChildrenEntity> categories) {
			this.categories = categories;
		}

		@Override
		public int getCount() {
			return categories == null ? 0 : categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh and convertView is ignored.
			View view = View.inflate(context, R.layout.addsubscribe_left, null);

			TextView textView = (TextView) view.findViewById(R.id.addsubscribe_left_text);
			View bottomLine = view.findViewById(R.id.addsubscribe_left_bottom);

			CatBean.ChildrenEntity entity = categories.get(position);
			if (entity != null) {
				String catName = entity.getCatName();
				textView.setText(catName);
			}
			// The selected row gets the darker text colour and a visible bottom line. INVISIBLE
			// rather than GONE keeps every row the same height.
			if (selectedPosition == position) {
				textView.setTextColor(getResources().getColor(R.color.text_color_333));
				bottomLine.setVisibility(View.VISIBLE);
			} else {
				textView.setTextColor(getResources().getColor(R.color.text_color_999));
				bottomLine.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}

	//判断自媒体是否已经订阅
	private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
		//说明订阅过了
		if (BaseApp.initialized) {
			for (XYSelfMediaBean.XYEntity subscribedEntity : ReaderApplication.getInstance().subscribeList) {
				if (subscribedEntity != null && entity != null) {
					if (subscribedEntity.getXyID().equals(entity.getXyID())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 自媒体的适配器
	 */
	private class SelfMediaAdapter extends BaseAdapter {
		/**
		 * setEntities swaps the list reference without notifying, so callers call
		 * notifyDataSetChanged themselves. clearEntities empties the held list object in place,
		 * which can be xyEntities itself after onXyListLoaded.
		 */
		private ArrayList<XYSelfMediaBean.XYEntity> entities = new ArrayList<>();

		public SelfMediaAdapter(ArrayList<XYSelfMediaBean.XYEntity> entities) {
			this.entities = entities;
		}

		public void clearEntities() {
			if (entities != null) {
				entities.clear();
			}
			notifyDataSetChanged();
		}

		public void setEntities(ArrayList<XYSelfMediaBean.XYEntity> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities == null ? 0 : entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.addsubscribe_right, null);

			LinearLayout column_layout = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);//该自媒体的内容布局
			ImageView subscribe_icon = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);//自媒体的图片
			TextView subscribe_name = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);//自媒体的名称
			TextView subscribe_description = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);//自媒体的描述说明

			ImageView tv_add = (ImageView) view.findViewById(R.id.addsubscribe_right_add);//对自媒体的添加事件的按钮
			ImageView tv_cancel = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);//对自媒体取消订阅事件的按钮

			XYSelfMediaBean.XYEntity xyEntity = entities.get(position);
			if (xyEntity != null) {
				final XYSelfMediaBean.XYEntity entity = xyEntity;

				String subectName = xyEntity.getTopic();//获取自媒体的主题
				String subectDescription = xyEntity.getDescription();//描述说明

				// This choice is remade on every redraw, which is why subscription results and
				// onResume call notifyDataSetChanged.
				boolean subscribed = isSubscribed(xyEntity);
				if (subscribed) {
					tv_add.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.VISIBLE);
				} else {
					tv_add.setVisibility(View.VISIBLE);
					tv_cancel.setVisibility(View.GONE);
				}

				// Names longer than 10 characters are cut to their first 9 characters plus "...".
				// A 12-character name shows 9 characters and the ellipsis, while a name of exactly
				// 10 is left whole.
				if (subectName != null && subectName.length() > 10) {
					subectName = subectName.substring(0, 9) + "...";
				}
				subscribe_name.setText(subectName);
				subscribe_description.setText(subectDescription);
				String columnIcon = xyEntity.getIcon();

				// The icon URL is loaded in every case except one: when no-image mode is on and
				// showImage is off, the default drawable is loaded instead.
				if (app.siteAppConfig.noImageMode) {//无图模式下
					if (app.siteAppConfig.showImage) {//加载图片
						ImageLoader.with(context)
								.load(columnIcon).centerCrop()
								.crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.smell_icon)
								.into(subscribe_icon);
					} else {//加载默认图片
						ImageLoader.with(context)
								.load(R.drawable.smell_icon).centerCrop()
								.crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.smell_icon)
								.into(subscribe_icon);
					}
				} else {//无图模式关闭状态
					ImageLoader.with(context)
							.load(columnIcon).centerCrop()
							.crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.smell_icon)
							.into(subscribe_icon);
				}

				//进入自媒体详情
				column_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("AddSubsCatFragment", "onClick: 进入自媒体");
						Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
						Bundle bundle = new Bundle();
						// The detail screen receives both the id and the serialized entity.
						bundle.putString("xyID", xyEntity.getXyID());
						bundle.putSerializable("entity", entity);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				//订阅自媒体的事件
				tv_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断是否处于登录状态
						if (app.getAccount() != null) {
							app.loginFlag = true;
							int columnId = Integer.parseInt(entity.getXyID());
							Log.i("AddSubsCatFragment", "onClick: position:" + position + ",columnId:" + columnId);
							// Reads userId and nickname from the current account; deviceId is the
							// one read in initViewsAndEvents.
							Account account = getAccount();
							if (account != null && account.getMember() != null) {
								userId = account.getMember().getUserid();
								nickname = account.getMember().getNickname();
							}
							// The outcome arrives later through onSubscribeResult.
							subscribePresenter.subscribe(entity, userId, nickname, deviceId);
						} else {
							//如果尚未登录，那么提示登录
							ToastUtils.showToast(context, "請先登錄");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}
					}
				});
				//取消订阅自媒体的事件
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断是否处于登录状态
						if (app.getAccount() != null) {
							app.loginFlag = true;
							int columnId = Integer.parseInt(entity.getXyID());
							Log.i("AddSubsCatFragment", "onClick: position:" + position + ",columnId:" + columnId);
							Account account = getAccount();
							// Only userId is refreshed here, because unsubscribe takes no
							// nickname.
							if (account != null && account.getMember() != null) {
								userId = account.getMember().getUserid();
							}
							subscribePresenter.unsubscribe(entity, userId, deviceId);
						} else {
							//如果尚未登录，那么提示登录
							ToastUtils.showToast(context, "請先登錄");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}
					}
				});
			}
			return view;
		}
	}

}
