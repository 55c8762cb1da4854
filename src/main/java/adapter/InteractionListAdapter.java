package adapter;

import android.content.Context;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;

import java.util.List;

/**
 * The rows of an interaction column (style 5001): under the title, what was said and how many
 * replies it has.
 */
public class InteractionListAdapter extends NewsListAdapter {

    public InteractionListAdapter(Context context, List<InteractionBean> data, Column column) {
        super(context, data, column);
    }

    @Override
    protected String getInfo(InteractionBean item) {
        return (item.content == null ? "" : item.content) + "  (" + item.countDiscuss + ")";
    }
}
