/*
 * Shows one issue of a paper, a page at a time, from the issue, page index, paper id and date
 * fields that the buttons, the history result and each load share. onCreateView wires the buttons
 * and starts load. A readable reply is stored in paper and drives showPage, which loads the page
 * picture, builds one tappable area view per article and records each article's rectangle in the
 * picture's mapAreas. placeAreas then sizes and places those views from the rectangles, and does
 * so again after every size change of the page layout.
 */
package com.galvovex.reader.digital.epaper.ui;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.ui.DigitalEnlargeActivity;
import com.galvovex.product.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.reader.R;
import com.galvovex.reader.digital.epaper.ui.view.MapAreaView;
import com.galvovex.reader.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.google.gson.Gson;

import callback.RequestCallback;
import http.HttpClient;

/**
 * The e-paper: one issue of a paper ({apiAddress}getPaperLayouts?id=..&date=..; at first the
 * newest issue), a page at a time: its picture (MapAreaView) with its articles' areas, which open
 * the article (EpapaerNewsDetailActivity). The page can be enlarged (DigitalEnlargeActivity) and
 * turned, and a past issue picked (HistoryEpaperActivity answers 2001 with "selectData",
 * "paperId:date").
 */
public class EpaperFragment extends Fragment {
    /**
     * Request code for the past-issue screen; onActivityResult acts only on this code together
     * with result code 2001.
     */
    private static final int REQUEST_HISTORY = 2000;
    private EPaperLayoutResponse paper;
    /**
     * Index into paper.layouts of the page shown; it changes only through showPage, which rejects
     * out-of-range values, or is reset to 0 when a past issue is picked.
     */
    private int pageIndex = 0;
    /**
     * Paper id and date of the issue asked for next. They start at 0 and empty, then take the
     * values of each reply that loads, so the history screen and later loads see the issue
     * actually shown.
     */
    private long paperId = 0;
    private String date = "";
    private TextView titleView;
    private TextView pageNameView;
    private FrameLayout pageLayout;
    private MapAreaView pageImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epaper, container, false);
        titleView = view.findViewById(R.id.tv_epaper_title);
        pageNameView = view.findViewById(R.id.tv_epaper_page_name);
        pageLayout = view.findViewById(R.id.layout_epaper_page);
        pageImage = view.findViewById(R.id.iv_epaper_page);
        // Previous and next pass the neighbouring index, and showPage ignores one below 0 or past
        // the last page, so at either end the buttons do nothing.
        view.findViewById(R.id.btn_epaper_prev).setOnClickListener(v -> showPage(pageIndex - 1));
        view.findViewById(R.id.btn_epaper_next).setOnClickListener(v -> showPage(pageIndex + 1));
        // Nothing can be enlarged until an issue has loaded; the enlarge screen gets the whole
        // issue and the current page index.
        view.findViewById(R.id.btn_epaper_enlarge).setOnClickListener(v -> {
            if (paper == null) return;
            Intent intent = new Intent(getActivity(), DigitalEnlargeActivity.class);
            intent.putExtra("EPaperData", paper);
            intent.putExtra("pagerIndex", pageIndex);
            startActivity(intent);
        });
        view.findViewById(R.id.btn_epaper_history).setOnClickListener(v -> {
            // Passes the current issue as "paperId:date", the same form the history screen sends
            // back in "selectData".
            Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
            intent.putExtra("currentEpaper", paperId + ":" + date);
            startActivityForResult(intent, REQUEST_HISTORY);
        });
        // Posting defers placeAreas until the layout pass is over, so every size change of the
        // page layout resizes the area views to the new width and height.
        pageLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> pageLayout.post(this::placeAreas));
        load();
        return view;
    }

    /** Shows the issue again; reload asks the server for it anew. */
    public void refresh(boolean reload) {
        // With reload false, or once the view is gone, nothing happens.
        if (reload && getView() != null) {
            load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick from the history screen counts: request 2000, result 2001 and a "selectData"
        // extra.
        if (requestCode == REQUEST_HISTORY && resultCode == 2001 && data != null && data.getStringExtra("selectData") != null) {
            // The text before the colon becomes paperId and the text after it the date. The page
            // goes back to the first because the new issue may have fewer pages.
            String[] picked = data.getStringExtra("selectData").split(":");
            paperId = Long.parseLong(picked[0]);
            date = picked[1];
            pageIndex = 0;
            load();
        }
    }

    private void load() {
        // Asks for the issue named by the current paperId and date.
        String url = ReaderApplication.getInstance().apiAddress + "getPaperLayouts?id=" + paperId + "&date=" + date;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                EPaperLayoutResponse response = null;
                try {
                    response = new Gson().fromJson(result, EPaperLayoutResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unreadable reply, a reply without layouts, or one that arrives after the view
                // is gone leaves the screen as it was; Gson errors are only printed.
                if (response == null || response.layouts == null || getView() == null) {
                    return;
                }
                // Stores the issue before showPage reads it. pageIndex is kept, so a refresh stays
                // on the same page if that page still exists.
                paper = response;
                paperId = response.paperId;
                date = response.date;
                titleView.setText(response.paperName + " " + response.date);
                showPage(pageIndex);
            }

            @Override
            public void onFail(String error) {
                // Only the title reports the failure; an issue already on screen stays.
                if (getView() != null) {
                    titleView.setText(R.string.epaper_load_error);
                }
            }
        });
    }

    private void showPage(int index) {
        // Guards both the unloaded state and indexes outside 0 to layouts.size()-1. For example,
        // with 4 pages, index 4 returns without change.
        if (paper == null || index < 0 || index >= paper.layouts.size()) {
            return;
        }
        pageIndex = index;
        EPaperLayoutResponse.Layout page = paper.layouts.get(index);
        pageNameView.setText(page.name);
        Glide.with(this).load(page.picUrl).placeholder(R.drawable.paper_image_default).into(pageImage);
        // Keeps the first child and drops the area views of the previous page, so that area i is
        // always child i+1, the order placeAreas relies on.
        pageLayout.removeViews(1, pageLayout.getChildCount() - 1);
        pageImage.mapAreas.clear();
        if (page.articles == null) {
            return;
        }
        for (final EPaperLayoutResponse.Article article : page.articles) {
            // The article's x, y, w and h go in as they are; placeAreas multiplies them by the
            // page layout's size, so they act as fractions of that size.
            pageImage.mapAreas.add(new RectF(article.x, article.y, article.x + article.w, article.y + article.h));
            TextView area = new TextView(getActivity());
            area.setText(article.title);
            area.setBackgroundResource(R.drawable.epaper_area_bg);
            // Tapping an area opens the article by its fileId, with the page picture, column id 0
            // and praise count 0.
            area.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                intent.putExtra("column_id", 0);
                intent.putExtra("news_id", article.fileId);
                intent.putExtra("leftImageUrl", page.picUrl);
                intent.putExtra("countPraise", 0);
                startActivity(intent);
            });
            pageLayout.addView(area);
        }
        // Places the new areas at once if the layout already has a size; otherwise the
        // layout-change listener does it.
        placeAreas();
    }

    /** Puts each article's area over its part of the page picture. */
    private void placeAreas() {
        int width = pageLayout.getWidth();
        int height = pageLayout.getHeight();
        // Walks the rectangles and the area children together and stops at the end of the shorter
        // of the two.
        for (int i = 0; i < pageImage.mapAreas.size() && i + 1 < pageLayout.getChildCount(); i++) {
            RectF area = pageImage.mapAreas.get(i);
            View child = pageLayout.getChildAt(i + 1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            // For example, a rectangle starting at 0.25 with width 0.5, in a layout 800 pixels
            // wide, gives a left margin of 200 and a width of 400; the casts drop any fraction.
            int left = (int) (area.left * width);
            int top = (int) (area.top * height);
            // Layout params are set only when a value differs, so a pass that finds them already
            // right asks for no further layout.
            if (params.width != (int) (area.width() * width) || params.height != (int) (area.height() * height)
                    || params.leftMargin != left || params.topMargin != top) {
                params.width = (int) (area.width() * width);
                params.height = (int) (area.height() * height);
                params.leftMargin = left;
                params.topMargin = top;
                child.setLayoutParams(params);
            }
        }
    }
}
