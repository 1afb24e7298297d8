/*
 * Response carrying one int value beside the BaseResponse content; the field is public as well as
 * reachable through its accessors.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class IntResponse extends BaseResponse {
    @Expose
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
