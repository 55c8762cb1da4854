package com.galvovex.reader.askbarPlus.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;

import java.util.HashMap;

/**
 * Puts a question to an ask-bar (the server's ask, with the ask-bar's id as its subject); the
 * callback gets the reply text.
 */
public class AskBarPlusPresenterImpl {

    public void submitQuestion(String question, String uid, String publishStatus, String aid, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question", question);
        params.put("userID", uid);
        params.put("publishStatus", publishStatus);
        params.put("subjectID", aid);
        HttpClient.getInstance().post(AppConfig.getInstance().getApiUrl() + "/ask", params, callback);
    }
}
