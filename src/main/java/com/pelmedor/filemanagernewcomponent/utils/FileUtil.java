/*
 * Wraps a File as a FileInfo; relative files are resolved against the working directory.
 */
package com.pelmedor.filemanagernewcomponent.utils;

import com.pelmedor.filemanagernewcomponent.bean.FileInfo;

import java.io.File;

public class FileUtil {

    public static FileInfo getFileInfoFromFile(File file) {
        return new FileInfo(file.getAbsolutePath());
    }
}
