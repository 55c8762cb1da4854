package q5;

import android.app.Activity;
import android.content.Context;

import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.adapter.QuestionAdapter;

import java.util.ArrayList;

/**
 * The questions tab of a discovery column's page: the question rows of QuestionAdapter, none until
 * questions are given.
 */
public class QuestionAdapter2 extends QuestionAdapter {
    public QuestionAdapter2(Context context) {
        super((Activity) context, new ArrayList<QuestionListBean>(), new ArrayList<QuestionTypeBean>(), null);
    }
}
