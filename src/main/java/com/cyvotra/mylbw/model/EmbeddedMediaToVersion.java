/*
 * Immutable link between a media id and a version id, both fixed in the constructor and read back
 * through getters; toString prints the pair for logging.
 */
package com.cyvotra.mylbw.model;

public class EmbeddedMediaToVersion {

    private final long mediaId;

    private final long versionId;

    public EmbeddedMediaToVersion(long mediaId, long versionId) {
        this.mediaId = mediaId;
        this.versionId = versionId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getVersionId() {
        return versionId;
    }

    @Override
    public String toString() {
        return "EmbeddedMediaToVersion{" +
                "mediaId=" + mediaId +
                ", versionId=" + versionId +
                '}';
    }
}
