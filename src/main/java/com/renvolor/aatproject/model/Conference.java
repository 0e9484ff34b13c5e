/*
 * Serializable record of one conference: its schedule strings, location name and coordinates,
 * image and timetable paths, and four lists of people and banners. Because the class is
 * Serializable, a whole instance, lists included, can travel as an intent extra, as the tests do
 * under "selectedConference". Serializing it also serializes every element of the lists, so each
 * element type must be Serializable, as Banner is. The lists have getters but no setters, so
 * callers fill them through the list that a getter returns. The fields uid, locationId, inactive
 * and timeStamp have setters only.
 */
package com.renvolor.aatproject.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A conference as the lists and the details screen show it; its four lists start empty.
 */
public class Conference implements Serializable {

    /**
     * A fixed id keeps intent extras written before a compatible field change readable afterwards.
     */
    private static final long serialVersionUID = 1L;

    String uid;
    /**
     * Latitude and longitude are stored as the strings they arrive as, and nothing here parses or
     * range-checks them.
     */
    String lat;
    String lon;
    String locatioName;
    String bannerImage;
    String hallImage;
    int locationId;
    int id;
    int inactive;
    /**
     * Both times stay as strings. The tests take the year and month from the first seven
     * characters of the start and the day of month from characters 8 to 10.
     */
    String dateTimeFrom;
    String dateTimeTo;
    String title;
    String description;
    String timeStamp;
    String timeTablePath;
    /**
     * These lists are created empty together with the object and never replaced. Each getter
     * returns the live list, so adding to the result changes this conference, and a copy made by
     * serializing gets its own lists.
     */
    List<Presenter> presenterList = new ArrayList<Presenter>();
    List<Presenter> panelistList = new ArrayList<Presenter>();
    List<Presenter> chairPersonList = new ArrayList<Presenter>();
    List<Banner> bannerList = new ArrayList<Banner>();

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLocatioName() {
        return locatioName;
    }

    public void setLocatioName(String locatioName) {
        this.locatioName = locatioName;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getHallImage() {
        return hallImage;
    }

    public void setHallImage(String hallImage) {
        this.hallImage = hallImage;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInactive(int inactive) {
        this.inactive = inactive;
    }

    public String getDateTimeFrom() {
        return dateTimeFrom;
    }

    public void setDateTimeFrom(String dateTimeFrom) {
        this.dateTimeFrom = dateTimeFrom;
    }

    public String getDateTimeTo() {
        return dateTimeTo;
    }

    public void setDateTimeTo(String dateTimeTo) {
        this.dateTimeTo = dateTimeTo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeTablePath() {
        return timeTablePath;
    }

    public void setTimeTablePath(String timeTablePath) {
        this.timeTablePath = timeTablePath;
    }

    public List<Presenter> getPresenterList() {
        return presenterList;
    }

    public List<Presenter> getPanelistList() {
        return panelistList;
    }

    public List<Presenter> getChairPersonList() {
        return chairPersonList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
