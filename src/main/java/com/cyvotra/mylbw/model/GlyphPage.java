/*
 * Holds one glyph_page row linking a page number and a pageId to a version, with downloaded and
 * trial flags. Unlike GlyphImage, the auto-increment row key id is itself exposed to Gson. The
 * column constants feed the @Field names directly, so the names used by callers and by the
 * annotations cannot drift apart.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

@Table(name = "glyph_page")
public class GlyphPage {
    
    public final static String ID = "id";
    public final static String VERSION_ID = "version_id";
    public final static String PAGE = "page";
    public final static String DOWNLOADED = "downloaded";
    public final static String PAGE_ID = "page_id";
    public final static String TRIAL = "trial";
    
    /**
     * Exposed to JSON and also flagged primary and autoIncrement, so an id read from JSON lands in
     * the row key.
     */
    @Expose
    private long id;

    @Expose
    private int page;

    /**
     * Kept separate from the row key id and stored under page_id.
     */
    @Expose
    private long pageId;

    @Expose
    private boolean downloaded;

    @Expose
    private long versionId;
    
    @Expose
    private boolean trial;

    @Field(primary=true, autoIncrement = true, name=ID)
    public long getId() {
        return id;
    }

    @Field(name = PAGE)
    public int getPage() {
        return page;
    }

    @Field(name = PAGE_ID)
    public long getPageId() {
        return pageId;
    }

    @Field(name=VERSION_ID)
    public long getVersionId() {
        return versionId;
    }

    @Field(name=DOWNLOADED)
    public boolean isDownloaded() {
        return downloaded;
    }
   
    @Field(name=TRIAL)
    public boolean isTrial() {
        return trial;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    

}
