package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import com.cyvotra.mylbw.model.ReadRightNotification;

import java.util.List;

public class ReadRightNotificationResult extends BaseResponse {
    @AnnotationUiState
    private List<ReadRightNotification> readRightNotificationList;

    public List<ReadRightNotification> getReadRightNotificationList() {
        return readRightNotificationList;
    }

    public void setReadRightNotificationList(List<ReadRightNotification> readRightNotificationList) {
        this.readRightNotificationList = readRightNotificationList;
    }
}
