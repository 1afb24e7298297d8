package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class TrialGlyphRequestDTO {

    @a_2
    private InstallationDTOv2 installation;

    @a_2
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
