package com.selvabex.recycerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time a downward scroll brings the last item into view. The layout
 * manager (a LinearLayoutManager or subclass) is read at scroll time, so it may be set after this
 * listener is added.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean atEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        boolean lastShown = count > 0 && manager.findLastVisibleItemPosition() >= count - 1;
        if (!lastShown) {
            atEnd = false;
        } else if (dy > 0 && !atEnd) {
            atEnd = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
