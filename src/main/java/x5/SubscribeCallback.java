package x5;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A subscription page as t5.ColumnSubscribePresenter reports to it: the followed columns and
 * self-media accounts, the latest articles of each (by id), then the modules; progress and errors.
 */
public interface SubscribeCallback {
    void showProgress();

    void hideProgress();

    void setSubscribeColumns(ArrayList<Column> columnItems);

    void onSelfMediaLoaded(ArrayList<XYSelfMediaBean.XYEntity> entities);

    void setColumnArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles);

    void showInsertModules(ArrayList<InsertModuleBean> insertModules);

    void onError(String error);
}
