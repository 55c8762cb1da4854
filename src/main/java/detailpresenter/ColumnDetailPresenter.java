package detailpresenter;

import com.galvovex.product.bean.Column;

import presenter.DetailPresenter;

/**
 * Loads an article of a blog-style column (styles 5001, 5002, 222, 311) for the article screen.
 */
public class ColumnDetailPresenter extends DetailPresenter {
    private final Column column;

    public ColumnDetailPresenter(Column column, int newsId) {
        super(column.columnId, newsId, false, false);
        this.column = column;
    }
}
