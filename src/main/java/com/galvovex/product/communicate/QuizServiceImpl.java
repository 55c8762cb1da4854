/*
 * Provides the quiz service to other modules. openQuiz starts AskPopActivity from the given
 * activity, with the type, id and title as extras, and init has nothing to set up.
 */
package com.galvovex.product.communicate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.QuizService;
import com.galvovex.product.activity.AskPopActivity;

/**
 * Opens the quick-ask pop-up to put a question (type 1) to the topic with that id.
 */
@Route(path = "/app/service/quiz")
public class QuizServiceImpl implements QuizService {

    @Override
    public void openQuiz(Activity activity, String id, String title, View view) {
        Intent intent = new Intent(activity, AskPopActivity.class);
        Bundle bundle = new Bundle();
        // Type 1 asks about a topic. The id and title follow it exactly as the caller passed them.
        bundle.putInt("type", 1);
        bundle.putString("id", id);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void init(Context context) {
    }
}
