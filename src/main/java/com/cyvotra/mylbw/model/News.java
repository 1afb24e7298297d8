/*
 * Holds one news item: an id, a date, a title, short content, a version filter and a category
 * filter, plus downloaded, posted and viewed flags. The id is a primary key with no autoIncrement
 * flag, so the value must come from the caller or from JSON. dataDir has neither @Expose nor
 * @Field, so it is kept on the object only and is neither serialized nor stored.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.Date;

@Table(name = "news")
public class News {
    
    public final static String ID = "id";
    public final static String DATE = "date";
    public final static String TITLE = "title";
    public final static String SHORT_CONTENT = "content_short";
    public final static String FILTER_VERSION = "filter_version";
    public final static String FILTER_CATEGORY = "filter_category";
    /**
     * The column names for the three flags carry an is_ prefix that the getters drop.
     */
    public final static String DOWNLOADED = "is_downloaded";
    public final static String POSTED = "is_posted";
    public final static String VIEWED = "is_viewed";
    
    @Expose
    private long id;

    @Expose
    private Date date;

    @Expose
    private String title;

    @Expose
    private String shortContent;

    /**
     * Boxed, so it may be null when set through setFilterVersion or JSON. The full constructor
     * takes a primitive long, so it always sets a value.
     */
    @Expose
    private Long filterVersion;

    @Expose
    private String filterCategory;

    @Expose
    private boolean isDownloaded;

    @Expose
    private boolean isPosted;

    @Expose
    private boolean isViewed;

    private File dataDir;

    @Field(name = DATE)
    public Date getDate() {
        return date;
    }

    @Field(name = FILTER_CATEGORY)
    public String getFilterCategory() {
        return filterCategory;
    }

    @Field(name = FILTER_VERSION)
    public Long getFilterVersion() {
        return filterVersion;
    }

    @Field(name = ID, primary = true)
    public long getId() {
        return id;
    }

    @Field(name = SHORT_CONTENT)
    public String getShortContent() {
        return shortContent;
    }

    @Field(name = TITLE)
    public String getTitle() {
        return title;
    }

    @Field(name = DOWNLOADED)
    public boolean isDownloaded() {
        return isDownloaded;
    }

    @Field(name = POSTED)
    public boolean isPosted() {
        return isPosted;
    }

    @Field(name = VIEWED)
    public boolean isViewed() {
        return isViewed;
    }

    /**
     * Leaves the three flags false and dataDir null; it fills only the content and filter fields.
     */
    public News(long id, Date date, String title, String shortContent,
                long filterVersion, String filterCategory) {
        super();
        this.id = id;
        this.date = date;
        this.title = title;
        this.shortContent = shortContent;
        this.filterVersion = filterVersion;
        this.filterCategory = filterCategory;
    }

    public File getDataDir() {
        return dataDir;
    }

    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Leaves every field at its default, to be filled later through the setters.
     */
    public News() {
        super();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public void setFilterVersion(Long filterVersion) {
        this.filterVersion = filterVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosted(boolean isPosted) {
        this.isPosted = isPosted;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

}
