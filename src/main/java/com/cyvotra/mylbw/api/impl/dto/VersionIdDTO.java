package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class VersionIdDTO
{
    @AnnotationUiState
    private Long versionId;

    public Long getVersionId()
    {
        return versionId;
    }

    public void setVersionId(Long versionId)
    {
        this.versionId = versionId;
    }
}
