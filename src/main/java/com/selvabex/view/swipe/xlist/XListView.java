/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, both driven from
 * onTouchEvent. A downward move on the first row grows the header text view's height by half the
 * finger's distance, and the move is consumed so the list doesn't scroll. On release, a header
 * taller than readyHeight enters refreshing and calls onRefresh; a shorter one collapses. An
 * upward pull at the end is only counted, and a release with enough of it, or a footer tap, goes
 * through startLoadMore. The refreshing and loading flags block new triggers until stopRefresh or
 * stopLoadMore clears them.
 */
package com.selvabex.view.swipe.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.newcity.R;

/**
 * A ListView with a refresh header (row 0) and a load-more footer. Pulling the first row down
 * past the header's height starts a refresh; pulling up at the end, or tapping the footer, loads
 * more. The owner calls stopRefresh / stopLoadMore when its reply has arrived.
 */
public class XListView extends ListView {
    /** A pull moves the header by this fraction of the finger's way. */
    private static final float PULL_RATIO = 0.5f;

    private final TextView header;
    private final TextView footer;
    /**
     * 60dp in pixels, used three ways: the header height past which a release refreshes, the
     * height held while refreshing, and the upward pull needed to load more.
     */
    private final int readyHeight;
    private XlistListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Upward distance pulled past the end of the list during this gesture, already halved.
     */
    private int pullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readyHeight = (int) (60 * getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        header = (TextView) headerView.findViewById(R.id.xlistview_header_text);
        addHeaderView(headerView);
        View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footer = (TextView) footerView.findViewById(R.id.xlistview_footer_text);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses any open header, so a disabled refresh leaves nothing showing.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(XlistListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText(R.string.xlistview_header_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(R.string.xlistview_footer_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no down recorded starts tracking from here, which gives
                // a step of zero.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = header.getLayoutParams().height;
                // An open header also follows upward moves so it can shrink back, while a closed
                // one only opens on a downward move. At density 2, a 300px downward drag opens it
                // to about 150px, past the 120px ready height.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(Math.max(0, headerHeight + (int) (dy * PULL_RATIO)));
                    header.setText(header.getLayoutParams().height > readyHeight
                            ? R.string.xlistview_header_ready : R.string.xlistview_header_normal);
                    return true;
                }
                // The count includes the header and footer rows, so this holds once the footer row
                // is visible.
                if (pullLoadEnable && !loading && getLastVisiblePosition() >= getCount() - 1
                        && (pullUp > 0 || dy < 0)) {
                    pullUp = Math.max(0, pullUp - (int) (dy * PULL_RATIO));
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                lastY = -1;
                if (!refreshing && header.getLayoutParams().height > 0) {
                    if (pullRefreshEnable && header.getLayoutParams().height > readyHeight) {
                        refreshing = true;
                        header.setText(R.string.xlistview_header_loading);
                        setHeaderHeight(readyHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // At density 2, a 300px upward drag counts about 150, which is above the 120
                // needed and triggers a load.
                if (pullUp > readyHeight) {
                    startLoadMore();
                }
                pullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Keeps one load in flight: further pulls or taps do nothing until stopLoadMore.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footer.setText(R.string.xlistview_footer_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}
