/*
 * Describes a range given by start and end page and word numbers, together with a version id, a
 * uuid, an annotation id and an update time, as a Gson-exposed bean. equals compares every field,
 * using AnnotationsUpdateChangesDto.equals for the object fields and == for the numbers. toString
 * renders a JSON-like line and formats the date through AnnotationsUpdateChangesDto.DATE_FORMAT.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class NewPlaceDto {
    @Expose
    private long versionId;
    @Expose
    private String uuid;
    @Expose
    private int startPage;
    @Expose
    private int startWord;
    @Expose
    private int endPage;
    @Expose
    private int endWord;
    @Expose
    private String annotationId;

    /**
     * equals compares this field, but toString drops its key entirely when the value is null.
     */
    @Expose
    private Date updateTime;

    @Override
    public boolean equals(Object otherObj) {
        // Null or another type fails at once. The range is compared as four separate ints, so a
        // range with its start and end swapped is a different value.
        boolean r = (otherObj instanceof NewPlaceDto);
        if (r) {
            final NewPlaceDto o = (NewPlaceDto) otherObj;
            r &= AnnotationsUpdateChangesDto.equals(uuid, o.uuid);
            r &= AnnotationsUpdateChangesDto.equals(annotationId, o.annotationId);
            r &= AnnotationsUpdateChangesDto.equals(updateTime, o.updateTime);
            r &= versionId == o.versionId;

            r &= startPage == o.startPage;
            r &= startWord == o.startWord;
            r &= endPage == o.endPage;
            r &= endWord == o.endWord;
        }
        return r;
    }

    public String getAnnotationId() {
        return annotationId;
    }

    public int getEndPage() {
        return endPage;
    }

    public int getEndWord() {
        return endWord;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getStartWord() {
        return startWord;
    }

    public Date getUpdateTime() {
        return updateTime;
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

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setStartWord(int startWord) {
        this.startWord = startWord;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    @Override public String toString() {
        // A null uuid or annotationId is written as an unquoted null and numbers are written bare.
        // Example: uuid "u", annotationId null, versionId 5, range 1:2 to 3:4 and no time give
        // {"uuid":"u","annotationId":null,"versionId":5,"startPage":1,"startWord":2,"endPage":3,"endWord":4}.
        String r = "{";
        r += "\"uuid\":";
        r += uuid != null ? ("\"" + uuid + "\"") : null;
        r += ",\"annotationId\":";
        r += annotationId != null ? ("\"" + annotationId + "\"") : null;
        r += ",\"versionId\":" + versionId;
        r += ",\"startPage\":" + startPage;
        r += ",\"startWord\":" + startWord;
        r += ",\"endPage\":" + endPage;
        r += ",\"endWord\":" + endWord;
        if (updateTime != null) {
            r += ",\"updateTime\":\"" + AnnotationsUpdateChangesDto.DATE_FORMAT.format(updateTime) + "\"";
        }
        return r + "}";
    }
}
