/*
 * Stand-in for com.youth:banner 1.4.x (Banner). Only banner 2.x, a different API, is served, so the
 * part of the 1.4.x API this app uses is written out, in its plainest working form.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that shows a list of images one at a time. start() makes one page per image through the
 * image loader and shows the first; with more than one image the pages then turn every
 * {@link #DELAY_MS} milliseconds while the banner is attached to a window.
 */
public class Banner extends FrameLayout {
    static final int DELAY_MS = 2000;

    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private int current = 0;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % getChildCount());
            postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This returns void, while in banner 1.4.x this and setImages return the Banner so calls can
     * be chained.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Takes effect at the next start(). A null list counts as empty.
     */
    public void setImages(List<?> images) {
        this.images = images != null ? images : new ArrayList<>();
    }

    /**
     * Rebuilds the pages from the images set so far and shows the first. Throws
     * NullPointerException if no image loader was set and there are images to show.
     */
    public void start() {
        removeCallbacks(turnPage);
        removeAllViews();
        for (Object image : images) {
            ImageView page = imageLoader.createImageView(getContext());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), image, page);
        }
        if (getChildCount() > 0) {
            showPage(0);
        }
        if (getChildCount() > 1) {
            postDelayed(turnPage, DELAY_MS);
        }
    }

    private void showPage(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turnPage);
        if (getChildCount() > 1) {
            postDelayed(turnPage, DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
