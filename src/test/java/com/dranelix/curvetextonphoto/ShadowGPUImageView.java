package com.dranelix.curvetextonphoto;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Stands in for the GPU's capture only: Robolectric has no GL, so saveToPictures writes the
 * picture that the view was given (setImage) as a JPEG to <public Pictures>/<folderName>/<fileName>
 * and hands its Uri to the listener on the main thread, as the library does after its capture.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView realView;

    @Implementation
    protected void saveToPictures(String folderName, String fileName, final GPUImageView.OnPictureSavedListener listener) throws IOException {
        // This reads the library's private field. Renaming it breaks the test, and an image never
        // set gives null here.
        Bitmap picture = ReflectionHelpers.getField(realView.getGPUImage(), "mCurrentBitmap");
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
        // The result of mkdirs is ignored. An existing folder is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }
        // The listener is posted, so it runs only once the main looper idles. Tests therefore idle
        // after Done.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(Uri.fromFile(file)));
    }
}
