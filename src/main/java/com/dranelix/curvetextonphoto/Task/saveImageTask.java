package com.dranelix.curvetextonphoto.Task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the view it is executed with into a bitmap of its size and writes it as a JPEG to
 * <public Pictures folder>/<folderName>/<fileName>. The listener gets the file's Uri on the main
 * thread, or nothing when the file can't be written.
 */
public class saveImageTask extends AsyncTask<View, Void, Uri> {
    private Context mContext;
    private String mFolderName;
    private String mFileName;
    private onFinishSaveListener mListener;

    /**
     * folderName and fileName are used as given; an existing file of that name is overwritten.
     */
    public saveImageTask(Context context, String folderName, String fileName, onFinishSaveListener listener) {
        this.mContext = context;
        this.mFolderName = folderName;
        this.mFileName = fileName;
        this.mListener = listener;
    }

    @Override
    protected Uri doInBackground(View... views) {
        // Only the first view passed to execute is drawn.
        View view = views[0];
        // A child made visible just before (the captured photo) is laid out at the view's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // Laid out at its current place, so only its children move.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // A zero width or height makes createBitmap throw, so the view must be laid out before the
        // task runs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolderName);
        File file = new File(folder, mFileName);
        // The result is not checked; a folder that can't be made shows up as the open below
        // failing.
        folder.mkdirs();
        try {
            FileOutputStream output = new FileOutputStream(file);
            try {
                // Quality 100. JPEG keeps no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } finally {
                // Closed even when compress throws.
                output.close();
            }
        } catch (IOException e) {
            Log.e("saveImageTask", "Can't write " + file, e);
            // The listener is not called on failure.
            return null;
        }
        // Asks the media store to index the file so galleries list it; the scan is not awaited.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return Uri.fromFile(file);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (uri != null) {
            // Runs on the main thread.
            mListener.onPictureSaved(uri);
        }
    }

    public interface onFinishSaveListener {
        void onPictureSaved(Uri uri);
    }
}
