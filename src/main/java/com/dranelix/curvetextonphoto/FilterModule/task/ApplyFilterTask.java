package com.dranelix.curvetextonphoto.FilterModule.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Keeps the filter under its type in the shared map, so that a new one of a type replaces the
 * old one, and puts one group of every filter in the map, in its order, on the picture.
 */
public class ApplyFilterTask extends AsyncTask<Void, Void, GPUImageFilterGroup> {
    private Activity_Editor mEditor;
    private String mType;
    private GPUImageFilter mFilter;
    private LinkedHashMap<String, GPUImageFilter> mFilterLinkedHashMap;

    public ApplyFilterTask(Context context, Activity_Editor editor, String type, GPUImageFilter filter, Uri imageUri,
                           LinkedHashMap<String, GPUImageFilter> filterLinkedHashMap) {
        this.mEditor = editor;
        this.mType = type;
        this.mFilter = filter;
        this.mFilterLinkedHashMap = filterLinkedHashMap;
    }

    @Override
    protected GPUImageFilterGroup doInBackground(Void... voids) {
        // Several tasks share the map; the lock keeps one task's put and copy from interleaving
        // with another's.
        synchronized (mFilterLinkedHashMap) {
            // A type already present keeps its place in the order with the new filter; a new type
            // goes last.
            mFilterLinkedHashMap.put(mType, mFilter);
            // The values are copied, so later puts don't change this group.
            return new GPUImageFilterGroup(new ArrayList<>(mFilterLinkedHashMap.values()));
        }
    }

    /**
     * Runs on the main thread. When tasks finish out of order, the group of the last to finish
     * stays on the picture.
     */
    @Override
    protected void onPostExecute(GPUImageFilterGroup filterGroup) {
        ((GPUImageView) mEditor.findViewById(R.id.imgv_gpuimageview)).setFilter(filterGroup);
    }
}
