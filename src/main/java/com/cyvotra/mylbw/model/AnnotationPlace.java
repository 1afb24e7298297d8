/*
 * Holds one stored position of an annotation: a span from a start page and word to an end page and
 * word inside a version, with the text it covers and flags for its sync state. Each column name
 * lives in a constant, and that same constant is passed to the @Field on the matching accessor, so
 * a column is renamed by changing only the constant. The fields carry Gson's @Expose, so a Gson
 * instance that requires that mark serializes them. The class is tagged with @Table naming
 * "place".
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * "Места" на которых расположена аннотация
 */
@Table(name = "place")
public class AnnotationPlace {

    /**
     * Primary key column; getUuid carries it with primary = true.
     */
    public static final String UUID = "uuid";

    public static final String VERSION_ID = "version_id";

    public static final String START_PAGE = "start_page";

    public static final String START_WORD = "start_word";

    public static final String END_PAGE = "end_page";

    public static final String END_WORD = "end_word";

    /**
     * Column for the uuid of the annotation this place belongs to; only the string is kept, not an
     * Annotation object.
     */
    public static final String ANNOTATION_UUID = "annotation_uuid";

    public static final String ANNOTATED_TEXT = "annotated_text";

    public static final String DELETED = "deleted";

    public static final String MODIFIED = "modified";

    /**
     * NEED_UPDATE and UPDATE_TIME name the columns for the needUpdate flag and the updateTime
     * Date.
     */
    public static final String NEED_UPDATE = "need_update";
    public static final String UPDATE_TIME = "update_time";

    /**
     * The constant name and the column name differ here: NEW maps to "is_new".
     */
    public static final String NEW = "is_new";

    @Expose
    private String uuid;

    @Expose
    private long versionId;

    @Expose
    private String annotationUuid;

    /**
     * Start and end positions are plain ints, and nothing checks that the end comes after the
     * start; a new object holds 0 in all four.
     */
    @Expose
    private int startPage;

    @Expose
    private int startWord;

    @Expose
    private int endPage;

    @Expose
    private int endWord;

    @Expose
    private String annotatedText;

    @Expose
    private boolean deleted;

    @Expose
    private boolean modified;

    @Expose
    private boolean needUpdate;

    /**
     * Null until set; the no-argument constructor leaves every reference field null and every flag
     * false.
     */
    @Expose
    private Date updateTime;

    @Expose
    private boolean isNew;

    /**
     * Empty constructor; all state comes in through the setters or by reflection.
     */
    public AnnotationPlace() {
    }

    @Field(name = VERSION_ID)
    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    @Field(name = START_PAGE)
    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    @Field(name = START_WORD)
    public int getStartWord() {
        return startWord;
    }

    public void setStartWord(int startWord) {
        this.startWord = startWord;
    }

    @Field(name = END_PAGE)
    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    @Field(name = END_WORD)
    public int getEndWord() {
        return endWord;
    }

    public void setEndWord(int endWord) {
        this.endWord = endWord;
    }

    @Field(name = ANNOTATION_UUID)
    public String getAnnotationUuid() {
        return annotationUuid;
    }

    public void setAnnotationUuid(String annotationUuid) {
        this.annotationUuid = annotationUuid;
    }

    @Field(name = ANNOTATED_TEXT)
    public String getAnnotatedText() {
        return annotatedText;
    }

    public void setAnnotatedText(String annotatedText) {
        this.annotatedText = annotatedText;
    }

    @Field(name = DELETED)
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Field(name = MODIFIED)
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Field(name = NEED_UPDATE)
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }


    @Field(name = UPDATE_TIME)
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Field(name = UUID, primary = true)
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Unlike the other columns, the is_new mapping sits on the setter, not on the getter isNew.
     */
    @Field(name = NEW)
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Short debug form showing only the version id and the start position: version 12, page 3,
     * word 40 prints Place[12->3:40]. The end position, uuid and flags are left out.
     */
    @Override
    public String toString() {
        return "Place[" + versionId + "->" + startPage + ":" + startWord + "]";
    }
}
