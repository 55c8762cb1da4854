/*
 * Turns a list of album entries into equal square grid cells plus one trailing add cell. Positions
 * below the list size show that entry's thumbnail file, and the last position shows a fixed
 * picture with null as its item.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.campaign.bean.AlbumBean;

import java.io.File;
import java.util.List;

/**
 * The sign-up form's attachments: a cell per picture or video (its thumbnail), then the
 * "camera_default" cell that adds more.
 */
public class MediaGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<AlbumBean> albums;

    public MediaGridAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // One more than the entries for the add cell, so an empty list still shows that cell.
        return albums.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < albums.size() ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 80dp in pixels, for example 240 at density 3; each cell gets this square size.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Positions below the size are entries; the one position equal to the size is the add
        // cell.
        if (position < albums.size()) {
            Glide.with(context).load(new File(albums.get(position).getThumbnailPath())).centerCrop().into(image);
        } else {
            image.setImageResource(R.drawable.camera_default);
        }
        return image;
    }
}
