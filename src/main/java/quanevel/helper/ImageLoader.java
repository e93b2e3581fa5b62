/*
 * Shows a URL's image in an ImageView. DisplayImage records which URL each view wants, uses a
 * cached bitmap if present, and otherwise sets the placeholder and queues a download. Finished
 * bitmaps are cached by URL and posted to the main thread, where they are applied only if the view
 * still wants that URL. The cache and view map belong to each instance, while the thread pool is
 * shared by all instances.
 */
package quanevel.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs off the UI thread, keeps them in memory by URL and shows them in views.
 */
public class ImageLoader {

    /**
     * At most three downloads run at once across every loader, and daemon threads do not keep the
     * process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Nothing here removes entries, so each URL's bitmap stays for the loader's lifetime.
     */
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Last URL asked for per view; "" stands for a null URL, so a late download for the view's old
     * URL fails the check.
     */
    private final Map<ImageView, String> views = Collections.synchronizedMap(new HashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, int placeholderResId, final ImageView imageView) {
        // Recorded before any early return so older pending downloads for this view are not
        // applied.
        views.put(imageView, url == null ? "" : url);
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(placeholderResId);
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // Failed downloads are not cached, so a later call for the URL tries again.
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been recycled for another URL meanwhile.
                        if (url.equals(views.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
