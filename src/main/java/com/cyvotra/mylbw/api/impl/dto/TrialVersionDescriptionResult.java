package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class TrialVersionDescriptionResult extends BaseResponse {

    @a_2
    private TrialVersionDescriptionDto description;
    @a_2
    private String token;

    public TrialVersionDescriptionDto getDescription() {
        return description;
    }

    public String getToken() {
        return token;
    }

    public void setDescription(TrialVersionDescriptionDto description) {
        this.description = description;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
