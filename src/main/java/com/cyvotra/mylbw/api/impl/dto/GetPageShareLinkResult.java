/*
 * Response holding a single share link string beside whatever BaseResponse carries, mapped by Gson
 * through @Expose.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GetPageShareLinkResult extends BaseResponse {
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
