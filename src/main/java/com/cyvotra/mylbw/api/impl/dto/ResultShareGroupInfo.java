/*
 * Response nesting a ShareInfo object that pairs a share link with a share name, so both arrive
 * together under the share key.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultShareGroupInfo extends BaseResponse{

    @Expose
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

    /**
     * Static, so Gson can instantiate it without an enclosing instance; both fields stay null
     * until set.
     */
    public static class ShareInfo {

        @Expose
        private String shareLink;
        @Expose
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
