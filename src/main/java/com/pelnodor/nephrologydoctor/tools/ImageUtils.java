package com.pelnodor.nephrologydoctor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads picked or photographed pictures and makes them small enough to upload.
 */
public class ImageUtils {

    private static final int MAX_SIDE = 800;
    private static final int MAX_BYTES = 100 * 1024;

    /** Decodes a picture at 2 bytes per pixel. */
    public static Bitmap readBitMap(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /** Scales the picture down to at most 800 px on its longer side, then compresses it. */
    public static Bitmap comp(Bitmap image) {
        int side = Math.max(image.getWidth(), image.getHeight());
        Bitmap scaled = image;
        if (side > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / side;
            scaled = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * ratio),
                    Math.round(image.getHeight() * ratio), true);
        }
        return compressImage(scaled);
    }

    /** Reads a picture from in and makes it small like comp does. */
    public static Bitmap compressImageByUrl(InputStream in) {
        return comp(BitmapFactory.decodeStream(in));
    }

    /** Lowers the JPEG quality until the picture takes at most 100 KB. */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
