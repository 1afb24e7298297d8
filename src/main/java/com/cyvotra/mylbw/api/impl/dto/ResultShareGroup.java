/*
 * Response carrying a share link string; the explicit constructor only calls the BaseResponse
 * constructor and leaves shareLink null.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultShareGroup extends BaseResponse{

    @Expose
    private String shareLink;

    public ResultShareGroup() {
        super();
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }


}
