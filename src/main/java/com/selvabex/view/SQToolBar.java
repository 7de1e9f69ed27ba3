/*
 * Builds a title bar from three child views created in code: a 48dp back icon pinned to the start,
 * a single-line title, and a horizontal row of text menu items pinned to the end. In measuring,
 * the frame first sizes every child, then the title is shrunk to the space left between icon and
 * menu. In layout, the title moves sideways to the centred spot, or as far left as needed to clear
 * the menu, but never over the icon. Menu clicks reach the one listener set on the bar, tagged
 * with the id each item was added with.
 */
package com.selvabex.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

/**
 * The screens' title bar: a back button on the left, a title and text menu items on the right.
 * The title is centred on the bar where it fits; it never runs under the back button or the menu,
 * and what doesn't fit between them is shortened with an ellipsis. The back button calls the
 * screen's onPageBack() unless a listener is set.
 */
public class SQToolBar extends FrameLayout {
    private final ImageView navi;
    private final TextView title;
    private final LinearLayout menu;
    /**
     * This field is read when an item is clicked, not when it is added, so a listener set after
     * addMenuText still gets those items' clicks; while it is null, clicks are dropped.
     */
    private OnMenuClickListener menuClickListener;

    public SQToolBar(Context context) {
        this(context, null);
    }

    public SQToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.base_color));
        int pad = dp(12);
        navi = new ImageView(context);
        navi.setPadding(pad, pad, pad, pad);
        navi.setImageResource(R.drawable.ic_back);
        navi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Activity in the context chain, the tap does nothing.
                Activity activity = findActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onPageBack();
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(navi, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        title = new TextView(context);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the room left for the title once the icon and menu widths are taken out, never
        // below zero. A title measured wider than this is remeasured to exactly this width, so its
        // end ellipsis cuts the text.
        int room = Math.max(0, getMeasuredWidth() - navi.getMeasuredWidth() - menu.getMeasuredWidth());
        if (title.getMeasuredWidth() > room) {
            title.measure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(title.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = title.getMeasuredWidth();
        // Centre the title, but no further right than the menu allows and no further left than the
        // icon's edge. On a 360px bar with a 48px icon, a 100px menu and a 200px title, centring
        // gives 80, the menu caps it at 60, and the title starts at 60.
        int x = Math.max(navi.getMeasuredWidth(),
                Math.min((right - left - width) / 2, right - left - menu.getMeasuredWidth() - width));
        // This keeps the vertical position that the frame's centre gravity gave the title in
        // super.onLayout.
        title.layout(x, title.getTop(), x + width, title.getBottom());
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    public TextView setTitle(@StringRes int text) {
        title.setText(text);
        return title;
    }

    public void setNavi(@DrawableRes int icon) {
        navi.setImageResource(icon);
    }

    /**
     * This replaces the constructor's default back handling rather than adding to it.
     */
    public void setOnNaviClickListener(OnClickListener listener) {
        navi.setOnClickListener(listener);
    }

    public TextView addMenuText(final int id, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(getResources().getColor(R.color.white));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(12), 0, dp(12), 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onClick(v, id);
                }
            }
        });
        menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return item;
    }

    public TextView addMenuText(int id, @StringRes int text) {
        return addMenuText(id, getResources().getString(text));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps wrapper contexts until an Activity is found; a chain that ends in a non-wrapper
        // context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density and truncates the result; at density 1.5,
        // dp(12) is 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnMenuClickListener {
        void onClick(View v, int id);
    }
}
