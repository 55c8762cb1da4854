/*
 * Fills a follow-rows base adapter with self-media search results. A row's name and description
 * come from the bean's topic and description. Its followed state is found by matching xyID against
 * the application's subscription list. Follow and unfollow go to the presenter as an entity built
 * from the bean, together with the inherited userId, nickname and deviceId. Tapping a row's right
 * column opens the account's detail screen.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;

import java.util.ArrayList;

import adapter.FollowRowsAdapter;
import subscribe.SubscribePresenter;

/**
 * The accounts a subscription search found (adapter.FollowRowsAdapter's rows): name and
 * description, and the button to follow or to stop following (app.subscribeList says which); a tap
 * on the row opens the account's page.
 */
public class SearchSubscribeAdapter extends FollowRowsAdapter<SelfMediaDetailBean> {
    private SubscribePresenter subscribePresenter;

    public SearchSubscribeAdapter(ReaderApplication app, Context context, ArrayList<SelfMediaDetailBean> data) {
        super(app, context, data);
    }

    /**
     * Must be set before any follow or unfollow fires, because those calls use the presenter
     * directly.
     */
    public void setSubscribePresenter(SubscribePresenter subscribePresenter) {
        this.subscribePresenter = subscribePresenter;
    }

    /**
     * Copies the id, topic, description and icon into a new entity on every call, so changes to
     * the entity do not reach the bean.
     */
    private static XYSelfMediaBean.XYEntity entityOf(SelfMediaDetailBean bean) {
        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        entity.setXyID(bean.getXyID());
        entity.setTopic(bean.getTopic());
        entity.setDescription(bean.getDescription());
        entity.setIcon(bean.getIcon());
        return entity;
    }

    @Override
    protected String nameOf(SelfMediaDetailBean bean) {
        return bean.getTopic();
    }

    @Override
    protected String descriptionOf(SelfMediaDetailBean bean) {
        return bean.getDescription();
    }

    @Override
    protected boolean isFollowed(SelfMediaDetailBean bean) {
        // This is a linear scan. Null entries and entries without an id are skipped, and a bean
        // whose xyID is null never matches, since equals(null) is false.
        for (XYSelfMediaBean.XYEntity e : app.subscribeList) {
            if (e != null && e.getXyID() != null && e.getXyID().equals(bean.getXyID())) return true;
        }
        return false;
    }

    @Override
    protected void follow(SelfMediaDetailBean bean) {
        subscribePresenter.subscribe(entityOf(bean), userId, nickname, deviceId);
    }

    @Override
    protected void unfollow(SelfMediaDetailBean bean) {
        subscribePresenter.unsubscribe(entityOf(bean), userId, deviceId);
    }

    @Override
    protected void bindRow(View row, final SelfMediaDetailBean bean) {
        row.findViewById(R.id.addsubscribe_right_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYSelfMediaBean.XYEntity entity = entityOf(bean);
                Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id is passed both as a plain string and inside the serialized entity, so the
                // detail screen can read either one.
                bundle.putString("xyID", entity.getXyID());
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
