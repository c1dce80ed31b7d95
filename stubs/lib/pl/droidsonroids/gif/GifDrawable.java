/*
 * Stand-in for pl.droidsonroids.gif:android-gif-drawable (GifDrawable). The real library is served,
 * but its GIF decoder is Android-native code that throws UnsatisfiedLinkError on a JVM. This one
 * decodes the GIF's first frame with BitmapFactory and draws that still frame.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A drawable made from a GIF resource. It shows the first frame; start/stop only switch the
 * running state that isRunning reports, and the loop count is kept as given.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running = false;
    private int loopCount = 0;

    /**
     * Reads the raw resource (a GIF in res/drawable or res/raw). Throws IOException when it can't
     * be read or decoded as an image.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        Bitmap decoded;
        try (InputStream in = res.openRawResource(id)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (Resources.NotFoundException e) {
            // The library lets Resources.NotFoundException through; here it becomes an
            // IOException, so a catch for NotFoundException never runs.
            throw new IOException("GIF resource not found: " + id, e);
        }
        if (decoded == null) {
            throw new IOException("GIF resource can't be decoded: " + id);
        }
        frame = decoded;
    }

    /**
     * How many times the animation is to play. Kept as given: a still frame has nothing to repeat.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
