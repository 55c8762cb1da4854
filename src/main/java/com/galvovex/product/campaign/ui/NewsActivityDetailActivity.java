/*
 * Shows a campaign whose id comes from the intent extras, then requests its detail and fills the
 * title and content from the reply. The sign-up view is made visible only after a detail is
 * parsed. Its click listener is set before loadDetail runs, so a tap before the reply arrives
 * hands JoinActivity a null detail. The id, the device id and the column source read from the
 * fullNodeName extra are passed along with that detail.
 */
package com.galvovex.product.campaign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;

import callback.RequestCallback;
import net.HttpService;
import utils.ToastUtils;

/**
 * A campaign's (活动) detail, opened with its article id as "theNewsID" (the campaign lists, push
 * messages and search results): the title and content the server holds for it
 * (getActivityDetail?aid=), and the sign-up (JoinActivity, with the detail and its form).
 */
@Route(path = "/app/activityDetail")
public class NewsActivityDetailActivity extends BaseActivity {
    private int theNewsID;
    private String columnSource;
    private ActivityDetailResponse detail;
    private TextView titleView;
    private TextView contentView;
    private View signUpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_activity_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras or this key, theNewsID stays 0, and the request then asks for aid=0.
            theNewsID = extras.getInt("theNewsID", 0);
            columnSource = extras.getString("fullNodeName");
        }
        titleView = findViewById(R.id.activity_detail_title);
        contentView = findViewById(R.id.activity_detail_content);
        signUpView = findViewById(R.id.activity_detail_join);
        // A title passed in shows at once, and onSuccess later replaces it with the server's
        // title.
        if (extras != null && extras.getString("title") != null) {
            titleView.setText(extras.getString("title"));
        }
        signUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        HttpService.getInstance().get(app.apiAddress + "getActivityDetail?aid=" + theNewsID, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                // The field is assigned even when parsing gives null, so a later sign-up then
                // carries null. The isFinishing check keeps a reply that arrives after the screen
                // closes from touching its views.
                detail = ActivityDetailResponse.objectFromData(reply);
                if (detail == null || isFinishing()) {
                    return;
                }
                titleView.setText(detail.getTitle());
                // Html.fromHtml renders the content's markup, and a null content shows as empty
                // text.
                contentView.setText(Html.fromHtml(detail.content == null ? "" : detail.content));
                signUpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(NewsActivityDetailActivity.this, "加載失敗，請稍後重試");
            }
        });
    }

    /** Opens the sign-up form (JoinActivity) with this campaign's detail. */
    private void signUp() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.galvovex.product.campaign.ui.JoinActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("articleId", theNewsID);
        // The same id goes twice: as an int under articleId and as text under new_id.
        bundle.putString("new_id", "" + theNewsID);
        bundle.putString("deviceId", app.androidId);
        bundle.putString("columnSource", columnSource);
        bundle.putSerializable("detaildata", detail);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
