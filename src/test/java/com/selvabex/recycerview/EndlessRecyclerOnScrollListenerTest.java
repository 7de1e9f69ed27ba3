/*
 * A Robolectric test of EndlessRecyclerOnScrollListener on a 30-row RecyclerView that is measured
 * and laid out by hand. It scrolls by fixed pixel amounts and counts the onLoadMore calls. The
 * listener must fire when the last row comes into view, stay quiet while that end stays in view,
 * and fire again after a scroll away and back.
 */
package com.selvabex.recycerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    @Test
    public void firesOncePerArrivalAtTheLastItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        int[] loads = {0};
        // Added before the layout manager, as BoxAdminActivity does.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 30 rows of 50 px give 1500 px of content in a 500 px tall view, so the end is reached at
        // a scroll offset of 1000 px.
        recyclerView.setAdapter(new Rows(30));
        // The view is never attached to a window, so without this explicit measure and layout it
        // has no size and scrollBy would move nothing.
        layout(recyclerView);

        // At offset 300, rows 6 to 15 are visible, far from row 29.
        recyclerView.scrollBy(0, 300);
        assertEquals(0, loads[0]);
        // 5000 px is clamped at offset 1000, where rows 20 to 29 are in view, so onLoadMore fires
        // once; the 10 px moves that follow keep row 29 in view.
        recyclerView.scrollBy(0, 5000);
        recyclerView.scrollBy(0, -10);
        recyclerView.scrollBy(0, 10);
        assertEquals("still at the same end", 1, loads[0]);
        // Offset 1000 - 600 = 400 shows rows 8 to 17, which leaves the end, so the next arrival
        // counts as a new one.
        recyclerView.scrollBy(0, -600);
        recyclerView.scrollBy(0, 5000);
        assertEquals(2, loads[0]);
    }

    /**
     * Exactly 480 by 500 px, done once before any scrolling.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 500);
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The fixed 50 px row height keeps the scroll arithmetic in this test exact.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
