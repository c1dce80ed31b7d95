package app.net;

import android.content.Context;
import android.widget.ImageView;

import b.c.a.c_2;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        c_2.e(context).a(path).a(imageView);
    }

}
