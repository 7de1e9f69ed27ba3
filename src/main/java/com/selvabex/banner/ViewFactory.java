/*
 * Builds the ImageViews a banner shows, each cropped to fill its bounds: one loads a web image
 * through Glide, the other sets a bundled resource at once.
 */
package com.selvabex.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Makes the banner's image views.
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads in the background, so the view is returned empty and filled once the image
        // arrives.
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }

    /** A banner view of a local image. */
    public static ImageView getImageView(Context context, int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);
        return imageView;
    }
}
