package com.selvabex.app.notice.cyc;

/**
 * Asks the host to scroll its list to an adapter position.
 */
public interface OnScrollToListener {
    void scrollTo(int position);
}
