/*
 * Builds a strip of column tiles from a list of NewColumn entries. They appear either as GridView
 * pages inside a ViewPager or as a single HorizontalListView row. The column-taking constructors
 * first inflate the shared layout in initViews, then call setupPages. setupPages works out the
 * page count, builds dot indicators, creates one GridView per page and picks which container to
 * show from columnsPerPage and the column count. GridPageAdapter and ColumnListAdapter bind the
 * same item layout and choose among its three sub-layouts by columnsPerPage. Taps from either
 * container reach onColumnClick, which maps the position back into columns and starts an activity
 * chosen by the column's columnStyle.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.product.activity.BaoLiaoActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;
import com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.reader.subscribe.ui.SubListActivityK;
import com.galvovex.reader.subscribe.ui.SubMoreActivity;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerGridView extends LinearLayout {
	// 每页个数
	private int columnsPerPage = 4;

	private Context context;
	/**
	 * Held by reference from the constructor, while GridPageAdapter copies its own slice of it.
	 */
	private ArrayList<NewColumn> columns;
	/**
	 * Set only by the four-argument constructor; when StringUtil.isEmpty reports it empty,
	 * setupPages hides the top image.
	 */
	private String imageUrl;
	// 存放GridView的集合
	private List<View> pageViews;
	private ViewPager viewPager;
	private LinearLayout spotLayout;
	private HorizontalListView horizontalList;
	private LinearLayout horizontalLayout;
	private LinearLayout gridLayout;
	private ImageView imageView;

	
	// 分组
	private int pageCount;
	/**
	 * Index of the highlighted dot, also used by onColumnClick as the page offset; only setCurDot
	 * changes it after setupPages resets it.
	 */
	private int currentDot;
	private ImageView[] dotViews;

	/**
	 * Sets no fields and builds no views, so setupPages cannot run from here.
	 */
	public ViewPagerGridView(Context context) {
		super(context);
	}

	public ViewPagerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 没有上部图片
	 * @param columns 栏目列表
	 * @param columnsPerPage 每个页面展示几个模块
	 */
	public ViewPagerGridView(Context context, ArrayList columns,
			int columnsPerPage) {
		super(context);
		this.context = context;
		this.columns = columns;
		this.columnsPerPage = columnsPerPage;
		
		// initViews must run first, because setupPages writes into the views it looks up.
		initViews();
		setupPages();
	}

	/**
	 * 有上部图片
	 * @param columns 栏目列表
	 * @param columnsPerPage 每个页面展示几个模块
	 * @param imageUrl 图片的URL
	 */
	public ViewPagerGridView(Context context, ArrayList columns,
			int columnsPerPage, String imageUrl) {
		super(context);
		this.context = context;
		this.columns = columns;
		this.columnsPerPage = columnsPerPage;
		this.imageUrl = imageUrl;
		initViews();
		setupPages();
	}

	/**
	 * Inflated without a parent, so the root's layout_ attributes are dropped and addView gives it
	 * default LinearLayout params; a second call would add another copy and repoint the fields.
	 */
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_viewpager_gridview, null);
		viewPager = (ViewPager) view.findViewById(R.id.myViewPager);
		spotLayout = (LinearLayout) view.findViewById(R.id.bottom_spot);
		horizontalList = (HorizontalListView) view.findViewById(R.id.vp_hor_lv);
		horizontalLayout = (LinearLayout) view.findViewById(R.id.vp_hor_lay);
		gridLayout = (LinearLayout) view.findViewById(R.id.vp_lay);
		imageView = (ImageView) view.findViewById(R.id.vp_gv_iv);
		addView(view);
	}
	
	
	public void setupPages(){
		// 获取页数
		if ((columns != null) && (columns.size() > 0)) {

			// Both branches give ceil(size / columnsPerPage): 7 columns at 4 per page gives
			// ceil(1.75) = 2 pages, and 4 columns gives 1.
			if (columns.size() == columnsPerPage) {
				pageCount = columns.size() / columnsPerPage;
			} else if (columns.size() > columnsPerPage
					|| columns.size() < columnsPerPage) {
				pageCount = (int) Math.ceil((double) columns.size()
						/ columnsPerPage);
			}
		}
		// Dots are built only for two or more pages, and both branches set the dot row GONE, which
		// this class never reverses.
		if (pageCount > 1) {
			spotLayout.removeAllViews();
			spotLayout.setVisibility(View.GONE);
			for (int i = 0; i < pageCount; i++) {

				ImageView image = new ImageView(context);
				// The 10x10 size and 3-pixel margins are raw pixels, not dp.
				LayoutParams params = new LayoutParams(10, 10);
				params.setMargins(3, 0, 3, 0);
				image.setBackgroundResource(R.drawable.spot_nol);
				spotLayout.addView(image, params);
			}
			// Reads the dots back from spotLayout, relying on the loop above having made them its
			// only children, in page order.
			dotViews = new ImageView[pageCount];
			for (int i = 0; i < pageCount; i++) {
				dotViews[i] = (ImageView) spotLayout.getChildAt(i);
			}

			// Highlights the first page's dot; onPageSelected then keeps the highlight in step
			// with the pager.
			currentDot = 0;
			dotViews[currentDot].setBackgroundResource(R.drawable.spot_clicked);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int index) {
					setCurDot(index);
				}
			});
		}else {
			spotLayout.setVisibility(View.GONE);
		}

		pageViews = new ArrayList<View>();
		if (pageViews != null) {
			pageViews.clear();
		}
		
		// With pageCount 0 this adds nothing and pageViews stays empty.
		for (int i = 0; i < pageCount; i++) {
			pageViews.add(createGridPage(i));
		}

		int columnCount = (columns != null) ? columns.size() : 0;
		// The top image shows only at 4 per page with at most four columns and a non-empty URL: 3
		// columns with a URL show it, and 5 columns hide it.
		if (columnsPerPage == 4 && columnCount <= 4 && !StringUtil.isEmpty(imageUrl)) {
			imageView.setVisibility(View.VISIBLE);
			Glide.with(context).load(imageUrl).into(imageView);
		}
		else{
            imageView.setVisibility(View.GONE);
		}

		// The pager is used only when all columns fit one page for columnsPerPage 1 to 4. For
		// example, 3 columns at 3 per page use the pager, while 4 columns at 3 per page, or any
		// columnsPerPage outside 1 to 4, use the horizontal list.
		if (columnsPerPage==4 && columnCount<=4  || columnsPerPage==3 && columnCount<=3  || columnsPerPage==2 && columnCount<=2 || columnsPerPage==1 && columnCount<=1  ) {
			viewPager.setVisibility(View.VISIBLE);
			horizontalLayout.setVisibility(View.GONE);
			viewPager.setAdapter(new PageViewAdapter(pageViews));
		} else {
			viewPager.setVisibility(View.GONE);
			horizontalLayout.setVisibility(View.VISIBLE);
			horizontalList.setAdapter(new ColumnListAdapter());
			horizontalList.setOnItemClickListener(horOnItemClickListener);
		}
	}

	/**
	 * Positions here span the whole columns list; onColumnClick still adds currentDot *
	 * columnsPerPage, so they index columns directly only while currentDot is 0.
	 */
	private AdapterView.OnItemClickListener horOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onColumnClick(position);
		}
	};

	/**
	 * 每页创建一个GridView
	 */
	private View createGridPage(int index) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_gridview, null);
		GridView gridview = (GridView) v.findViewById(R.id.vp_gv);
		// Column count equals the per-page count, so a full page is a single row.
		gridview.setNumColumns(columnsPerPage);
		gridview.setAdapter(new GridPageAdapter(context, columns, index,
				columnsPerPage));
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onColumnClick(position);
			}
		});
		return gridview;
	}

	/**
	 * Ignores out-of-range indexes and re-selection of the current dot; otherwise resets every dot
	 * and highlights one. dotViews exists whenever this runs, because the listener calling it is
	 * attached only when pageCount > 1.
	 */
	private void setCurDot(int index) {
		if (index < 0 || index > pageCount - 1 || currentDot == index) {
			return;
		}
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i].setBackgroundResource(R.drawable.spot_nol);
		}
		dotViews[index].setBackgroundResource(R.drawable.spot_clicked);
		currentDot = index;
	}

	/**
	 * GridView页面Adapter
	 * 
	 */
	class PageViewAdapter extends PagerAdapter {
		private List<View> pages;

		public PageViewAdapter(List<View> pageViews) {
			this.pages = pageViews;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				ViewGroup parent = (ViewGroup) pages.get(position).getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				((ViewPager) container).addView(pages.get(position), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			try {
				((ViewPager) container).removeView(pages.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * GridView数据适配器
	 * 
	 */
	class GridPageAdapter extends BaseAdapter {
		private List items;
		private Context context;
		private int total;
		private int pageIndex;
		private int perPage;
		public GridPageAdapter(Context mCt, List<?> list, int mPageIndex,
				int mPerPage) {
			this.context = mCt;
			this.pageIndex = mPageIndex;
			this.perPage = mPerPage;
			this.items = new ArrayList();
			this.total = list.size();
			// For 10 items at 4 per page, page 1 copies indexes 4 to 9 (six items), and getCount
			// returns 4.
			for (int i = mPageIndex * mPerPage; i < list.size(); i++) {
				items.add(list.get(i));
			}
		}

		@Override
		public int getCount() {
			// The last partial page returns the remainder: 10 items at 4 per page gives
			// total_pages 2, so page 2 shows 10 - 8 = 2. When total divides evenly, built pages
			// never reach total_pages, so every page shows perPage.
			int total_pages = total / perPage;
			if (pageIndex == total_pages) {
				return total - perPage * pageIndex;
			} else {
				return perPage;
			}
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			final ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(
						R.layout.channel_gridview_item, null);
				holder.nameView = (TextView) v
						.findViewById(R.id.tv_gv_item_Name);
				holder.avatarIcon = (CircleImageView) v
						.findViewById(R.id.iv_gv_item_icon1);
				holder.icon2 = (ImageView) v
						.findViewById(R.id.iv_gv_item_icon2);
                holder.icon3 = (ImageView) v
						.findViewById(R.id.iv_gv_item_icon3);
                holder.icon4 = (ImageView) v
						.findViewById(R.id.iv_gv_item_icon4);
                holder.layout1 = (LinearLayout) v.findViewById(R.id.channel_grid_lay1);
                holder.layout2 = (LinearLayout) v.findViewById(R.id.channel_grid_lay2);
                holder.layout3 = (LinearLayout) v.findViewById(R.id.channel_grid_lay3);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// At 4 or 3 per page a cell shows the round avatar and name in layout1; at 2 or 1 per
			// page it shows icon4 in layout2 with no name set.
			if (columnsPerPage==4 || columnsPerPage==3 ) {

                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);

                // DiskCacheStrategy.SOURCE caches the downloaded original rather than the resized
                // result.
                Glide.with(context)
                        .load(((NewColumn) items.get(position)).imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.new_list_nomal_item_image_left)
                        .into(new BitmapImageViewTarget(holder.avatarIcon) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                                // Goes through setBitmap, which lets BitmapImageViewTarget display
                                // the bitmap and then sets it on the avatar view again.
                                setBitmap(resource,transition);

                            }

                            public void setBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> transition) {
                                super.onResourceReady(bitmap,transition);
                                Resources r = getResources();
                                BitmapDrawable bd = new BitmapDrawable(r, bitmap);
                                bitmap = bd.getBitmap();
                                holder.avatarIcon.setImageBitmap(bitmap);
                            }
                        });

                String columnName = ((NewColumn) items.get(position)).columnName;
                // Names longer than six characters are cut to their first five plus "…": a
                // seven-character name shows five characters and the ellipsis, while a
                // six-character name shows in full.
                if ((columnName!=null) && (columnName.length() > 6)) {
                    columnName = columnName.substring(0, 5) + "…";
                }
                holder.nameView.setText(columnName);
            } else if (columnsPerPage==2 ||columnsPerPage==1) {
                holder.layout1.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.icon2.setVisibility(View.GONE);
                holder.icon4.setVisibility(View.VISIBLE);



                // These raw-pixel paddings change gridLayout, the shared outer container, not only
                // this cell.
                if (columnsPerPage == 2)
                {
                    gridLayout.setPadding(10, 30, 10, 30);
                    holder.layout2.setPadding(15, 0, 15, 0);
                }
                else {
                    gridLayout.setPadding(30, 30, 30, 30);
                }

                Glide.with(context)
                        .load(((NewColumn) items.get(position)).imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.new_list_nomal_item_image_left)
                        .into(new BitmapImageViewTarget(holder.icon4) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                                setBitmap(resource,transition);
                            }

                            public void setBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> transition) {
                                super.onResourceReady(bitmap,transition);
                                Resources r = getResources();
                                BitmapDrawable bd = new BitmapDrawable(r, bitmap);
                                bitmap = bd.getBitmap();
                                holder.icon4.setImageBitmap(bitmap);
                            }
                        });




            }





			return v;
		}
	}

	class ViewHolder {
        LinearLayout layout1,layout2,layout3;
		CircleImageView avatarIcon;
		ImageView icon2;
		ImageView icon3;
        ImageView icon4;
		TextView nameView;
	}

	/**
	 * Shows all columns in one scrolling row when setupPages does not use the pager, reading
	 * columns directly rather than a copy.
	 */
	class ColumnListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return columns.size();
		}

		@Override
		public Object getItem(int index) {
			return columns.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int index, View v, ViewGroup parent) {
			final ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
				holder.nameView = (TextView) v.findViewById(R.id.tv_gv_item_Name);
				holder.avatarIcon = (CircleImageView) v.findViewById(R.id.iv_gv_item_icon1);
				holder.icon2 = (ImageView) v.findViewById(R.id.iv_gv_item_icon2);
				holder.icon3 = (ImageView) v.findViewById(R.id.iv_gv_item_icon3);
                holder.layout1 = (LinearLayout) v.findViewById(R.id.channel_grid_lay1);
                holder.layout2 = (LinearLayout) v.findViewById(R.id.channel_grid_lay2);
                holder.layout3 = (LinearLayout) v.findViewById(R.id.channel_grid_lay3);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			if (columnsPerPage == 4 || columnsPerPage == 3 ) {

                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);


                // Side padding in raw pixels is 60 per side at 4 per page and 90 at 3.
                if (columnsPerPage == 4) {
                    holder.layout1.setPadding(60, 0, 60, 0);
                } else {
                    holder.layout1.setPadding(90, 0, 90, 0);
                }

                Glide.with(context)
                        .load(columns.get(index).imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.new_list_nomal_item_image_left)
                        .into(new BitmapImageViewTarget(holder.avatarIcon) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                                setBitmap(resource,transition);

                            }

                            public void setBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> transition) {
                                super.onResourceReady(bitmap,transition);
                                Resources r = getResources();
                                BitmapDrawable bd = new BitmapDrawable(r, bitmap);
                                bitmap = bd.getBitmap();
                                holder.avatarIcon.setImageBitmap(bitmap);
                            }
                        });

                String columnName = columns.get(index).columnName;
                if ((columnName!=null) && (columnName.length() > 6)) {
                    columnName = columnName.substring(0, 5) + "…";
                }
                holder.nameView.setText(columnName);
            } else if (columnsPerPage==2 ) {

                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.GONE);

                holder.layout2.setPadding(20, 20, 20, 20);


                Glide.with(context)
                        .load(columns.get(index).imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.new_list_nomal_item_image_left)
                        .into(new BitmapImageViewTarget(holder.icon2) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                                setBitmap(resource,transition);
                            }

                            public void setBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> transition) {
                                super.onResourceReady(bitmap,transition);
                                Resources r = getResources();
                                BitmapDrawable bd = new BitmapDrawable(r, bitmap);
                                bitmap = bd.getBitmap();
                                holder.icon2.setImageBitmap(bitmap);
                            }
                        });



            } else if (columnsPerPage==1) {

                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout3.setPadding(20, 20, 20, 20);

                Glide.with(context)
                        .load(columns.get(index).imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.new_list_nomal_item_image_left)
                        .into(new BitmapImageViewTarget(holder.icon3) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                                setBitmap(resource,transition);
                            }

                            public void setBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> transition) {
                                super.onResourceReady(bitmap,transition);
                                Resources r = getResources();
                                BitmapDrawable bd = new BitmapDrawable(r, bitmap);
                                bitmap = bd.getBitmap();
                                holder.icon3.setImageBitmap(bitmap);
                            }
                        });



            }



			return v;
		}
	}

	/** 点击了某个栏目 */
	private void onColumnClick(final int position) {
		NewColumn column = columns.get(currentDot * columnsPerPage + position);
		if (DigitalModeUtil.isClickBlocked() || (column == null)) {
			return;
		}
		// 外链 opens HomeServiceWebViewActivity with the column's linkUrl and columnName as extras.
		if ("外链".equalsIgnoreCase(column.columnStyle)) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("url", column.linkUrl);
			b.putString("columnName", column.columnName);
			intent.putExtras(b);
			intent.setClass(context, HomeServiceWebViewActivity.class);
			context.startActivity(intent);

		} else if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("column", ColumnConverter.convert(column));
			intent.putExtras(b);
			intent.setClass(context, NewsColumnListActivity.class);
			context.startActivity(intent);
		} else if("报料".equalsIgnoreCase(column.columnStyle)){
			Intent intent = new Intent();
			Bundle b = new Bundle();
			intent.setClass(context,BaoLiaoActivity.class);
			// Sends the isHomeLeft flag, with the column name as title.
			intent.putExtra("isHomeLeft", true);
			intent.putExtra("title",column.columnName);
			intent.putExtras(b);
			context.startActivity(intent);
		} else if("关联订阅".equalsIgnoreCase(column.columnStyle) && column.colSubRelID != 0){
			Intent intent = new Intent();
			if (column.colSubType == 1) {
				intent.setClass(context, SubListActivityK.class);
				Bundle b = new Bundle();
				Column c = ColumnConverter.convert(column);
				c.columnId = column.colSubRelID;
				b.putSerializable("column", c);
				intent.putExtras(b);
			}
			if (column.colSubType == 2) {
				intent.setClass(context, SubHomeMoreActivityK.class);
				intent.putExtra("click_from", "service_h5");
				intent.putExtra("cid", column.colSubRelID + "");
			}
			if (column.colSubType == 3) {
				intent.setClass(context, SubMoreActivity.class);
				intent.putExtra("click_from", "service_h5");
				intent.putExtra("cid", column.colSubRelID + "");
			}
			if (column.colSubType == 4) {
				intent.setClass(context, SubDetailActivityK.class);
				intent.putExtra("click_from", "service_h5");
				intent.putExtra("cid", column.colSubRelID + "");
			}
			// A colSubType outside 1 to 4 leaves the intent without a component, so nothing is
			// started.
			if (intent.getComponent() != null) {
				context.startActivity(intent);
			}
		}
	}
}
