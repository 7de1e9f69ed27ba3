/*
 * Robolectric tests cover AlbumOneActivity, the image picker, in its multi-select and single
 * modes. A ContentProvider registered under the authority "media" answers its image query with two
 * paths, newest first. In multi mode each tap on a grid cell toggles its mark, and the toolbar's
 * 确定 returns the marked photos in the order they were marked. In single mode one tap returns at
 * once. Both tests read the result from the finishing activity as RESULT_OK with the list under
 * "album_tag".
 */
package com.selvabex.app.album;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selvabex.final_tag.Photo;
import com.selvabex.newcity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumOneActivityTest {

    /** The device's images, newest first, as MediaStore answers the picker. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and sort order, and always answers with one
            // DATA column and the same two rows, in this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by the picker in these tests; the write and type methods answer
            // null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void seedImages() {
        // "media" is the MediaStore authority, so the picker's image queries reach Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void severalPicturesComeBackInTheOrderMarked() {
        AlbumOneActivity activity = start(false);
        GridView grid = (GridView) activity.findViewById(R.id.album_one_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Marks old.jpg; the next taps mark new.jpg, unmark old.jpg and mark it again. That leaves
        // the mark order new, old, which the asserts below expect.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 1, 1);
        // The menu item 确定 of the title bar.
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sq_toolbar)).getChildAt(2);
        menu.getChildAt(0).performClick();

        ArrayList<Photo> photos = result(activity);
        assertEquals(2, photos.size());
        assertEquals("/sdcard/DCIM/new.jpg", photos.get(0).getPath());
        assertEquals("/sdcard/DCIM/old.jpg", photos.get(1).getPath());
    }

    @Test
    public void singleModeReturnsTheTappedPicture() {
        AlbumOneActivity activity = start(true);
        ((GridView) activity.findViewById(R.id.album_one_grid)).performItemClick(null, 1, 1);

        ArrayList<Photo> photos = result(activity);
        assertEquals(1, photos.size());
        assertEquals("/sdcard/DCIM/old.jpg", photos.get(0).getPath());
    }

    private static AlbumOneActivity start(boolean single) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", single);
        Intent intent = new Intent().putExtras(bundle);
        return Robolectric.buildActivity(AlbumOneActivity.class, intent).setup().get();
    }

    private static ArrayList<Photo> result(AlbumOneActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Fails unless the picker has both finished and set RESULT_OK before the list is read.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getParcelableArrayListExtra("album_tag");
    }
}
