package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultUrl extends BaseResponse {

    @a_2
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
