package com.example.main.entity;

/**
 * Answer of POST v1/file/upload. The same two keys are written into an approval form's upload
 * field, so the field names are part of the stored JSON.
 */
public class ResponseEntity {

    private String fileId;
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
