/*
 * Shows media file paths from MediaStore, newest first, in a three-column grid and lets the user
 * toggle picks up to a limit. The selected list is shared: the click handler changes it, the
 * adapter reads it to show each cell's overlay, and the done button returns it. paths is filled
 * once in onCreate before the adapter is set, and the layout is built in code with the grid above
 * the button.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's pictures (or videos when whoCalled is "video") in a grid to choose from, at most
 * "max" of them (9 when not given), starting with those in "dataList". "完成" returns RESULT_OK
 * with the chosen files' paths in "dataList", the first one's path and file URI in "imagePath" and
 * "imageUri", and "mediaType" ("picture" or "video").
 */
public class AlbumActivity extends Activity {
    /**
     * Filled only by loadPaths and never changed afterwards, so a grid position and a paths index
     * always name the same file.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Preselected paths stay here even when the grid does not list them; they count toward max and
     * are returned.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int max;
    private boolean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras the limit is 9; a max of 0 blocks every pick.
        max = extras != null ? extras.getInt("max", 9) : 9;
        video = extras != null && "video".equals(extras.getString("whoCalled"));
        if (extras != null && extras.getStringArrayList("dataList") != null) {
            // Works on a copy, so toggling leaves the caller's list in the extras untouched.
            selected = new ArrayList<>(extras.getStringArrayList("dataList"));
        }
        loadPaths();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new AlbumAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            // Tapping a picked cell always unpicks it, even at the limit. Example: with max 3 and
            // three picked, a fourth tap shows the toast and changes nothing.
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < max) {
                selected.add(path);
            } else {
                Toast.makeText(this, "最多選擇" + max + "張", Toast.LENGTH_SHORT).show();
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        // Height 0 with weight 1 gives the grid all the height the button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            Bundle result = new Bundle();
            // The list keeps pick order, with preselected paths first; it is empty, not absent,
            // when nothing is chosen.
            result.putSerializable("dataList", selected);
            result.putString("mediaType", video ? "video" : "picture");
            // With nothing chosen the result still carries dataList and mediaType, but no
            // imagePath or imageUri.
            if (!selected.isEmpty()) {   // the first one as the profile and Flutter pickers read it
                result.putString("imagePath", selected.get(0));
                result.putString("imageUri", Uri.fromFile(new File(selected.get(0))).toString());
            }
            data.putExtras(result);
            // Leaving by back instead gives the Activity default RESULT_CANCELED and no data.
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadPaths() {
        // DATA holds each item's file path.
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and skips a null one.
        try (Cursor cursor = getContentResolver().query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are left out, so the grid only shows items it can load.
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // A query that throws, such as a SecurityException, leaves paths with whatever rows
            // were read before it, possibly none.
            e.printStackTrace();
        }
    }

    private class AlbumAdapter extends BaseAdapter {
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
            // A recycled cell was built below, so it already holds the image view at child 0 and
            // the overlay at child 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // Square cells a third of the screen wide; e.g. 1080 px gives 360 px cells.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell = new FrameLayout(AlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View mark = new View(AlbumActivity.this);
                // A semi-transparent tint laid over the whole picture marks a picked cell.
                mark.setBackgroundColor(Color.parseColor("#66d0021b"));
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            String path = paths.get(position);
            // getChildAt relies on the order the two children were added in above.
            Glide.with(AlbumActivity.this).load("file://" + path).centerCrop().into((ImageView) cell.getChildAt(0));
            // Set on every bind, because a recycled cell may still show the previous item's mark.
            cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
