package com.selvabex.view.textView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls as a marquee without needing focus.
 */
public class TextViewMarquee extends TextView {

    public TextViewMarquee(Context context) {
        this(context, null);
    }

    public TextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** The marquee only runs on a focused view, so this one always counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
