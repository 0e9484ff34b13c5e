/*
 * Serializable holder for a banner record. Of its four fields only imagePath has a getter, so
 * bannerId, uId and inactive can be written but not read back.
 */
package com.renvolor.aatproject.model;

import java.io.Serializable;

/**
 * An advertising or conference banner image.
 */
public class Banner implements Serializable {

    /**
     * A fixed id keeps serialized copies compatible after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    int bannerId;
    String uId;
    int inactive;
    String imagePath;

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setInactive(int inactive) {
        this.inactive = inactive;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
