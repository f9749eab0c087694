/*
 * Decodes one small copy of the photo off the main thread and sets it as each Filter's thumbnail.
 * It then hands the list to Activity_Editor.showFilterThumbs on the main thread. A failed decode
 * is only logged, and the list is still handed over.
 */
package com.dranelix.curvetextonphoto.FilterModule.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.FilterModule.model.Filter;
import com.dranelix.curvetextonphoto.FilterModule.util.BitmapUtils;

import java.io.IOException;
import java.util.List;

/**
 * Makes a small thumbnail of the photo, gives it to every filter, then hands the list to the
 * editor. A filter shows on the picture itself once it is picked.
 */
public class GetFilterThumbnailTask extends AsyncTask<Void, Void, List<Filter>> {
    /**
     * Used for both sides: a 3000x2000 photo is decoded at a sample size of 32, about 94x63.
     */
    private static final int THUMBNAIL_SIZE = 128;

    private Context mContext;
    private Activity_Editor mEditor;
    private Uri mImageUri;
    private List<Filter> mFilterList;

    public GetFilterThumbnailTask(Context context, Activity_Editor editor, Uri imageUri, List<Filter> filterList) {
        this.mContext = context;
        this.mEditor = editor;
        this.mImageUri = imageUri;
        this.mFilterList = filterList;
    }

    @Override
    protected List<Filter> doInBackground(Void... voids) {
        try {
            Bitmap thumbnail = BitmapUtils.decodeUri(mContext, mImageUri, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            for (Filter filter : mFilterList) {
                // Every filter gets the same Bitmap object.
                filter.setThumbnail(thumbnail);
            }
        } catch (IOException | RuntimeException e) {
            // Catching RuntimeException too means an unchecked error from the content resolver
            // only gets logged.
            Log.e("GetFilterThumbnailTask", "No thumbnail for " + mImageUri, e);
        }
        return mFilterList;
    }

    @Override
    protected void onPostExecute(List<Filter> filterList) {
        // Runs after a failure as well, so the list can arrive with null thumbnails.
        mEditor.showFilterThumbs(filterList);
    }
}
