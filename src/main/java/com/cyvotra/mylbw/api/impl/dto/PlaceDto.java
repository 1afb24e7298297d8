/*
 * Gson-exposed bean for a place: a version id, a uuid, an annotation id, a start and an end given
 * as page and word numbers, a point flag and an update time. Unlike NewPlaceDto it defines no
 * equals or toString, so instances compare by identity.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class PlaceDto {
    @Expose
    private long versionId;
    @Expose
    private String uuid;
    @Expose
    private String annotationId;
    @Expose
    private int startPage;
    @Expose
    private int startWord;
    @Expose
    private int endPage;
    @Expose
    private int endWord;
    /**
     * This primitive flag reads false unless set. The start and end fields are kept independently
     * of it.
     */
    @Expose
    private boolean point;
    /**
     * The field is spelled updatetime, not updateTime as in NewPlaceDto, so under Gson's default
     * naming the two types use different JSON keys.
     */
    @Expose
    private Date updatetime;

    public String getAnnotationId() {
        return annotationId;
    }

    public int getEndPage() {
        return endPage;
    }

    public int getEndWord() {
        return endWord;
    }

    public boolean isPoint() {
        return point;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getStartWord() {
        return startWord;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public String getUuid() {
        return uuid;
    }

    public long getVersionId() {
        return versionId;
    }

    public void setAnnotationId(String annotationId) {
        this.annotationId = annotationId;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public void setEndWord(int endWord) {
        this.endWord = endWord;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setStartWord(int startWord) {
        this.startWord = startWord;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }
}
