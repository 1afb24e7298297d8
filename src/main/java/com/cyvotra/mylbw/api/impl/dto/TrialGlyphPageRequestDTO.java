package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class TrialGlyphPageRequestDTO extends TrialGlyphRequestDTO {

    @a_2
    private Long pageId;

    public Long getPageId() {
        return pageId;
    }


    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }
}
