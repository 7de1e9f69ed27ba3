package com.selvabex.view.swipe.xlist;

/**
 * Receives XListView's pull-to-refresh and load-more; both do nothing unless overridden.
 */
public class XlistListener {

    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
