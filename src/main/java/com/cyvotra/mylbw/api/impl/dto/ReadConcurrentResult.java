/*
 * Response that adds a permissionLocked flag and a lockExpires date to BaseResponse.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ReadConcurrentResult extends BaseResponse {

    @Expose
    private boolean permissionLocked;

    /**
     * The date is null until set. The flag and the date are independent fields, and nothing here
     * keeps them consistent.
     */
    @Expose
    private Date lockExpires;

    public Date getLockExpires() {
        return lockExpires;
    }

    public boolean isPermissionLocked() {
        return permissionLocked;
    }

    public void setLockExpires(Date lockExpires) {
        this.lockExpires = lockExpires;
    }

    public void setPermissionLocked(boolean permissionLocked) {
        this.permissionLocked = permissionLocked;
    }
}
