/*
 * Builds the load-more footer of the search results' adapter in code: four centred texts stacked
 * in one FrameLayout, each found again by its id, and the getters hand the base class the text for
 * each load state.
 */
package widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The search results' footer: one line that reads loading, the end of the results or a failure.
 */
public class SearchLoadMoreView extends BaseLoadMoreView {
    /**
     * Order matters: entry i gets id i + 1, so the loading, complete, end and fail texts get ids 1
     * to 4 and the complete state shows an empty line.
     */
    private static final String[] TEXTS = {"加載中…", "", "沒有更多了", "加載失敗，點擊重試"};

    @Override
    public View getRootView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < TEXTS.length; i++) {
            TextView text = new TextView(parent.getContext());
            text.setId(i + 1);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            text.setText(TEXTS[i]);
            root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(1);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // Id 2 is the blank entry, so a finished page leaves an empty footer row.
        return holder.getView(2);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(3);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(4);
    }
}
