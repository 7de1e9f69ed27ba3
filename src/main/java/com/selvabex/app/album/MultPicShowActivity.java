/*
 * Reads a list of picture locations from the intent and pages through them with a ViewPager whose
 * pages are plain ImageViews built on demand. A page listener keeps the counter text in step with
 * the selected page. A null list is replaced by an empty one, so the pager and the counter still
 * work with zero pages.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

import java.util.ArrayList;

/**
 * Shows several pictures (extra "album_singe_uri", a list of URLs or paths) full screen, one per
 * page, starting at extra "index", with "n/total" below; a tap closes it.
 */
public class MultPicShowActivity extends BaseActivity {
    private ArrayList<String> pictures;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_show_mult);
        pictures = getIntent().getStringArrayListExtra("album_singe_uri");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        indexText = (TextView) findViewById(R.id.pic_show_index);
        ViewPager pager = (ViewPager) findViewById(R.id.pic_show_pager);
        pager.setAdapter(new PicAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager limits the index to the valid page range, so the counter reads getCurrentItem
        // rather than the raw extra. It is called directly because selecting the page that is
        // already current, such as 0 at start, does not fire onPageSelected.
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Position is zero-based, so the first of five pages reads "1/5"; with no pictures the
        // text is empty.
        indexText.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(MultPicShowActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide takes the string as given, whether it is a URL or a local path.
            Glide.with(MultPicShowActivity.this).load(pictures.get(position)).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem added the view to the container, so the view is removed here when
            // the pager drops the page.
            container.removeView((View) object);
        }
    }
}
