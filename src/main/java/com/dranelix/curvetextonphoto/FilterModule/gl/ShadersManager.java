package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ShadersManager {

    /**
     * The text of a shader kept in res/raw.
     */
    public static String readShaderResource(int rawId, Context context) {
        // Throws if rawId names no raw resource.
        return GPUImageFilter.convertStreamToString(context.getResources().openRawResource(rawId));
    }
}
