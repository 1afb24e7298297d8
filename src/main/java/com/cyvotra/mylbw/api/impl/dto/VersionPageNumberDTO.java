package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class VersionPageNumberDTO
{
    @AnnotationUiState
    private int pageNumber;

    @AnnotationUiState
    private long versionId;

    public int getPageNumber()
    {
        return pageNumber;
    }

    public long getVersionId()
    {
        return versionId;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    public void setVersionId(long versionId)
    {
        this.versionId = versionId;
    }
}
