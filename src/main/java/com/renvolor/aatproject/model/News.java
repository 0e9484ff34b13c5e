package com.renvolor.aatproject.model;

/**
 * A news feed item; url is its image and moreUrl its "read more" page, each empty when absent.
 */
public class News {

    String title;
    String message;
    String url;
    String moreUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Empty rather than null when there is no image, so a length check decides whether to load
     * one; moreUrl follows the same rule.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
