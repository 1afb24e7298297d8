/*
 * Carries a device token for push registration, together with a firebase flag that starts as true.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class PushNotificationDeviceDTO {
    @Expose
    private String deviceToken;
    @Expose
    private boolean firebase = true;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
