package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultCategoriesTimestamp extends BaseResponse {

    @a_2
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
