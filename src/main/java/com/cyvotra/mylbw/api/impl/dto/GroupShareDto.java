package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GroupShareDto {

    @AnnotationUiState
    private String uuid;
    @AnnotationUiState
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
