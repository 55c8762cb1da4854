/*
 * Fills an Android list with comment rows. Each row shows an avatar, a name, the text, a grid of
 * attached images, an optional quoted parent comment with its own image grid, and a date header.
 * getView reuses recycled rows through ViewHolder, whose fields ButterKnife fills once for each
 * inflated row. Tapping an image opens ImageGalleryActivity with that grid's URLs and the tapped
 * index, and tapping a row passes its comment to the CommentClickListener given at construction.
 * Whether the date header shows depends on the previous comment in the list, so rows are read in
 * list order.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.bean.Comment;

import imagegrid.ImageGridAdapter;

import image.ImageLoader;

import utils.TimeUtil;
import util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {

    Context context;
    List<Comment> comments;
    private int selectedIndex = -1;
    /**
     * Called on every row tap without a null check, so it must be non-null for row clicks to work.
     */
    private CommentClickListener listener;
    public interface CommentClickListener {
        void onCommentClick(Object item);
    }
    /**
     * The list is stored by reference and is not copied, so changes made to it appear on the next
     * refresh of the list.
     */
    public LiveCommentAdapter(Context context, List<Comment> comments, CommentClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a position.
        if (comments == null) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        if (comments == null){
            return 0;
        }
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    /**
     * A subclass can override this to use another row layout, but that layout must still contain
     * every id that ViewHolder binds.
     */
    protected int getLayoutId() {
        return R.layout.comment_living_list_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Comment comment = comments.get(position);
        // The first time a row is used it is inflated without being attached, and its holder is
        // stored as the tag. Recycled rows read the holder back from the tag and skip the view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    getLayoutId(), parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an icon URL, the icon is loaded center-cropped with the default avatar as
        // placeholder. Without one, the default avatar itself is loaded, so a recycled row never
        // keeps the previous user's picture.
        if (!StringUtils2.isEmpty(comment.getUserIcon())) {
            ImageLoader.with(context)
                    .load(comment.getUserIcon())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.living_icon_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.header);
        } else {
            ImageLoader.with(context)
                    .load(R.drawable.living_icon_header)
                    .dontAnimate()
                    .into(holder.header);
        }
        holder.name.setText(comment.getUserName());
        holder.content.setText(comment.getContent());
        // attachments must be non-null; an empty list gives zero columns and an empty grid.
        final ArrayList<Comment.Attachment> attachments = comment.getAttachments();

        final ArrayList<String> urls = new ArrayList<>();
        // The column count equals the image count, capped at three. For example, 2 images give 2
        // columns with spacing 1.5, and 5 images give 3 columns with spacing 1.
        int numColumns = attachments.size() < 3 ? attachments.size() :3;
        float itemSpace = attachments.size() < 3 ? 1.5f : 1f;
        for (int i = 0; i < attachments.size(); i++) {
            urls.add(attachments.get(i).url);
        }
        holder.imgGrid.setNumColumns(numColumns);
        holder.imgGrid.setAdapter(new ImageGridAdapter(context, urls, itemSpace));
        // The click handler captures this row's own urls list, so the gallery opens on this
        // comment's images at the tapped index.
        holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageGalleryActivity.class);
                intent.putStringArrayListExtra("urls", urls);
                Log.d("test",urls.size() + "");
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });

        // The quoted block is shown only when info exists and has a non-empty parentTime.
        // Otherwise it is hidden, so a recycled row does not keep a stale quote.
        if(null != comment.info && !StringUtils2.isEmpty(comment.info.parentTime)){
            holder.originalLayout.setVisibility(View.VISIBLE);
            holder.originalName.setText(comment.info.parentUser);
            String parentTime = comment.info.parentTime;
            try {
                // Keeps the first 16 characters, turning "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd
                // HH:mm". A shorter string throws here, and the full text is shown instead.
                parentTime = parentTime.substring(0,16);
            }catch (Exception e) {
                e.printStackTrace();
            }
            holder.originalTime.setText(parentTime);
            holder.originalContent.setText(comment.info.parentContent);
            final ArrayList<Comment.ParentAtts> parentAtts = comment.info.parentAtts;
            final ArrayList<String> parentUrls = new ArrayList<>();
            // Same column and spacing rule as the comment's own grid, applied to the parent's
            // attachments, which must also be non-null.
            int numOriColumns = parentAtts.size() < 3 ? parentAtts.size() : 3;
            float itemOriSpace = parentAtts.size() < 3 ? 1.5f : 1f;
            for (int i = 0; i < parentAtts.size(); i++) {
                parentUrls.add(parentAtts.get(i).url);
            }
            holder.originalImgGrid.setNumColumns(numOriColumns);
            holder.originalImgGrid.setAdapter(new ImageGridAdapter(context, parentUrls, itemOriSpace));
            holder.originalImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("urls", parentUrls);
                    Log.d("test",parentUrls.size() + "");
                    intent.putExtra("position",position);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.originalLayout.setVisibility(View.GONE);
        }

        // created is parsed in the full timestamp pattern and reduced to a yy-MM-dd day string for
        // comparison and display.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatDate = new SimpleDateFormat("yy-MM-dd");
        Date preDate = null;
        String nowDateStr = null;
        boolean dateVisibility = true;
        // the date is shown only when it differs from the previous comment's date
        try {
            nowDateStr = formatDate.format(format.parse(comment.getCreated()));
            try {
                // At position 0, get(-1) throws and the exception is swallowed, which leaves
                // preDate null, so the first row always shows its date.
                preDate = format.parse(comments.get(position - 1).getCreated());
            } catch (Exception e) {
                // no previous comment or its date cannot be parsed
            }
            if (preDate != null){
                // The header is hidden when the day matches the previous comment's day, so in a
                // run of same-day comments only the first row shows it.
                dateVisibility =  !nowDateStr.equals(formatDate.format(preDate));
            }
        } catch (Exception e) {
            // If the current date cannot be parsed, dateVisibility stays true and nowDateStr stays
            // null, so the date view is shown with empty text.
            e.printStackTrace();
        }
        if(dateVisibility){
            holder.dateView.setText(nowDateStr);
            holder.dateView.setVisibility(View.VISIBLE);
        }else{
            holder.dateView.setVisibility(View.GONE);
        }
        // The time view is always shown, with its text formatted by TimeUtil from the raw created
        // string.
        holder.timeView.setText(TimeUtil.formatTime(comment.getCreated()));
        holder.timeView.setVisibility(View.VISIBLE);

        // The listener is reset on every call, so a recycled row reports the comment it currently
        // displays rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(comment);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.comment_list_item_head)
        ImageView header;
        @Bind(R.id.comment_list_item_original_head)
        ImageView originalHeader;
        @Bind(R.id.comment_list_item_time_icon)
        ImageView timeIcon;
        @Bind(R.id.comment_list_item_name)
        TextView name;
        @Bind(R.id.comment_list_item_original_name)
        TextView originalName;
        @Bind(R.id.comment_list_item_comment_time)
        TextView timeView;
        @Bind(R.id.comment_list_item_original_time)
        TextView originalTime;
        @Bind(R.id.comment_list_item_comment_date)
        TextView dateView;
        @Bind(R.id.comment_list_item_content)
        TextView content;
        @Bind(R.id.comment_list_item_original_content)
        TextView originalContent;
        @Bind(R.id.comment_list_item_original_layout)
        View originalLayout;
        @Bind(R.id.comment_img_grid)
        GridView imgGrid;
        @Bind(R.id.comment_original_img_grid)
        GridView originalImgGrid;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
