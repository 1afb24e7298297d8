package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultPartnerReaderInformation extends BaseResponse {

    @a_2
    private ReaderLoginDisplayNameDTO reader;

    public ReaderLoginDisplayNameDTO getReader() {
        return reader;
    }

    public void setReader(ReaderLoginDisplayNameDTO reader) {
        this.reader = reader;
    }
}
