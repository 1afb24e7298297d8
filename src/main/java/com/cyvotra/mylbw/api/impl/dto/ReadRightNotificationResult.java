/*
 * Response that carries a list of ReadRightNotification objects on top of BaseResponse. The list
 * starts null, and the setter stores the given reference as it is.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.ReadRightNotification;

import java.util.List;

public class ReadRightNotificationResult extends BaseResponse {
    @Expose
    private List<ReadRightNotification> readRightNotificationList;

    public List<ReadRightNotification> getReadRightNotificationList() {
        return readRightNotificationList;
    }

    public void setReadRightNotificationList(List<ReadRightNotification> readRightNotificationList) {
        this.readRightNotificationList = readRightNotificationList;
    }
}
