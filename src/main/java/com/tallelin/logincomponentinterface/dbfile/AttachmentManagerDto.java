/*
 * Holds one attachment row as five strings that are set once in the constructor and then only read
 * through getters. AttachDb.getAllData builds one instance per row, passing the columns in the
 * order fileId, fileTitle, fileType, fileTime, filePath.
 */
package com.tallelin.logincomponentinterface.dbfile;

/**
 * An attachment kept on the device: its id, file name, type, time and path.
 */
public class AttachmentManagerDto {
    private final String fileId;
    private final String fileTitle;
    private final String fileType;
    private final String fileTime;
    private final String filePath;

    public AttachmentManagerDto(String fileId, String fileTitle, String fileType, String fileTime, String filePath) {
        this.fileId = fileId;
        this.fileTitle = fileTitle;
        this.fileType = fileType;
        this.fileTime = fileTime;
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFilePath() {
        return filePath;
    }
}
