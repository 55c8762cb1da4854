package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

import callback.SelfMediaCallback;
import columnsubscribe.ColumnSubscribePresenter;
import contract.MessageView;
import contract.SubscribeCallback;
import newspage.NewsPageCallback;

/**
 * The discovery screens' column subscriptions: ColumnSubscribePresenter, telling a SubscribeCallback
 * (the search results and follow results) and a MessageView (messages).
 */
public class SearchColumnPresenter extends ColumnSubscribePresenter {
    private MessageView messageView;
    private SubscribeCallback callback;

    public SearchColumnPresenter(Context context, ReaderApplication app) {
        super(context, app);
        setNewsPageCallback(new NewsPageCallback() {
            @Override
            public void onSubscribeResult(String action, Column column, HashMap<String, String> resultMap) {
                if (callback != null) callback.onSubscribeResult(action, column, resultMap);
            }

            @Override
            public void showMessage(String msg) {
                if (messageView != null) messageView.showMessage(msg);
            }
        });
        setSelfMediaCallback(new SelfMediaCallback() {
            @Override
            public void showSearchResult(ArrayList<Column> columnList) {
                if (callback != null) callback.onSearchResult(columnList);
            }
        });
    }

    public void setView(MessageView view) {
        this.messageView = view;
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }
}
