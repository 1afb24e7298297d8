package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GetPageShareLinkResult extends BaseResponse {
    @AnnotationUiState
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
