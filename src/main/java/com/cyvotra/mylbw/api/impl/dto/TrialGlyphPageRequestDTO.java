/*
 * Extends the trial glyph request with a boxed pageId, which stays null until set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class TrialGlyphPageRequestDTO extends TrialGlyphRequestDTO {

    @Expose
    private Long pageId;

    public Long getPageId() {
        return pageId;
    }


    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }
}
