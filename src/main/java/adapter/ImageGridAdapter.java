/*
 * Adapter for a form's attachment grid over paths. Any path containing "default" is the add tile
 * and draws camera_default; other paths load their file through Glide, centre-cropped in an 80dp
 * square. Where videoThumbnails is given, a non-default thumbnail at the same position is shown
 * instead of the path. hasVideo and hasImages use the same "default" test to tell the form what
 * kind of attachment is present.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The attachments grid of a form: the chosen pictures (or a video's thumbnail) and, last, the
 * "camera_default" tile that adds more.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    private final ArrayList<String> videoThumbnails;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this(context, paths, null);
    }

    public ImageGridAdapter(Context context, ArrayList<String> paths, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.paths = paths;
        this.videoThumbnails = videoThumbnails;
    }

    /** True when the attachment is a video (its thumbnails are given). */
    public boolean hasVideo() {
        if (videoThumbnails == null) {
            return false;
        }
        for (String thumbnail : videoThumbnails) {
            // A thumbnail counts as real when its path lacks "default"; a list that is empty or
            // holds only default entries means no video.
            if (!thumbnail.contains("default")) {
                return true;
            }
        }
        return false;
    }

    /** True when at least one picture is chosen. */
    public boolean hasImages() {
        // Any video makes this false, so hasVideo and hasImages are never both true.
        if (hasVideo()) {
            return false;
        }
        for (String path : paths) {
            if (!path.contains("default")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is an ImageView; size and scale type are set again on
        // every bind.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 80dp to pixels: at density 2.0 each side is 160px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = paths.get(position);
        if (path.contains("default")) {
            image.setImageResource(R.drawable.camera_default);
        } else {
            // The thumbnail is shown only when one exists at this index and is not a default
            // entry; for example, paths [clip.mp4, default] with thumbnails [thumb.jpg] show
            // thumb.jpg and then the camera tile.
            String shown = videoThumbnails != null && position < videoThumbnails.size() && !videoThumbnails.get(position).contains("default") ? videoThumbnails.get(position) : path;
            Glide.with(context).load(new File(shown)).centerCrop().into(image);
        }
        return image;
    }
}
