package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class IntResponse extends BaseResponse {
    @AnnotationUiState
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
