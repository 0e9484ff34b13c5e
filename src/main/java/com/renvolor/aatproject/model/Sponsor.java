package com.renvolor.aatproject.model;

/**
 * An image with a title: a sponsor's logo, or a gallery image.
 */
public class Sponsor {

    /**
     * imageUrl is handed to AQuery by the grid adapter, and sponsName is the caption under the
     * image.
     */
    String imageUrl;
    String sponsName;
    String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSponsName() {
        return sponsName;
    }

    public void setSponsName(String sponsName) {
        this.sponsName = sponsName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
