package com.teldavan.models;

import com.orm.SugarRecord;

/**
 * A stored photo; path is its file:// uri.
 */
public class ImageModel extends SugarRecord {

    String path;

    public ImageModel() {
    }

    public ImageModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
