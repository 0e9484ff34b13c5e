/*
 * Holds one presenter's id, name, title, qualifications and photo as plain get and set pairs, and
 * implements Serializable so it can be written and read as serialized data.
 */
package com.renvolor.aatproject.model;

import java.io.Serializable;

public class Presenter implements Serializable {

    /**
     * Fixed at 1, so data serialized before a compatible field change still deserializes, and
     * changing it stops older serialized data from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These fields have package access, so other classes in the model package can read and write
     * them without going through the setters.
     */
    int presenterId;
    String presenterName;
    String presenterTitle;
    String presenterQualifications;
    String presenterPhoto;

    public int getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(int presenterId) {
        this.presenterId = presenterId;
    }

    public String getPresenterName() {
        return presenterName;
    }

    public void setPresenterName(String presenterName) {
        this.presenterName = presenterName;
    }

    public String getPresenterTitle() {
        return presenterTitle;
    }

    public void setPresenterTitle(String presenterTitle) {
        this.presenterTitle = presenterTitle;
    }

    public String getPresenterQualifications() {
        return presenterQualifications;
    }

    public void setPresenterQualifications(String presenterQualifications) {
        this.presenterQualifications = presenterQualifications;
    }

    public String getPresenterPhoto() {
        return presenterPhoto;
    }

    public void setPresenterPhoto(String presenterPhoto) {
        this.presenterPhoto = presenterPhoto;
    }
}
