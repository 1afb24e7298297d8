package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

import com.cyvotra.mylbw.model.ReaderInfo;

public class ResultProfile extends BaseResponse {

    @a_2
    private ReaderInfo readerProfile;

    public ReaderInfo getReaderProfile() {
        return readerProfile;
    }

    public void setReaderProfile(ReaderInfo readerProfile) {
        this.readerProfile = readerProfile;
    }
}
