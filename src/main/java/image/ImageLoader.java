/*
 * Wraps Glide so that callers reach it through one class. Static helpers expose the Glide
 * singleton and its photo cache folder. with(context) binds a RequestManager to the context, and
 * its load methods return Glide's request builders unchanged.
 */
package image;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loader: Glide, reached through one place.
 */
public class ImageLoader {

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /** The folder of the loader's disk cache. */
    public static java.io.File getCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * The RequestManager that Glide.with returned for the context; every load goes through it.
     */
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    /** Picture requests for the context: ImageLoader.with(context).load(url)... as Glide's builder. */
    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public DrawableTypeRequest<String> load(String url) {
        return manager.load(url);
    }

    /**
     * Unboxes the Integer into loadResource, so a null id throws a NullPointerException.
     */
    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return loadResource(resourceId);
    }

    public DrawableTypeRequest<String> loadUrl(String url) {
        return manager.load(url);
    }

    public DrawableTypeRequest<Integer> loadResource(int resourceId) {
        return manager.load(resourceId);
    }

    public DrawableTypeRequest<java.io.File> loadFile(java.io.File file) {
        return manager.load(file);
    }
}
