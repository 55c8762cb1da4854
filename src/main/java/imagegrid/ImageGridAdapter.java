package imagegrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The pictures of a comment in a grid: square cells of 80dp times the scale (1.5 when there are
 * fewer than three pictures), cropped to fill.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> urls;
    private float scale;

    public ImageGridAdapter(Context context, List<String> urls, float scale) {
        this.context = context;
        this.urls = urls;
        this.scale = scale;
    }

    public ImageGridAdapter(Context context, List<String> urls) {
        this(context, urls, 1f);
    }

    /** Cells sized for a grid of numColumns columns (80dp each at three). */
    public void setNumColumns(int numColumns) {
        this.scale = 3f / numColumns;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int size = (int) (80 * scale * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(urls.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        return image;
    }
}
