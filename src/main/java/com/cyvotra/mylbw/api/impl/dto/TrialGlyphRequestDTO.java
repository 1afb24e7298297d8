/*
 * Trial glyph request naming an installation and a version id; TrialGlyphPageRequestDTO inherits
 * both fields and adds a page id.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class TrialGlyphRequestDTO {

    @Expose
    private InstallationDTOv2 installation;

    /**
     * Boxed Long, so an unset id is null, not 0.
     */
    @Expose
    private Long versionId;

    public InstallationDTOv2 getInstallation() {
        return installation;
    }

    public Long getVersionId() {
        return versionId;
    }

    public void setInstallation(InstallationDTOv2 installation) {
        this.installation = installation;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }
}
