/*
 * Shows one political figure's profile screen: a header filled from the map passed in the launch
 * intent, a resume text fetched from the "leader" endpoint, and a paged list of related news.
 * onCreate reads the extras, inflates the layout, wires the views and tabs, fills the header and
 * starts the resume download, selects the related tab, then runs LoadArticleDataTask for the first
 * page of 20 items. Later pages come from loadRelatedNews when the list reaches its bottom. The
 * two pages share NewsCache (keyed by politicalSituationId), the paging cursor in
 * fileIdHolder/countHolder, and the hasMoreData and dataLoaded flags. Night-mode changes arrive
 * through EventBus while the activity is registered between onCreate and onDestroy.
 */
package com.galvovex.product.politicalSituation.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import adapters.ArticleListAdapter;

import cache.NewsCache;

import common.CommonUtil;
import helper.HttpHelper;
import helper.MapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import image.ImageLoader;

import utils.AnalyticsHelper;
import utils.KeywordUtils;
import util.StringUtils2;
import utils.TimeUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoliticalSituationArticleActivity extends BaseActivity{
	
	/**
	 * Tag used for every Log call in this activity.
	 */
	private String logTag  = "PoliticalSituationArticleActivity";
	/**
	 * Profile fields from the "thisMap" extra; readIntentExtras replaces this empty default, and
	 * loadHeader only fills the header when the map is non-null and non-empty.
	 */
	private HashMap<String, String> dataMap = new HashMap<String, String>();
	/**
	 * First page of related news as reloaded from NewsCache; the related tab checks its size to
	 * decide whether to show the no-data layout.
	 */
	private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Used both as the NewsCache key and as the id in every news request; stays -1 when the extra
	 * is missing or empty.
	 */
	private int politicalSituationId = -1;
	private String fullNodeName,psImageUrl;
	/**
	 * contentHtml is written by the background task in loadHeader with the parsed resume text.
	 */
	private String duty, contentUrl, contentHtml;
	/**Adapter for related news*/
	private ArticleRelatedAdapter relatedAdapter;
	private ImageView photoView;
	private TextView nameView,artTextView,infoView, jobView, contentText;
	private TextView resumeTab, relatedTab;
	private LinearLayout backButton,noDataLayout,politicalLayout;
	/**Scroll View for resume tab*/
	private ScrollView contentScroll;
	/**ListView for related news*/
	private ListViewOfNews relatedNewsList;
	
	/**
	 * Opened once in onCreate only to read the stored font style.
	 */
	private SharedPreferences prefs; 
	public int fontStyle;
	/**Last file id obtained*/
	private int[] fileIdHolder = {0};
	/**Number of news obtained*/
	private int[] countHolder = {0};
	/**Flag for whether there is more data to load*/
	private boolean hasMoreData = false;
	/**Footer view of ListView*/
	private FooterView footerView = null;
	/**Parent column id*/
	private int parentColumnId;
	/**Parent column name*/
	private String parentColumnName;
	/**Keywords*/
	private List<String> keywords = null;
	/**
	 * Builds a drawable from a local file path, bounded at its intrinsic width and height.
	 */
	private Html.ImageGetter imageGetter;
	private NfProgressBar progressBar;
	/**
	 * False until the first-page task finishes; the related tab uses it to choose between the
	 * spinner and the no-data layout.
	 */
	private boolean dataLoaded = false;
	
	/**
	 * Fills photo, name, info and job from dataMap, then downloads the resume text off the main
	 * thread; with a null or empty map the views keep their layout defaults and no request is
	 * made.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadHeader() {
		if (dataMap != null && dataMap.size() > 0) {
			// Without a "url" value no image load is started and the placeholder drawable is set
			// as the background instead.
			String imageUrl = MapUtil.getString(dataMap, "url");
			if (!StringUtils2.isEmpty(imageUrl)) {
				Log.d(logTag, "NewsAdapter imageUrl == " + imageUrl);
				ImageLoader.with(activity).load(imageUrl).crossFade()
				.placeholder(R.drawable.content_view_bg_v).centerCrop().into(photoView);
			} else
				photoView.setBackgroundResource(R.drawable.content_view_bg_v);
			
			nameView.setText(MapUtil.getString(dataMap, "name"));
			// Info prefers "description" and falls back to "duty", so with no description the duty
			// text appears in both infoView and jobView.
			String description = MapUtil.getString(dataMap, "description");
			if(!StringUtils2.isEmpty(description)){
				infoView.setText(description);
			}else{
				infoView.setText(MapUtil.getString(dataMap, "duty"));
			}
			duty = MapUtil.getString(dataMap, "duty");
			if(!StringUtils2.isEmpty(duty)){
				jobView.setText(duty);
			}else{
				jobView.setText("");
			}
			
			// Example: for id "12" the URL is apiAddress + "leader?id=12&siteId=" followed by
			// BaseApp.mode.
			contentUrl = app.apiAddress + "leader?id=" + MapUtil.getString(dataMap, "id")+"&siteId="+BaseApp.mode;
			Log.i(logTag, "contentUrl==="+contentUrl);
			
			// fetchContent blocks on the network, so it runs on the thread pool; a null result
			// (request or parse failure) leaves the resume view unchanged.
			new AsyncTask<Void, Void, String> () {
				/**
				 * @see android.os.AsyncTask#doInBackground(Object[])
				 */
				@Override
				protected String doInBackground(Void... params) {
					
					contentHtml = fetchContent(contentUrl);
					
					return contentHtml;
				}

				@Override
				protected void onPostExecute(String result) {
					if (result != null) {
						contentText.setText(result);
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Copies launch extras into fields and must run before loadHeader and LoadArticleDataTask,
	 * which read dataMap and politicalSituationId; with no intent or bundle the defaults (empty
	 * map, id -1) remain.
	 */
	@SuppressLint("NewApi")
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Can become null when "thisMap" is absent, which loadHeader guards against.
				dataMap = (HashMap<String, String>)bundle.getSerializable("thisMap");
				if (!StringUtils2.isEmpty(bundle.getString("politicalsituationId", ""))){
					// The id arrives as a string; a non-numeric value makes parseInt throw.
					politicalSituationId = Integer.parseInt(bundle.getString("politicalsituationId"));
				}
				Log.i(logTag, "thisMap==="+dataMap);
				parentColumnName = bundle.getString("parentColumnName", "");
				// Defaults to -1 and is forwarded to every HttpHelper request and the detail
				// screen.
				parentColumnId = bundle.getInt("parentColumnId", -1);
				String nodeName = bundle.getString("fullNodeName");
				if(!StringUtils2.isEmpty(nodeName)){
					fullNodeName = nodeName;
				}else{
					fullNodeName = parentColumnName;
				}
				// The "imageUrl" extra wins; the map's "imageUrl" is only the default used when
				// that extra key is absent.
				psImageUrl = bundle.getString("imageUrl",MapUtil.getString(dataMap, "imageUrl"));
				Log.i(logTag, "psImageUrl==="+psImageUrl+",imageUrl==="+MapUtil.getString(dataMap, "imageUrl"));
			}
		}
	}
	
	/**
	 * Loads the next page of related news when the list reaches its bottom: a worker thread issues
	 * the request, a Handler merges the result into the cache and the adapter, then an AsyncTask
	 * probes the page after that to decide whether the footer stays.
	 */
	private void loadRelatedNews() {
		// Set on every call, even when no further page will be requested.
		ReaderApplication.loadMoreTriggered = true;

		if (hasMoreData) {
			// Display loading view
			footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
			footerView.setProgressVisibility(View.VISIBLE);

			// The no-argument Handler binds to the calling thread's looper, so the list and footer
			// updates in handleMessage run on that thread.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) { // handle message
					// Display default text
					footerView.setTextView(context.getString(R.string.newslist_more_text));
					footerView.setProgressVisibility(View.GONE);

					HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
					// Reads everything already cached for this id so the new page is appended to
					// the rows shown before.
					ArrayList<HashMap<String, String>> dataList = NewsCache.loadList(activity, politicalSituationId);
					final int count = HttpHelper.getCount(map);
					// With a count of 0 the cursor stays put and the adapter is refreshed with the
					// unchanged cached list.
					if (count > 0) {
						ArrayList<HashMap<String, String>> data = HttpHelper.extractList(map);
						if (data != null && dataList != null) {
							dataList.addAll(data);
							NewsCache.saveList(activity, dataList, politicalSituationId);
							NewsCache.saveCount(activity, dataList.size());
						}
						app.resumeCount = NewsCache.loadCount(activity);
						countHolder[0] = app.resumeCount;
						// Example: a page of 20 whose last item has fileId "875" moves the cursor
						// to 875, while countHolder takes the cached total, e.g. 40.
						fileIdHolder[0] = Integer.parseInt(data.get(count - 1).get("fileId"));
					}
					
					// Reset flag for no additional data loading
					relatedNewsList.resetBottomTriggered();
					
					relatedAdapter.setData(dataList);
					relatedAdapter.notifyDataSetChanged();
					
					// Probes the following page with the advanced cursor; only a non-empty result
					// keeps hasMoreData true and the footer attached.
					new AsyncTask<Void, Void, Void> () {
						/**
						 * @see android.os.AsyncTask#doInBackground(Object[])
						 */
						@Override
						protected Void doInBackground(Void... params) {
							ArrayList<HashMap<String, String>> newsList = null;
							
							newsList = HttpHelper.fetchNewsList(context, app.apiAddress, politicalSituationId,
							        ReaderApplication.startTime,fileIdHolder[0], countHolder[0], 20,parentColumnId);
							
							if (newsList != null && newsList.size() > 0) {
								hasMoreData = true;
							} else {
								hasMoreData = false;
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							if (!hasMoreData) {
								relatedNewsList.removeFooterView(footerView);
							} else {
								// Checking the footer count keeps a second copy of the footer from
								// being added.
								if(relatedNewsList.getFooterViewsCount() != 1){
									relatedNewsList.addFooterView(footerView);
								}
							}
						}
					}.execute();
				}
			};
			
			// The network calls run on a plain thread; their result reaches the handler as message
			// 0 with the response map as obj.
			new Thread() {
				public void run() {
					// Make a request
					HttpHelper.requestNews(context, app.apiAddress, politicalSituationId,
					        ReaderApplication.startTime,fileIdHolder[0], countHolder[0], 20,parentColumnId);
					HashMap<String, Object> map = null;
					// Called after requestNews with the same id, fileId cursor and page size of
					// 20.
					map = HttpHelper.fetchNewsMap(context, politicalSituationId,
					        fileIdHolder[0], 20, CommonUtil.getCurrentKey(),parentColumnId);
					Message msg = handler.obtainMessage(0, map); // assign handler and message code
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup uses findViewById; it also creates the
	 * footer that loadRelatedNews and LoadArticleDataTask attach and remove.
	 */
	private void initViews() {
		imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The source string is treated as a path to a local file.
				Drawable d = Drawable.createFromPath(source);
		        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
		
		// The footer starts in its loading state and is attached to the list only by
		// LoadArticleDataTask or the paging probe.
		footerView = new FooterView(context);
		footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
		footerView.setProgressVisibility(View.VISIBLE);
		footerView.setGravity(Gravity.CENTER);
		footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
		photoView = (ImageView)findViewById(R.id.psarticle_photo);
		artTextView = (TextView)findViewById(R.id.psart_tv);
		nameView = (TextView)findViewById(R.id.psarticle_username);
		infoView = (TextView)findViewById(R.id.psarticle_info);
		jobView = (TextView)findViewById(R.id.psarticle_job);
		contentScroll = (ScrollView)findViewById(R.id.psarticleresume_content_scroll);
		resumeTab = (TextView)findViewById(R.id.psarticle_resume);
		relatedTab = (TextView)findViewById(R.id.psarticle_relatednews);
		contentText = (TextView)findViewById(R.id.psarticleresume_content);
		
		noDataLayout = (LinearLayout)findViewById(R.id.local_ps_header_no_data_ll);
		progressBar = (NfProgressBar)findViewById(R.id.politicalSituation_progressbar);
		relatedNewsList = (ListViewOfNews)findViewById(R.id.psarticlerelatenews_newslist);
		politicalLayout = (LinearLayout)findViewById(R.id.politicals_ll);
		// Reaching the list bottom triggers the next page through loadRelatedNews.
		relatedNewsList.setOnGetBottomListener(new ListViewOfNews.OnReachBottomListener() {
			@Override
			public void onReachBottom() {
				loadRelatedNews();
			}
		});
		
		backButton = (LinearLayout)findViewById(R.id.psarticle_left);
		backButton.setOnClickListener(new View.OnClickListener() {  
	        public void onClick(View v) {
	        	PoliticalSituationArticleActivity.this.finish();
	        }
	    });

		// Set buttons for resume and related news
		resumeTab.setOnClickListener(new View.OnClickListener() {
			// Resume tab: shows the scroll view and hides the list, no-data layout and spinner.
			public void onClick(View v) {
				resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2_right);
				relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner_left);
				resumeTab.setTextColor(getResources().getColor(R.color.white));
				relatedTab.setTextColor(getResources().getColor(R.color.text_color_222));
				contentScroll.setVisibility(View.VISIBLE);
				relatedNewsList.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
		});
		relatedTab.setOnClickListener(new View.OnClickListener() {
			// Related tab: the spinner shows while the first page is still loading, and the
			// no-data layout only once loading finished with an empty newsList.
			public void onClick(View v) {
				resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
				relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
				relatedTab.setTextColor(getResources().getColor(R.color.white));
				resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
				
				contentScroll.setVisibility(View.GONE);
				relatedNewsList.setVisibility(View.VISIBLE);
				progressBar.setVisibility(dataLoaded?View.GONE:View.VISIBLE);
				if(newsList.size() == 0 && dataLoaded ){
					Log.e(logTag, logTag+"-onPostExecute-"+ (dataLoaded ? View.VISIBLE : View.GONE));
					noDataLayout.setVisibility(dataLoaded ? View.VISIBLE : View.GONE);
				}
			}
		});
	}
	
	/**
	 * Applies the same tab styling as a related-tab click but leaves the spinner and no-data
	 * layout alone; onCreate calls it before starting LoadArticleDataTask, so the list is visible
	 * when that task checks visibility.
	 */
	private void showRelatedTab() {
		resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
		relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
		relatedTab.setTextColor(getResources().getColor(R.color.white));
		resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
		relatedNewsList.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);
	}

	/**Open detail of news*/
	protected void openNewsDetail(HashMap<String, String> map) {
		//统计，计数加1
		AnalyticsHelper.contentUrl = MapUtil.getString(map, "contentUrl");
		// Records the read and submits a browse task before navigating.
		AnalyticsHelper.getInstance(app).recordRead(MapUtil.getString(map, "fileId"), MapUtil.getString(map, "colName"),false);
		app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The column id goes out under three keys ("columnId" as a string, "thisParentColumnId"
        // and "column_id" as ints), and the fileId under both "theNewsID" and "news_id".
        bundle.putString("columnId", politicalSituationId+"");
		MapUtil.getString(map, "extproperty");
		bundle.putInt("theNewsID",  MapUtil.getInt(map, "fileId"));
 		bundle.putInt("thisParentColumnId", politicalSituationId);
		bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
 		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
 		bundle.putInt("column_id", politicalSituationId);
		bundle.putString("leftImageUrl", ArticleListAdapter.getImageUrl(map));
		bundle.putString("theTitle", MapUtil.getString(map, "title"));
		intent.putExtras(bundle);
       	intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
		// Started through context, which onCreate sets to this activity.
		context.startActivity(intent);
	}
	
	/**
	 * Performs a GET, reads the whole body as UTF-8 and returns what HttpHelper.parseContent makes
	 * of it; any exception is printed and yields null.
	 */
	public String fetchContent(String contentUrl) {
		if (StringUtils2.isEmpty(contentUrl) && !contentUrl.startsWith("http://")) return null;
		
		try {
			URL url = new URL(contentUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Timeouts are in milliseconds: about 12 s to connect and 32 s to read.
			conn.setConnectTimeout(12220);
			conn.setReadTimeout(32220);
			byte[] result = CommonUtil.readBytes(conn.getInputStream());
			String content = new String(result, "UTF-8");
			return HttpHelper.parseContent(content);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Order matters: context, activity and app are set before initViews and loadHeader use them,
	 * and setContentView must precede initViews' view lookups.
	 */
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering lets onNight receive NightMessage events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		context = this;
		activity = this;
		app = (ReaderApplication)this.getApplication(); 
		prefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		fontStyle = prefs.getInt("fontSytle", 0);
		readIntentExtras();
		setContentView(R.layout.politicalsituation_article);	
		initViews();
		loadHeader();
		showRelatedTab();
		// Run on the thread pool so it is not queued behind other AsyncTasks on the default serial
		// executor.
		new LoadArticleDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Loads the first page of 20 items from a zero cursor, caches it, sets the cursor from the
	 * cached copy and, only for a full page, probes whether a second page exists.
	 */
	private class LoadArticleDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * @see android.os.AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper.requestNews(context, app.apiAddress, politicalSituationId,
                    0,0, 0, 20,parentColumnId);
			HashMap<String, Object> map = HttpHelper.fetchNewsMap(context, politicalSituationId,
			        0, 20, CommonUtil.getCurrentKey(),parentColumnId);
			if (map != null) {
				// Saving then reloading makes newsList the cached copy that loadRelatedNews later
				// appends to.
				NewsCache.saveList(activity, HttpHelper.extractList(map), politicalSituationId);
				newsList = NewsCache.loadList(activity, politicalSituationId);
			}
			
			// Example: 20 items whose last fileId is "512" set countHolder to 20 and fileIdHolder
			// to 512.
			if (newsList != null && newsList.size() > 0) {
				countHolder[0] = newsList.size();
				HashMap<String, String> item = newsList.get(countHolder[0]-1);
				if (item != null && item.containsKey("fileId")) {
					fileIdHolder[0] = Integer.parseInt(item.get("fileId").toString());
				}
			}

			// A short page means there is nothing more, so no probe request is made.
			if (newsList.size() == 20) {
				// This local list shadows the field, so the probe only sets hasMoreData and leaves
				// newsList as the first page.
				ArrayList<HashMap<String, String>> newsList = null;
				
				newsList = HttpHelper.fetchNewsList(context, app.apiAddress, 
				        politicalSituationId,
				        ReaderApplication.startTime,
				        fileIdHolder[0], countHolder[0], 20,parentColumnId);
				
				if (newsList != null && newsList.size() > 0) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
			} else {
				hasMoreData = false;
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The footer is attached before setAdapter is called below.
			if (relatedNewsList.getFooterViewsCount() != 1) {
				relatedNewsList.addFooterView(footerView);
			}
			if(relatedNewsList.getVisibility() == View.VISIBLE){
				progressBar.setVisibility(View.GONE);
			}
			// Set even when the page came back empty, so the related tab then shows the no-data
			// layout instead of the spinner.
			dataLoaded = true;
			if (newsList != null && newsList.size() > 0) {
				// The adapter exists only after a non-empty first page, which is why onNight
				// checks it for null.
				relatedAdapter = new ArticleRelatedAdapter();
				relatedAdapter.setData(newsList);
				relatedNewsList.setAdapter(relatedAdapter);
				
				if (!hasMoreData) {
					relatedNewsList.removeFooterView(footerView);
				} else {
					if(relatedNewsList.getFooterViewsCount() != 1){
						relatedNewsList.addFooterView(footerView);
					}
				}
			} else {
				Log.e(logTag, logTag+"-onPostExecute-");
				// The no-data layout is shown now only if the list tab is visible; otherwise a
				// later related-tab click shows it via dataLoaded.
				if(relatedNewsList.getVisibility() == View.VISIBLE){
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background work, so the cursor restarts at zero
			// for each first-page load.
			fileIdHolder[0] = 0;
			countHolder[0] = 0;
			dataLoaded = false;
			if(relatedNewsList.getVisibility() == View.VISIBLE){
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds each related-news map to a row with time, title, optional thumbnail, read count and
	 * category tag; setData keeps a reference to the caller's list rather than copying it.
	 */
	private class ArticleRelatedAdapter extends BaseAdapter {
		
		private ArrayList<HashMap<String, String>> items 
									= new ArrayList<HashMap<String, String>>();
		
		public void setData(ArrayList<HashMap<String, String>> items) {
			this.items = items;
		}
		
		@Override
		public int getCount() {
			// A null list yields no rows.
			return items == null ? 0 : items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated and its children looked up once; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
				        R.layout.psarticlerelatenews_list_item, parent, false);
				holder = new ViewHolder();
				holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item_psarticler_ll);
				holder.backgroundView = (TextView)convertView.findViewById(R.id.psarticler_tv);
				holder.title = (TextView)convertView.findViewById(R.id.relatenews_listitem);
				holder.timeView = (TextView)convertView.findViewById(R.id.relatenews_time);
				holder.tagView = (TextView)convertView.findViewById(R.id.relatenews_newsitem_tag);	
				holder.tagDivider = convertView.findViewById(R.id.relatenews_station);	
				holder.readCountView = (TextView)convertView.findViewById(R.id.relatenews_readCount_tv);	
				holder.mediaIcon = (ImageView) convertView.findViewById(R.id.news_item_mediaicon);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// Set color background
			holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
			// Colours are resolved on every bind rather than cached, so rows pick up current
			// resource values when onNight calls notifyDataSetChanged.
			holder.backgroundView.setBackgroundColor(getResources().getColor(R.color.background_list));
			
			final HashMap<String, String> item = items.get(position);
			if (item != null) {
				Log.i(logTag, "thisMap==="+item);
				String newsTitle = MapUtil.getString(item, "title");
				String fileTime = TimeUtil.formatTime(MapUtil.getString(item, "publishtime"));
				
				holder.timeView.setText(fileTime);
				// Keywords are highlighted through HTML only when a non-empty keyword list is set;
				// otherwise the plain title is shown.
				if (keywords != null && keywords.size() > 0) {
					String text = KeywordUtils.highlight(keywords, newsTitle);
					holder.title.setText(Html.fromHtml(text));
				} else {
					holder.title.setText(newsTitle);
				}

				// The thumbnail is shown only when "picSmall" is non-empty and is hidden
				// otherwise, so recycled rows do not keep a previous visibility.
				if (!TextUtils.isEmpty(MapUtil.getString(item, "picSmall"))) {
					holder.mediaIcon.setVisibility(View.VISIBLE);
					ImageLoader.with(context)
							.load(MapUtil.getString(item, "picSmall")).crossFade()
							.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.content_view_bg_l).into(holder.mediaIcon);
			    } else {
			    	holder.mediaIcon.setVisibility(View.GONE);
				}
				
				/** start 点击量 */
				String clickCount = MapUtil.getString(item, "countClick");
				// Example: a "countClick" of "35" is shown as "35人閱讀".
				if (!StringUtils2.isEmpty(clickCount)) {
				    String text = clickCount +"人閱讀";
					holder.readCountView.setText(text);
				}
				/** end 点击量 */
				
				//显示栏目标签
				if (holder.tagView != null && holder.tagDivider != null) {
					// The tag text comes from "category", and the tag and its divider are shown or
					// hidden together.
					String colName = MapUtil.getString(item, "category");
					if (!StringUtils2.isEmpty(colName)) {
						holder.tagView.setText(colName);
						holder.tagView.setVisibility(View.VISIBLE);
						holder.tagDivider.setVisibility(View.VISIBLE);
					} else {
						holder.tagView.setVisibility(View.GONE);
						holder.tagDivider.setVisibility(View.GONE);
					}
				}
			}
			// Item click listener
			convertView.setOnClickListener(new View.OnClickListener() {
				// The listener is replaced on every bind so a recycled row opens the item it now
				// shows, captured as the final item.
				@Override
				public void onClick(View v) {					
					// Show article detail
					openNewsDetail(item);
				}
			});
			
			return convertView;
		}
		/**
		 * Holds a row's child views so each recycled row skips the findViewById lookups.
		 */
		private class ViewHolder {
			TextView title;
			TextView timeView;
			TextView tagView;
			TextView readCountView;
			View tagDivider;
			ImageView mediaIcon;
			TextView backgroundView;
			RelativeLayout itemLayout;
		}
	}
	
	/**
	 * Unregisters from EventBus, pairing with the registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reapplies the related-tab styling and re-resolves the screen's background colours whenever a
	 * NightMessage is posted.
	 */
	@Subscribe
	public void onNight(NightMessage message) {
		resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
		relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
		relatedTab.setTextColor(getResources().getColor(R.color.white));
		resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));

		politicalLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
		// The adapter only exists once related news were loaded
		if (relatedAdapter != null) {
			relatedAdapter.notifyDataSetChanged();
		}
		relatedNewsList.setBackgroundColor(getResources().getColor(R.color.background_list));
		artTextView.setBackgroundColor(getResources().getColor(R.color.background_list));
	}
}
