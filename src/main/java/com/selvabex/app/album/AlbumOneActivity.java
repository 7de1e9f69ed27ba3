/*
 * Reads every image path from MediaStore once at creation into paths, and shows them in a grid
 * through PicAdapter. The marked paths are kept in checked, which the grid reads on every bind to
 * show or hide the check mark. Both tap modes end in back, which wraps each path in a Photo and
 * finishes with the result.
 */
package com.selvabex.app.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.Photo;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks pictures from the device's images, newest first. With extra "single" a tap returns that
 * picture; otherwise taps mark pictures and the menu 确定 returns the marked ones, in the order
 * marked. The result is RESULT_OK with "album_tag", an ArrayList of Photo.
 */
public class AlbumOneActivity extends BaseActivity {
    /**
     * File paths in the order the query returned them; grid positions index straight into this
     * list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Marked paths in marking order; each path appears at most once because a second tap removes
     * it.
     */
    private final List<String> checked = new ArrayList<>();
    private final BaseAdapter adapter = new PicAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_one);
        // Read once; it decides both whether the 确定 menu exists and how a tap behaves.
        final boolean single = getIntent().getBooleanExtra("single", false);
        toolbar.setTitle(R.string.views_album_title);
        if (!single) {
            toolbar.addMenuText(1, R.string.ok);
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override
                public void onClick(View v, int id) {
                    // With nothing marked, this still returns RESULT_OK with an empty list.
                    back(checked);
                }
            });
        }
        loadPictures();
        GridView grid = (GridView) findViewById(R.id.album_one_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (single) {
                    back(Collections.singletonList(path));
                    return;
                }
                // remove returns true only when the path was already marked, so a single tap
                // toggles: a marked path is dropped, and an unmarked one is appended at the end.
                if (!checked.remove(path)) {
                    checked.add(path);
                }
                // Rebinds the visible cells so their check marks match checked.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadPictures() {
        // Only the DATA column is requested, so column index 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, and the grid shows nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
    }

    private void back(List<String> picked) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String path : picked) {
            Photo photo = new Photo();
            photo.setPath(path);
            photos.add(photo);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("album_tag", photos);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PicAdapter extends BaseAdapter {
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
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.album_one_item, parent, false);
            Glide.with(AlbumOneActivity.this).load(paths.get(position))
                    .into((ImageView) view.findViewById(R.id.album_one_item_image));
            // Visibility is set on every bind because a recycled cell still carries the previous
            // path's check state.
            view.findViewById(R.id.album_one_item_check)
                    .setVisibility(checked.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
