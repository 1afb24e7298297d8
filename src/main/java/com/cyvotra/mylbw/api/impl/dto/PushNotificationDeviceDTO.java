package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class PushNotificationDeviceDTO {
    @AnnotationUiState
    private String deviceToken;
    @AnnotationUiState
    private boolean firebase = true;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
