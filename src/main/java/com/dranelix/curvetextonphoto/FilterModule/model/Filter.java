package com.dranelix.curvetextonphoto.FilterModule.model;

import android.graphics.Bitmap;

/**
 * One entry of res/raw/data.json. The thumbnail is made at run time and is not read from JSON.
 */
public class Filter {
    /**
     * Gson fills these fields by name from data.json, so renaming a field changes the JSON key it
     * reads.
     */
    private int filterId;
    private String filterName;
    /**
     * transient keeps Gson from reading or writing the bitmap.
     */
    private transient Bitmap thumbnail;
    /**
     * Whether this filter is the chosen one; the filter list shows it as the selected item.
     */
    private boolean bChoosed;

    public int getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isBChoosed() {
        return bChoosed;
    }

    public void setBChoosed(boolean bChoosed) {
        this.bChoosed = bChoosed;
    }
}
