package subscribeview;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What subscribe.SubscribePresenter tells a subscription screen; each screen overrides what it
 * shows. A self-media account's page is told its details once they are loaded (null when they
 * could not be loaded); the subscription home its followed columns and accounts, their articles
 * (by column or account id) and modules; the add screens the categories and a category's
 * accounts (showXyList the first page, onXyListLoaded a further page).
 */
public interface SubscribeView extends CatView {
    default void showDetail(SelfMediaDetailBean detailBean) {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void saveColumns(ArrayList<Column> columns) {
    }

    default void saveSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> xyList) {
    }

    default void onArticlesLoaded(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
    }

    default void onModulesLoaded(ArrayList<InsertModuleBean> insertModules) {
    }

    default void onLoadError(String msg) {
    }

    default void onLoadEmpty() {
    }

    default void onCatsLoaded(ArrayList<CatBean> cats) {
    }

    default void showXyList(XYSelfMediaBean xySelfMediaBean) {
    }

    default void onXyListLoaded(XYSelfMediaBean xySelfMediaBean) {
    }

    default void showSelfMedia(XYSelfMediaBean selfMediaBean) {
    }

    default void updateSelfMedia(XYSelfMediaBean selfMediaBean) {
    }
}
