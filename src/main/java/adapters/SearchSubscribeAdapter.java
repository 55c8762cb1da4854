package adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;

import java.util.ArrayList;

import subscribe.SubscribePresenter;
import utils.ToastUtils;

/**
 * The accounts a subscription search found: name and description, and the button to follow or to
 * stop following (app.subscribeList says which); a tap on the row opens the account's page.
 */
public class SearchSubscribeAdapter extends BaseAdapter {
    private final ReaderApplication app;
    private final Context context;
    private ArrayList<SelfMediaDetailBean> data;
    private SubscribePresenter subscribePresenter;
    private String userId = "0";
    private String nickname = "";
    private String deviceId = "";

    public SearchSubscribeAdapter(ReaderApplication app, Context context, ArrayList<SelfMediaDetailBean> data) {
        this.app = app;
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<SelfMediaDetailBean> data) {
        this.data = data;
    }

    public void setSubscribePresenter(SubscribePresenter subscribePresenter) {
        this.subscribePresenter = subscribePresenter;
    }

    public void setUserInfo(String userId, String nickname, String deviceId) {
        this.userId = userId;
        this.nickname = nickname;
        this.deviceId = deviceId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isSubscribed(String xyId) {
        for (XYSelfMediaBean.XYEntity e : app.subscribeList) {
            if (e != null && e.getXyID() != null && e.getXyID().equals(xyId)) return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.addsubscribe_right, null);
        SelfMediaDetailBean bean = data.get(position);
        final XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        entity.setXyID(bean.getXyID());
        entity.setTopic(bean.getTopic());
        entity.setDescription(bean.getDescription());
        entity.setIcon(bean.getIcon());
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_name)).setText(bean.getTopic());
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_count)).setText(bean.getDescription());
        ImageView add = view.findViewById(R.id.addsubscribe_right_add);
        ImageView cancel = view.findViewById(R.id.addsubscribe_right_cancel);
        boolean subscribed = isSubscribed(bean.getXyID());
        add.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        cancel.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                subscribePresenter.subscribe(entity, userId, nickname, deviceId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                subscribePresenter.unsubscribe(entity, userId, deviceId);
            }
        });
        view.findViewById(R.id.addsubscribe_right_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xyID", entity.getXyID());
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    private void login() {
        ToastUtils.show(context, "請先登錄");
        context.startActivity(new Intent(context, NewLoginActivity.class));
    }
}
