/*
 * Records one media item embedded in a document: its id, its MimeType, the id of the owning
 * document and whether it has been downloaded. Each field is tied to a column constant through
 * @Field on its getter. The full constructor sets all four at once; the empty one leaves type
 * null, both ids 0 and downloaded false. Both document_id and downloaded are marked index = true.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

import com.google.gson.annotations.Expose;

@Table(name = "embedded_media")
public class EmbeddedMedia {

    public static final String ID = "id";

    public static final String TYPE = "type";

    public static final String DOCUMENT_ID = "document_id";

    public static final String DOWNLOADED = "downloaded";

    @Expose
    private long mediaId;

    @Expose
    private MimeType type;

    @Expose
    private long documentId;

    @Expose
    private boolean downloaded;

    public EmbeddedMedia() {
    }

    public EmbeddedMedia(long mediaId, MimeType type, long documentId, boolean downloaded) {
        this.mediaId = mediaId;
        this.type = type;
        this.documentId = documentId;
        this.downloaded = downloaded;
    }

    /**
     * Primary key taken as given, with no autoIncrement flag.
     */
    @Field(name = ID, primary = true)
    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    @Field(name = TYPE)
    public MimeType getType() {
        return type;
    }

    public void setType(MimeType type) {
        this.type = type;
    }

    @Field(name = DOCUMENT_ID, index = true)
    public long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    @Field(name = DOWNLOADED, index = true)
    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Passes the four fields, in order, to StringUtils2.format with one {} placeholder for each.
     */
    @Override
    public String toString() {
        return StringUtils2.format("EmbeddedMedia[mediaId:{};type:{},document_id:{},downloaded:{}]", mediaId, type, documentId, downloaded);
    }
}
