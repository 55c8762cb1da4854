/*
 * Lets a member create a question topic. submit reads the two text boxes and requires a non-blank
 * title. It then builds a GET url to the service's "ask" carrying the title, the description and
 * the signed-in member's user id, all URL-encoded, and sends it through HttpService. Only a reply
 * of "true", after trimming, counts as success: it toasts and closes the screen. Any other reply,
 * a network failure or an encoding error toasts a failure and keeps the typed text.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.net.URLEncoder;

import callback.RequestCallback;
import net.HttpService;
import utils.ToastUtils;

/**
 * Creates a question topic: a title and a description, sent to the news service's ask.
 */
public class AddTopicActivity extends AppCompatActivity {
    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_add_topic);
        titleEdit = (EditText) findViewById(R.id.add_topic_title);
        contentEdit = (EditText) findViewById(R.id.add_topic_content);
        ((Button) findViewById(R.id.add_topic_submit)).setOnClickListener(v -> submit());
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, "請輸入話題");
            return;
        }
        Account account = ReaderApplication.getInstance().getAccount();
        // With no account or no member the userID is sent empty; the request still goes out.
        String userId = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        try {
            // Encoding turns spaces into "+" and escapes "&" and "=", so user text cannot break
            // the query string. An empty description is sent as "content=".
            String url = getString(R.string.app_global_address) + "ask?title=" + URLEncoder.encode(title, "UTF-8")
                    + "&content=" + URLEncoder.encode(contentEdit.getText().toString().trim(), "UTF-8")
                    + "&userID=" + URLEncoder.encode(userId == null ? "" : userId, "UTF-8");
            HttpService.getInstance().get(url, new RequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // A null reply counts as failure; " true\n" counts as success.
                    if ("true".equals(result == null ? null : result.trim())) {
                        ToastUtils.show(AddTopicActivity.this, "提交成功");
                        finish();
                    } else {
                        ToastUtils.show(AddTopicActivity.this, "提交失敗");
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.show(AddTopicActivity.this, "提交失敗");
                }
            });
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch exists only because the checked
            // exception must be handled.
            ToastUtils.show(this, "提交失敗");
        }
    }
}
