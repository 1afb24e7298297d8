package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultRegistration extends BaseResponse {

    @a_2
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
