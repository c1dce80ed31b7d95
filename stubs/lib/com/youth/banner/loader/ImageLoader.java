/*
 * Stand-in for com.youth:banner 1.4.x (loader.ImageLoader). Only banner 2.x, a different API, is
 * served, so the part of the 1.4.x API this app uses is written out.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Tells a Banner how to make a page's view and how to show an image in it.
 */
public abstract class ImageLoader {

    /**
     * Shows the image given to Banner.setImages (a URL, resource, Drawable... whatever the loader
     * understands) in the view.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Makes the view of one banner page; a plain ImageView filling the page.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
