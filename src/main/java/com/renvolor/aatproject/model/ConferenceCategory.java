/*
 * Groups sponsors under a category name. The sponsor list starts empty and has no setter, so it is
 * filled through the list that the getter returns.
 */
package com.renvolor.aatproject.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A sponsor category: its name and its sponsors.
 */
public class ConferenceCategory {

    String categoryName;
    List<Sponsor> sponsorList = new ArrayList<Sponsor>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Sponsor> getSponsorList() {
        return sponsorList;
    }
}
