package com.selvabex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.newcity.R;

/**
 * One tab of the bottom bar: an icon (android:src in the layout) with a badge dot over it and a
 * text below. The item itself takes the clicks.
 */
public class BottomItem extends LinearLayout {
    private final Drawable icon;
    private ImageView image;
    private TextView text;
    private View badge;

    public BottomItem(Context context) {
        this(context, null);
    }

    public BottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomItem);
        icon = a.getDrawable(R.styleable.BottomItem_android_src);
        a.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds the icon, badge and text; called once before the other methods. */
    public void init() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_item, this, true);
        image = (ImageView) findViewById(R.id.bottom_item_icon);
        text = (TextView) findViewById(R.id.bottom_item_text);
        badge = findViewById(R.id.bottom_item_badge);
        image.setImageDrawable(icon);
    }

    public void setbottomText(String s) {
        text.setText(s);
    }

    public void hideBadge() {
        badge.setVisibility(GONE);
    }

    /** Colours text and icon with selectedColor when selected, else with normalColor (ARGB ints). */
    public void switchViewStatus(boolean selected, int selectedColor, int normalColor) {
        int color = selected ? selectedColor : normalColor;
        text.setTextColor(color);
        image.setColorFilter(color);
    }
}
