/*
 * Response that holds a ReaderInfo model object directly as readerProfile rather than a separate
 * DTO type.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.ReaderInfo;

public class ResultProfile extends BaseResponse {

    @Expose
    private ReaderInfo readerProfile;

    public ReaderInfo getReaderProfile() {
        return readerProfile;
    }

    public void setReaderProfile(ReaderInfo readerProfile) {
        this.readerProfile = readerProfile;
    }
}
