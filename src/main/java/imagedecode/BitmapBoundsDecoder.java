package imagedecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads pictures by their content address: their size only, or scaled down to about a size.
 */
public class BitmapBoundsDecoder {

    /** Decodes with the given options (inJustDecodeBounds for the size only). */
    public static Bitmap decodeBounds(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** The picture scaled down by a power of two until it is no larger than about width x height. */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBounds(context, uri, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decodeBounds(context, uri, options);
    }

    /** The same as decodeSampledBitmap (the name the tip-off screen uses). */
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
        return decodeSampledBitmap(context, uri, width, height);
    }
}
