/*
 * Response that adds a single long timestamp.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultCategoriesTimestamp extends BaseResponse {

    /**
     * Public field, so callers can read or change it without the accessors.
     */
    @Expose
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
