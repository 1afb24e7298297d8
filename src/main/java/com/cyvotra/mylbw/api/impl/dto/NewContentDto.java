/*
 * Carries one piece of annotation content (uuid, note, type, annotation id, update time and
 * attachment index) as a Gson-exposed bean with value equality and a JSON-like text form. Both
 * equals and toString rely on static helpers of AnnotationsUpdateChangesDto: its equals compares
 * the object fields and its DATE_FORMAT renders the update time.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class NewContentDto {
    @Expose
    private String uuid;
    @Expose
    private String note;
    @Expose
    private int type;
    @Expose
    private String annotationId;
    @Expose
    private Date updateTime;
    @Expose
    private int attachmentIndex = -1;

    public NewContentDto() {
    }

    @Override
    public boolean equals(Object otherObj) {
        // Null or any other type fails instanceof and yields false at once. Otherwise each
        // compared field is AND-ed into r, so a single mismatch makes the result false.
        boolean r = (otherObj instanceof NewContentDto);
        if (r) {
            NewContentDto o = (NewContentDto) otherObj;
            r &= AnnotationsUpdateChangesDto.equals(uuid, o.uuid);
            r &= AnnotationsUpdateChangesDto.equals(updateTime, o.updateTime);
            r &= AnnotationsUpdateChangesDto.equals(annotationId, o.annotationId);
            r &= AnnotationsUpdateChangesDto.equals(note, o.note);
            r &= this.type == o.type;
        }
        return r;
    }

    public String getAnnotationId() {
        return annotationId;
    }

    public int getAttachmentIndex() {
        return attachmentIndex;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnnotationId(String annotationId) {
        this.annotationId = annotationId;
    }

    public void setAttachmentIndex(int attachmentIndex) {
        this.attachmentIndex = attachmentIndex;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override public String toString() {
        // A null uuid, note or annotationId is written as an unquoted null, and updateTime is left
        // out when null. Example: uuid "a", note null, annotationId "x", type 2 and the default
        // index give {"uuid":"a","note":null,"annotationId":"x","type":2,"attachmentIndex":-1}.
        String r = "{";
        r += "\"uuid\":";
        r += uuid != null ? ("\"" + uuid + "\"") : null;
        r += ",\"note\":";
        r += note != null ? ("\"" + note + "\"") : null;
        r += ",\"annotationId\":";
        r += annotationId != null ? ("\"" + annotationId + "\"") : null;
        r += ",\"type\":" + type;
        r += ",\"attachmentIndex\":" + attachmentIndex;
        if (updateTime != null) {
            r += ",\"updateTime\":\"" + AnnotationsUpdateChangesDto.DATE_FORMAT.format(updateTime) + "\"";
        }
        return r + "}";
    }
}
