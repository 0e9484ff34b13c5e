/*
 * Holds one material's display title and file path. MaterialAdapter shows only the title, and both
 * fields start null.
 */
package com.renvolor.aatproject.model;

/**
 * A file of a conference's materials.
 */
public class Material {

    String fileTitle;
    String filePath;

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
