package com.dranelix.curvetextonphoto.Adapter;

import android.content.Context;

/**
 * The sticker grid: the same cells as the shape grid.
 */
public class StickerAdapter extends ShapeAdapter {
    /**
     * Adds nothing to ShapeAdapter; each cell shows one of the given drawable ids.
     */
    public StickerAdapter(Context context, int[] listDrawable) {
        super(context, listDrawable);
    }
}
