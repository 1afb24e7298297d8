package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.List;

public class VersionTrialPaksDTO
{
    @AnnotationUiState
    private long id;
    @AnnotationUiState
    private List<PakLogin> pakLogins;
    @AnnotationUiState
    private boolean trial;
    @AnnotationUiState
    private boolean useReaderPaks;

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

    public boolean isTrial()
    {
        return trial;
    }

    public void setPakLogins(List<PakLogin> pakLogins)
    {
        this.pakLogins = pakLogins;
    }

    public void setTrial(boolean trial)
    {
        this.trial = trial;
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
