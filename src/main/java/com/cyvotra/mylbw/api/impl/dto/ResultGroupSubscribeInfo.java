/*
 * Response that nests a SubscribeInfo object holding a group name and a share name; callers reach
 * both names through getSubscribe.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultGroupSubscribeInfo extends BaseResponse {
    @Expose
    private SubscribeInfo subscribe;

    public SubscribeInfo getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SubscribeInfo subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Static nested class, so it can be created and deserialized without an enclosing
     * ResultGroupSubscribeInfo instance.
     */
    public static class SubscribeInfo {

        @Expose
        private String groupName;
        @Expose
        private String shareName;

        public String getGroupName() {
            return groupName;
        }

        public String getShareName() {
            return shareName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }
    }

}
