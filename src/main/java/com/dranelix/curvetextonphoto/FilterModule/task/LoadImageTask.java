/*
 * Decodes the photo at the Uri on a background thread, sampled down to fit MAX_SIZE. The Bitmap
 * then goes to Activity_Editor.finishLoadImage on the main thread. Any failure ends in a log line,
 * and the editor is never called.
 */
package com.dranelix.curvetextonphoto.FilterModule.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.FilterModule.util.BitmapUtils;

import java.io.IOException;

/**
 * Decodes the photo in the background and hands it to the editor.
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Photos larger than this on a side are sampled down while decoding.
     */
    private static final int MAX_SIZE = 4096;

    private Context mContext;
    private Activity_Editor mEditor;
    private Uri mImageUri;

    public LoadImageTask(Context context, Activity_Editor editor, Uri imageUri) {
        this.mContext = context;
        this.mEditor = editor;
        this.mImageUri = imageUri;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            return BitmapUtils.decodeUri(mContext, mImageUri, MAX_SIZE, MAX_SIZE);
        } catch (IOException | RuntimeException e) {
            Log.e("LoadImageTask", "Can't load " + mImageUri, e);
            // Null tells onPostExecute that loading failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Null comes from a caught error, or from bytes that BitmapFactory couldn't decode.
        if (bitmap != null) {
            mEditor.finishLoadImage(bitmap);
        }
    }
}
