/*
 * Shows a banner as a fragment holding a ViewPager and a row of indicator dots. setData must be
 * called after onCreateView, because it uses the pager and the indicator created there. In cycle
 * mode, when scrolling stops on an end copy, the pager jumps without animation to the matching
 * real page, and realIndex maps any pager position back to an info index for both dots and clicks.
 * setWheel starts a Handler task that keeps advancing one page for as long as wheel stays true.
 */
package com.selvabex.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: a pager over image views given as [last, 0 .. n-1, first] for n infos, so that
 * in cycle mode it can wrap from a copy to the real page, one indicator dot per info, and
 * optional auto-scrolling every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean cycle;
    private boolean wheel;
    private int time = 5000;
    private final Handler handler = new Handler();
    /**
     * Reposts itself only while wheel is on, the pager exists and there is more than one view. The
     * chain ends on its own once any of these stops holding.
     */
    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            if (wheel && viewPager != null && views.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, time);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.cycle_view_pager);
        indicator = (LinearLayout) view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps happen only when the pager is idle, in cycle mode and with at least three
                // views. Example: with n=3 the views are [2,0,1,2,0], so stopping on position 0
                // jumps to 3 (info 2), and stopping on 4 jumps to 1 (info 0).
                if (state != ViewPager.SCROLL_STATE_IDLE || !cycle || views.size() < 3) {
                    return;
                }
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    viewPager.setCurrentItem(views.size() - 2, false);
                } else if (position == views.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending task so the Handler stops touching a pager whose view is gone.
        handler.removeCallbacks(wheelTask);
        super.onDestroyView();
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    /**
     * The views and infos lists are kept by reference, not copied. Calling again replaces the
     * dots, click listeners and adapter.
     */
    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = infos;
        this.listener = listener;
        // This is 8dp converted to pixels. At density 2 it gives 16px dots with 8px margins on
        // each side.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.removeAllViews();
        // One dot is made per info, not per view, so the two wrap copies add no dots.
        for (int i = 0; i < infos.size(); i++) {
            View view = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
            params.setMargins(dot / 2, 0, dot / 2, 0);
            indicator.addView(view, params);
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        // Both wrap copies map to the same info as their real page, so a click on
                        // a copy reports the real index.
                        int real = realIndex(position);
                        CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(real), real, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewAdapter());
        // In cycle mode with more than one view, the pager starts on position 1, the first real
        // page showing info 0.
        int first = cycle && views.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        showDot(first);
    }

    /** Starts or stops the auto-scrolling. */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Clearing first prevents two self-reposting chains from running at once when
        // setWheel(true) is called twice.
        handler.removeCallbacks(wheelTask);
        if (wheel) {
            handler.postDelayed(wheelTask, time);
        }
    }

    /**
     * This only affects later posts. A delay already scheduled keeps its old length.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorGone() {
        indicator.setVisibility(View.GONE);
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Only the dot matching realIndex(position) is white, and all others are gray.
            indicator.getChildAt(i).setBackgroundColor(i == realIndex(position) ? Color.WHITE : Color.GRAY);
        }
    }

    /** The info shown at a pager position: views hold a wrap copy at each end. */
    private int realIndex(int position) {
        int n = infos.size();
        // Java's % can be negative, so n is added before a second %. Example with n=3: position 0
        // gives ((-1 % 3) + 3) % 3 = 2, and position 4 gives 3 % 3 = 0. With no infos it returns
        // 0.
        return n == 0 ? 0 : ((position - 1) % n + n) % n;
    }

    private class ViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            // The same ImageView objects are reused, and addView throws if a view still has a
            // parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the view from the container. The ImageView stays in views for reuse.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
