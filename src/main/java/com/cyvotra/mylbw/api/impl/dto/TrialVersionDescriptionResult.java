/*
 * Response pairing a TrialVersionDescriptionDto with a token string.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class TrialVersionDescriptionResult extends BaseResponse {

    /**
     * Both fields start null; getDescription and getToken return exactly what was last set or
     * deserialized.
     */
    @Expose
    private TrialVersionDescriptionDto description;
    @Expose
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
