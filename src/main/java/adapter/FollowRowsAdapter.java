/*
 * Base adapter for search rows that can be followed: subclasses supply the name, description and
 * followed state and the follow and unfollow actions, while getView builds the row and wires its
 * two buttons. setUserInfo stores the member's id, nickname and device id for subclasses to pass
 * on when following. Each click checks app.getAccount() first; with no account it shows a toast
 * and opens NewLoginActivity instead of acting.
 */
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
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.ArrayList;

import utils.ToastUtils;

/**
 * Rows of things a search found that one may follow (subscription columns, self-media accounts):
 * name and description, and the button to follow or to stop following (isFollowed says which);
 * both ask for the login first.
 */
public abstract class FollowRowsAdapter<T> extends BaseAdapter {
    protected final ReaderApplication app;
    protected final Context context;
    private ArrayList<T> data;
    /**
     * userId stays "0", and nickname and deviceId stay empty, until setUserInfo is called.
     */
    protected String userId = "0";
    protected String nickname = "";
    protected String deviceId = "";
    /**
     * When this is false, both buttons are hidden whatever the followed state.
     */
    private boolean showSubscribe = true;

    public FollowRowsAdapter(ReaderApplication app, Context context, ArrayList<T> data) {
        this.app = app;
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    /** Whether the rows show the follow and stop-following buttons. */
    public void setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
    }

    public void setUserInfo(String userId, String nickname, String deviceId) {
        this.userId = userId;
        this.nickname = nickname;
        this.deviceId = deviceId;
    }

    protected abstract String nameOf(T item);

    protected abstract String descriptionOf(T item);

    protected abstract boolean isFollowed(T item);

    protected abstract void follow(T item);

    protected abstract void unfollow(T item);

    /** What else the row does (nothing here). */
    protected void bindRow(View row, T item) {
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView index data without a check, so they
        // are only reached while the count is above zero.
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
        // A fresh row is inflated on every call and convertView is not reused, so each row's
        // listeners capture only its own item.
        View view = View.inflate(context, R.layout.addsubscribe_right, null);
        final T item = data.get(position);
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_name)).setText(nameOf(item));
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_count)).setText(descriptionOf(item));
        ImageView add = view.findViewById(R.id.addsubscribe_right_add);
        ImageView cancel = view.findViewById(R.id.addsubscribe_right_cancel);
        // With showSubscribe on, exactly one button shows: add when not followed, cancel when
        // followed; for example, followed=true shows cancel and hides add.
        boolean followed = isFollowed(item);
        add.setVisibility(showSubscribe && !followed ? View.VISIBLE : View.GONE);
        cancel.setVisibility(showSubscribe && followed ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is checked when the button is clicked, not when the row is bound, so
                // a member who signs in after the list was drawn can use the same button.
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                follow(item);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getAccount() == null) {
                    login();
                    return;
                }
                unfollow(item);
            }
        });
        // bindRow runs last, after the buttons are set up, so a subclass override can change any
        // of the row's views.
        bindRow(view, item);
        return view;
    }

    /**
     * Shows "please log in first" and starts the login screen from the context given at
     * construction.
     */
    private void login() {
        ToastUtils.show(context, "請先登錄");
        context.startActivity(new Intent(context, NewLoginActivity.class));
    }
}
