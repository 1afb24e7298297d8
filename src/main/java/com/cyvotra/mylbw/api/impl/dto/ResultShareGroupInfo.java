package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultShareGroupInfo extends BaseResponse{

    @a_2
    private ShareInfo share;

    public ResultShareGroupInfo() {
        super();
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public static class ShareInfo {

        @a_2
        private String shareLink;
        @a_2
        private String shareName;

        public String getShareLink() {
            return shareLink;
        }

        public String getShareName() {
            return shareName;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }
    }

}
