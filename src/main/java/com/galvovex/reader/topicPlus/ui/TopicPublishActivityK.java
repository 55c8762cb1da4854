/*
 * Posts the trimmed text of the edit field as form parameters to addDiscuss, together with the
 * topic id and the signed-in user's id and nickname. The sending flag allows one post in flight at
 * a time, and either callback clears it. On success the update event is posted sticky, so a list
 * screen that registers later still receives it, and then the activity finishes. On failure the
 * screen stays open with the text kept for another try.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Writes a discussion for the topic "topicid" as the signed-in user: posted to topicApi/addDiscuss;
 * once accepted, the topic's list is told to reload (TopicListUpdateEvent) and the screen closes.
 */
public class TopicPublishActivityK extends BaseActivity {
    private String topicId;
    private EditText contentView;
    /**
     * Set just before the post and cleared in onSuccess and onFail; while it is set, further taps
     * return early.
     */
    private boolean sending = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_publish;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        topicId = bundle.getString("topicid");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.topic_publish_title);
    }

    @Override
    protected void initViews() {
        contentView = (EditText) findViewById(R.id.edt_topic_publish_content);
        findViewById(R.id.btn_topic_publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        // Text made only of spaces trims to "" and is refused. The literal text "null" is refused
        // too, because StringUtil.isEmpty treats it as empty.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.topic_publish_empty));
            return;
        }
        // This check comes after the empty test, so an empty entry still shows its toast while a
        // post is running.
        if (sending) {
            return;
        }
        sending = true;
        Account account = getAccountInfo();
        HashMap<String, String> params = new HashMap<>();
        // Missing values are sent as "" rather than left out, so all four parameters go with every
        // post.
        params.put("topicID", topicId == null ? "" : topicId);
        params.put("uid", account != null ? String.valueOf(account.getUid()) : "");
        params.put("userName", account != null && account.getNickName() != null ? account.getNickName() : "");
        params.put("content", content);
        HttpClient.getInstance().post(AppConfig.getInstance().getApiUrl() + "/topicApi/addDiscuss", params, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                sending = false;
                ToastUtil.show(TopicPublishActivityK.this, getString(R.string.topic_publish_done));
                // Sticky, so the event is still delivered to a subscriber that registers after
                // this activity has finished.
                EventBus.getDefault().postSticky(new EventMessages.TopicListUpdateEvent(true));
                finish();
            }

            @Override
            public void onFail(Object failure) {
                sending = false;
                ToastUtil.show(TopicPublishActivityK.this, getString(R.string.base_operator_fail));
            }
        });
    }
}
