package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultRabrsAuth extends BaseResponse {

    @a_2
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
