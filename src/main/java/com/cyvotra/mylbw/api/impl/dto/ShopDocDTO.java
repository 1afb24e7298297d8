/*
 * One shop document entry: a document id, update counters for the document and for its latest
 * version, the latest version id, a sort value, category ids and a trial reading flag.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ShopDocDTO {
    @Expose
    private long docId;
    /**
     * Primitive fields default to 0 or false when never set or absent from a payload, so a zero
     * here cannot be told apart from a missing value.
     */
    @Expose
    private int update;
    @Expose
    private int lastVersionUpdate;
    @Expose
    private long lastVersionId;
    @Expose
    private int sort;
    /**
     * Boxed Long array, null until set unless a payload supplies it.
     */
    @Expose
    private Long[] categories;
    @Expose
    private boolean trialReading;

    public Long[] getCategories() {
        return categories;
    }

    public long getDocId() {
        return docId;
    }

    public long getLastVersionId() {
        return lastVersionId;
    }

    public int getLastVersionUpdate() {
        return lastVersionUpdate;
    }

    public int getSort() {
        return sort;
    }

    public int getUpdate() {
        return update;
    }

    public boolean isTrialReading() {
        return trialReading;
    }

    public void setCategories(Long[] categories) {
        this.categories = categories;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setLastVersionId(long lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public void setLastVersionUpdate(int lastVersionUpdate) {
        this.lastVersionUpdate = lastVersionUpdate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTrialReading(boolean trialReading) {
        this.trialReading = trialReading;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

}
