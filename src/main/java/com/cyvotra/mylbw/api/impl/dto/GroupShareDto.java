/*
 * Pairs a uuid with a share name for Gson; GroupShareUuidDto and GroupUuidDto each carry only a
 * single identifier.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GroupShareDto {

    @Expose
    private String uuid;
    @Expose
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
