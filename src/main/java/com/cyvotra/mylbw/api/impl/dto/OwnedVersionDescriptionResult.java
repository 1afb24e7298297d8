package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class OwnedVersionDescriptionResult extends BaseResponse {
    @AnnotationUiState
    private OwnedVersionDescriptionDto description;

    public OwnedVersionDescriptionDto getDescription() {
        return description;
    }

    public void setDescription(OwnedVersionDescriptionDto description) {
        this.description = description;
    }
}
