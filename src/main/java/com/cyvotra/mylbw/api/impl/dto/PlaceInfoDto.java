package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.Date;

public class PlaceInfoDto {
    @AnnotationUiState
    private Date time;
    @AnnotationUiState
    private String uuid;

    public Date getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
