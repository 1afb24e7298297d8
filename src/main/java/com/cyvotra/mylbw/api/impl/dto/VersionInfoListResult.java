package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class VersionInfoListResult extends BaseResponse
{
    @AnnotationUiState
    private VersionInfo[] description; //Array of instances of VersionInfo

    public VersionInfoListResult()
    {
    }

    public VersionInfo[] getDescription()
    {
        return this.description;
    }

    public void setDescription(VersionInfo[] description)
    {
        this.description = description;
    }
}
