/*
 * Mutable folder entry whose name and path start null until they are set.
 */
package com.pelmedor.filemanagernewcomponent.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of media files: its name, path and the files found in it.
 */
public class FolderInfo {
    private String name;
    private String path;
    /**
     * Final, and returned live by getImages, so callers fill the list directly; it starts empty
     * and is never null.
     */
    private final List<FileInfo> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<FileInfo> getImages() {
        return images;
    }
}
