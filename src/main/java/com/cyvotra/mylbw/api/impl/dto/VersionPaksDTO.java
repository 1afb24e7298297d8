package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.List;

public class VersionPaksDTO
{
    @AnnotationUiState
    private long id;
    @AnnotationUiState
    private List<PakLogin> pakLogins;
    @AnnotationUiState
    private Boolean useReaderPaks;

    public List<PakLogin> getPakLogins()
    {
        return pakLogins;
    }

    public Boolean getUseReaderPaks()
    {
        return useReaderPaks;
    }

    public long getVersionId()
    {
        return id;
    }

    public void setPakLogins(List<PakLogin> pakLogins)
    {
        this.pakLogins = pakLogins;
    }

    public void setUseReaderPaks(Boolean useReaderPaks)
    {
        this.useReaderPaks = useReaderPaks;
    }

    public void setVersionId(long versionId)
    {
        this.id = versionId;
    }
}
