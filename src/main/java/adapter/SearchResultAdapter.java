package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.ArrayList;

import columnsubscribe.ColumnSubscribePresenter;
import utils.ToastUtils;

/**
 * The subscription columns a search found: name and description, and the button to follow or to
 * stop following (app.subscribeColumn says which); following asks for the login first.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final ReaderApplication app;
    private final Context context;
    private ArrayList<Column> data;
    private ColumnSubscribePresenter presenter;
    private String userId = "0";
    private String nickname = "";
    private String memberCode = "";

    public SearchResultAdapter(ReaderApplication app, Context context, ArrayList<Column> data) {
        this.app = app;
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<Column> data) {
        this.data = data;
    }

    public void setPresenter(ColumnSubscribePresenter presenter) {
        this.presenter = presenter;
    }

    public void setUserInfo(String userId, String nickname, String memberCode) {
        this.userId = userId;
        this.nickname = nickname;
        this.memberCode = memberCode;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.addsubscribe_right, null);
        final Column column = data.get(position);
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_name)).setText(column.getColumnName());
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_count)).setText(column.getDescription());
        ImageView add = view.findViewById(R.id.addsubscribe_right_add);
        ImageView cancel = view.findViewById(R.id.addsubscribe_right_cancel);
        boolean subscribed = app.subscribeColumn.contains(column);
        add.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        cancel.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                presenter.subscribe(column, userId, nickname, memberCode);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                presenter.cancelSubscribe(column, userId, memberCode);
            }
        });
        return view;
    }

    private void login() {
        ToastUtils.show(context, "請先登錄");
        context.startActivity(new Intent(context, NewLoginActivity.class));
    }
}
