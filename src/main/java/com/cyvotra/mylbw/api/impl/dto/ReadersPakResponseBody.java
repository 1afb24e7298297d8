package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ReadersPakResponseBody extends BaseResponse {
    @a_2
    private String pakLogin;
    @a_2
    private String[] readers;

    public String getPakLogin() {
        return pakLogin;
    }

    public String[] getReaders() {
        return readers;
    }

}
