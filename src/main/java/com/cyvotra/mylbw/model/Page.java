/*
 * Tracks whether one page, keyed by its page id and tied to a document id, has been downloaded.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

@Table(name = "page")
public class Page {
    
    public final static String ID = "id";
    public final static String DOWNLOADED = "downloaded";
    public final static String DOCUMENT_ID = "document_id";

    private long pageId;
    private boolean downloaded;
    private long documentId;

    @Field(name = ID, primary = true)
    public long getPageId() {
        return pageId;
    }
    
    @Field(name = DOWNLOADED)
    public boolean isDownloaded() {
        return downloaded;
    }
    
    /**
     * The annotation for the document_id column, with index=true, sits on this setter;
     * getDocumentId below carries none.
     */
    @Field(name = DOCUMENT_ID, index=true)
    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public long getDocumentId() {
        return documentId;
    }
    
    @Override
    public String toString() {
        // Passes pageId, documentId and downloaded in the same order as the labels in the pattern.
        String str = StringUtils2.format("Page[pageId:{};documentId:{},downloaded:{}]", pageId, documentId, downloaded);
        return str;
    }

}
