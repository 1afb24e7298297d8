package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultShareGroup extends BaseResponse{

    @a_2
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
