/*
 * Shows the user's saved articles, read from the collect content provider. On every onResume, the
 * host activity's intent is pointed at CollectProvider.CONTENT_URI, collectUri is taken from it,
 * and the list reloads. queryCollects turns each cursor row, newest COLLECT_TIME first, into a map
 * of string fields. A tap opens ImageViewActivity for datatype "1" and NewsDetailActivity for
 * anything else. A long press opens a dialog whose selection deletes the row and queries again.
 * Both click handlers index collectList by list position, so it must stay aligned with the
 * adapter's rows.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.AppBaseFragment;

import butterknife.Bind;

import collectdb.CollectColumns;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.reader.memberCenter.adapter.CollectAdapter;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.provider.CollectProvider;

import helper.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectFragment extends AppBaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private String tag = "MyCollectFragment";
	@Bind(R.id.lv_my_collect)
	ListView lvMyCollect;
	@Bind(R.id.tv_no_mycollect)
	TextView tvNoMycollect;

	// 查询收藏数据用的游标与uri
	private Cursor cursor = null;
	private Uri collectUri = null;
	private CollectAdapter adapter = null;

	/**
	 * Static, so one value is shared by every instance. It is overwritten on each delete
	 * selection.
	 */
	public static int selectedCollectId;

	ArrayList<HashMap<String, String>> collectList = new ArrayList<>();

	@Override
	protected void readArguments(Bundle savedInstanceState) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_collect_fragment;
	}

	@Override
	protected void initData() {
		lvMyCollect.setDivider(null);
	}

	/**
	 * 查询collect 返回由所有collect组成的数组
	 *
	 * @return ArrayList<HashMap<String,String>>
	 */

	private ArrayList<HashMap<String, String>> queryCollects(){
		ArrayList<HashMap<String,String>> collectArray = new ArrayList<>();
		// collectUri must already be set by onResume. A cursor with zero rows yields an empty
		// list.
		cursor = mActivity.getContentResolver().query(collectUri, CollectColumns.PROJECTION, null, null, "COLLECT_TIME desc");
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				HashMap<String,String> collectMap = new HashMap<>();
				// Indexes follow the order of CollectColumns.PROJECTION. Integer columns are
				// stored as decimal strings, and index 5 fills both theUrl and theContentUrl.
				collectMap.put("colectID", String.valueOf(cursor.getInt(0)));
				collectMap.put("theUrl",  cursor.getString(5));
				collectMap.put("theIcon", cursor.getString(3));
				collectMap.put("theAbstract",  cursor.getString(2));
				collectMap.put("theTitle", cursor.getString(1));
				collectMap.put("theNewsID", String.valueOf(cursor.getInt(7)));
				collectMap.put("middlePicPath", cursor.getString(4));
				collectMap.put("theShareUrl", cursor.getString(8));
				collectMap.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
				collectMap.put("theContentUrl", cursor.getString(5));
				collectMap.put("columnId", cursor.getString(10));
				collectMap.put("activeTime", cursor.getString(11));
				collectMap.put("datatype", cursor.getString(12));
				collectMap.put("extproperty", cursor.getString(13));


				collectArray.add(collectMap);
				cursor.moveToNext();
			}
		}
		Log.i(tag, tag +"-getCollectList-"+collectArray.toString());
		cursor.close();
		return collectArray;
	}
	/**
	 *  加载收藏列表并刷新界面
	 */
	private void loadCollects() {
		// When there are rows, a new adapter is built each time and collectList takes the fresh
		// array. With zero rows the list is hidden, the empty text is shown, and the previous
		// adapter is left as it was.
		ArrayList<HashMap<String, String>> collectArray = queryCollects();
		Log.i(AppConstants.TAG,AppConstants.TAG+"-getCollectList-"+collectArray.toString());
		collectList.clear();
		collectList = collectArray;
		if (collectArray.size() > 0) {
			/* 设置列表适配器 */
			adapter = new CollectAdapter(mActivity, collectArray);
			lvMyCollect.setAdapter(adapter);
			lvMyCollect.setVisibility(View.VISIBLE);
			tvNoMycollect.setVisibility(View.GONE);
		} else {
			lvMyCollect.setVisibility(View.GONE);
			tvNoMycollect.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initViewsAndEvents(){

		lvMyCollect.setOnItemClickListener(this);
		lvMyCollect.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// No header views are added, so the list position maps straight to collectList.
		HashMap<String,String> collect = collectList.get(position);
		String datatype = MapUtil.getString(collect,"datatype");
		// Example: datatype "1" opens ImageViewActivity with the integer news_id and column_id.
		// Both strings came from String.valueOf(getInt), so parseInt receives decimal digits.
		if(datatype.equals("1")){
			Intent intent = new Intent();
			Bundle bd = new Bundle();
			Log.i(tag, "点击查看某一个图片");
			bd.putInt("news_id",
					Integer.parseInt(MapUtil.getString(collect,"theNewsID")));
			bd.putInt("column_id",
					Integer.parseInt(collect.get("theParentColumnId")));
			intent.putExtras(bd);
			intent.setClass(mContext, ImageViewActivity.class);
			mActivity.startActivity(intent);
		}else{
			// The detail screen gets the column ids both as strings and as ints. The isPdf flag is
			// added only when extproperty equals "isPdf".
			Intent _intent = new Intent();
			Bundle _bd = new Bundle();
			_bd.putString("theParentColumnId",
					collect.get("theParentColumnId"));
			_bd.putString("columnId", collect.get("columnId"));
			_bd.putInt("news_id", Integer.parseInt(collect.get("theNewsID")));
			_bd.putInt("column_id",
					Integer.parseInt(collect.get("theParentColumnId")));
			if ("isPdf".equals(collect.get("extproperty"))) {
				_bd.putBoolean("isPdf", true);
				_bd.putBoolean("isPdf", true);
			}
			_intent.putExtras(_bd);
			_intent.setClass(mActivity, NewsDetailService.NewsDetailActivity.class);
			mActivity.startActivity(_intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id){
		final HashMap<String,String> collect = collectList.get(position);


		new MaterialDialog.Builder(mContext).title("收藏夹操作")
				.items(R.array.mycollect_values)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// The row is deleted whichever dialog item is picked. The content URI is
						// the provider path with the collect id appended.
						selectedCollectId = Integer.parseInt(collect.get("colectID"));
						Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.galvovex.reader.provider.collectprovider/articlecollectlib"), selectedCollectId);
						int ret = mActivity.getContentResolver().delete(uri, null, null);
						// ret is the number of deleted rows. The toast and refresh run only when
						// it is positive, and the refresh also needs an adapter, which exists once
						// a load has found rows.
						if(ret > 0)
						{
							Toast.makeText(mContext, "已从我的收藏中移除", Toast.LENGTH_SHORT).show();

							if(adapter != null){
                        /* 查询收藏 */
								ArrayList<HashMap<String, String>> collectArray = queryCollects();
								collectList = collectArray;
                        /* 更新适配器数据 */
								adapter.setData(collectArray);
                        /* 触发listView的内容改变事件 */
								adapter.notifyDataSetChanged();
							}
						}
					}
				}).show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
	}

	@Override
	public void onResume() {
		// Reloading on every resume picks up changes made while the fragment was hidden. This step
		// also changes the data and action of the host activity's intent.
		super.onResume();
        /* 设置收藏数据的uri并加载列表 */
		Intent collectIntent = mActivity.getIntent();
		collectIntent.setData(CollectProvider.CONTENT_URI);
		collectIntent.setAction("android.intent.action.PICK");
		collectUri = collectIntent.getData();
		// 初始化收藏列表数据
		loadCollects();
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}
}
