/*
 * Decodes images in two passes: the first reads only the dimensions, the second decodes at a
 * power-of-two sample size that makes both sides fit the box.
 */
package com.dranelix.curvetextonphoto.FilterModule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes the image sampled down by a power of two until it fits within width x height.
     */
    public static Bitmap getThumbnail(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Uses integer division on each side: 3000x2000 into 128x128 doubles the size up to 32,
        // giving 93x62. If the bounds pass fails, both sides are -1, the loop never runs, and the
        // decode returns null.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The image at the Uri, decoded to fit within width x height.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) throws IOException {
        // openInputStream may return null, which becomes an IOException here.
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Can't open " + uri);
        }
        try {
            // The whole stream is buffered in memory, because getThumbnail decodes the same bytes
            // twice.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return getThumbnail(output.toByteArray(), width, height);
        } finally {
            input.close();
        }
    }
}
