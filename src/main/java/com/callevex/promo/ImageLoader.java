package com.callevex.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.callevex.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads an image url on a background thread and sets the bitmap on the main thread.
 */
public class ImageLoader {
    public void load(Context ctx, final ImageView view, final String url) {
        // With a null or empty url the view keeps its current image.
        if (url == null || url.length() == 0)
            return;
        final Handler main = new Handler(Looper.getMainLooper());
        // One new thread per call, since network reads may not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Data that is not an image decodes to null and is ignored.
                    if (bitmap == null)
                        return;
                    // Views may only be changed on the main thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A malformed url is also an IOException and ends here; the placeholder stays.
                    LogUtil.log("ImageLoader", "cannot read " + url + ": " + e);
                }
            }
        }).start();
    }
}
