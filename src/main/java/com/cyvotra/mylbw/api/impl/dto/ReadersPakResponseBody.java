/*
 * Response that adds a PAK login and an array of reader strings to the base response, readable
 * only through getters.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ReadersPakResponseBody extends BaseResponse {
    @Expose
    private String pakLogin;
    @Expose
    private String[] readers;

    public String getPakLogin() {
        return pakLogin;
    }

    public String[] getReaders() {
        return readers;
    }

}
