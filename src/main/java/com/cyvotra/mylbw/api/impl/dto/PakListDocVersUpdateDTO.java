/*
 * Groups arrays of Category, DocDTO and Verification objects with a verificationReader flag into
 * one Gson-exposed bean. The getters and setters pass the arrays by reference, so callers share
 * the stored arrays and can change them.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Category;
import com.google.gson.annotations.Expose;

public class PakListDocVersUpdateDTO {
    @Expose
    private Category[] categories;
    @Expose
    private DocDTO[] readrights;
    @Expose
    private Verification[] verificationList;
    /**
     * This is a primitive boolean, so it reads false when never set rather than null.
     */
    @Expose
    private boolean verificationReader;

    public Category[] getCategories() {
        return categories;
    }

    public DocDTO[] getReadrights() {
        return readrights;
    }

    public Verification[] getVerificationList() {
        return verificationList;
    }

    public boolean isVerificationReader() {
        return verificationReader;
    }

    public void setCategories(Category[] categories) {
        this.categories = categories;
    }

    public void setReadrights(DocDTO[] readrights) {
        this.readrights = readrights;
    }

    public void setVerificationList(Verification[] verificationList) {
        this.verificationList = verificationList;
    }

    public void setVerificationReader(boolean verificationReader) {
        this.verificationReader = verificationReader;
    }

}
