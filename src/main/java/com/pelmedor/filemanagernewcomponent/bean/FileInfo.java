/*
 * Holds a path fixed at construction; nothing here reads it back.
 */
package com.pelmedor.filemanagernewcomponent.bean;

/**
 * One media file found on the device.
 */
public class FileInfo {
    private final String filePath;

    public FileInfo(String filePath) {
        this.filePath = filePath;
    }
}
