/*
 * Decodes an image from the app's assets into a Bitmap by opening an asset stream, decoding it and
 * then closing it. If the asset cannot be opened or read, it prints the stack trace and returns
 * null, so callers must handle a null bitmap.
 */
package cuk.gggg.yyyy.zombietsunami.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {

    public static Bitmap getBitmapFromAssets(Context context, String path) {
        try {
            InputStream stream = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
