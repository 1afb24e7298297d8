package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultGroupSubscribeInfo extends BaseResponse {
    @a_2
    private SubscribeInfo subscribe;

    public SubscribeInfo getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SubscribeInfo subscribe) {
        this.subscribe = subscribe;
    }

    public static class SubscribeInfo {

        @a_2
        private String groupName;
        @a_2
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
