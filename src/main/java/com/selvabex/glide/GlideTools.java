package com.selvabex.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Picture loading through Glide.
 */
public class GlideTools {

    /** Loads the url cropped to a circle; the drawable shows while loading and when the url fails or is empty. */
    public static void chanCircle(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(view);
    }

    /** Loads the url as it is. */
    public static void chanc(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
