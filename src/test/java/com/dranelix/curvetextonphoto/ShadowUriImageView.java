package com.dranelix.curvetextonphoto;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for a gap of the Robolectric host, whose native runtime has no ImageDecoder, so
 * ImageView.setImageURI on a file: or content: Uri fails there. This decodes the Uri's bytes with
 * BitmapFactory instead, as a phone shows the picture.
 */
@Implements(ImageView.class)
public class ShadowUriImageView extends ShadowView {
    @RealObject
    private ImageView realImageView;

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        try (InputStream input = realImageView.getContext().getContentResolver().openInputStream(uri)) {
            return new BitmapDrawable(realImageView.getResources(), BitmapFactory.decodeStream(input));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
