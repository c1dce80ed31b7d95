/*
 * Stand-in for pl.droidsonroids.gif:android-gif-drawable (GifImageView). The real library is
 * served, but its GIF decoder is Android-native code that throws UnsatisfiedLinkError on a JVM.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that layouts use to show a GifDrawable; it adds nothing to ImageView.
 */
public class GifImageView extends ImageView {

    /**
     * A GIF given as src in the layout is not made into a GifDrawable here, unlike the library's
     * view.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
