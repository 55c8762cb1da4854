/*
 * Fills FollowRowsAdapter's rows from Column: name and description come from the column, a column
 * counts as followed when app.subscribeColumn contains it, and follow and unfollow go to the
 * ColumnSubscribePresenter along with the user info from setUserInfo.
 */
package adapter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import columnsubscribe.ColumnSubscribePresenter;

/**
 * The subscription columns a search found (FollowRowsAdapter's rows): name and description, and
 * the button to follow or to stop following (app.subscribeColumn says which).
 */
public class SearchResultAdapter extends FollowRowsAdapter<Column> {
    private ColumnSubscribePresenter presenter;

    public SearchResultAdapter(ReaderApplication app, Context context, ArrayList<Column> data) {
        super(app, context, data);
    }

    /**
     * follow and unfollow call presenter directly, so it has to be set before a button is tapped.
     */
    public void setPresenter(ColumnSubscribePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String nameOf(Column column) {
        return column.getColumnName();
    }

    @Override
    protected String descriptionOf(Column column) {
        return column.getDescription();
    }

    @Override
    protected boolean isFollowed(Column column) {
        // Membership is decided by contains, so it follows Column's equals.
        return app.subscribeColumn.contains(column);
    }

    @Override
    protected void follow(Column column) {
        presenter.subscribe(column, userId, nickname, deviceId);
    }

    @Override
    protected void unfollow(Column column) {
        // Cancelling passes only the user id and device id, without the nickname.
        presenter.cancelSubscribe(column, userId, deviceId);
    }
}
