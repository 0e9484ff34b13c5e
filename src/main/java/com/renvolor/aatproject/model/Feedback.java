/*
 * Holds one feedback text together with a first and a last name. Every field has a getter and a
 * setter, and each starts null until it is set.
 */
package com.renvolor.aatproject.model;

/**
 * A user's review of a conference.
 */
public class Feedback {

    String feedBack;
    String fName;
    String lName;

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }
}
