package com.selvabex.app.notice.cyc;

import com.selvabex.app.bean.ChildBean;

/**
 * A contact tree's group row was opened or closed.
 */
public interface ItemDataClickListener {
    void onExpandChildren(ChildBean bean);

    void onHideChildren(ChildBean bean);
}
