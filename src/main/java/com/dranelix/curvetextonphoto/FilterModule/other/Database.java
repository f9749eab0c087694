package com.dranelix.curvetextonphoto.FilterModule.other;

import com.dranelix.curvetextonphoto.FilterModule.model.Filter;

import java.util.List;

/**
 * The contents of res/raw/data.json, as Gson reads them.
 */
public class Database {
    /**
     * Named after its JSON key; null when the file has no such key.
     */
    private List<Filter> filterList;

    public List<Filter> getFilterList() {
        return filterList;
    }
}
