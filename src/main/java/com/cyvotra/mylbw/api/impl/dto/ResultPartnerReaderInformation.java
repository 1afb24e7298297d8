/*
 * Response carrying one ReaderLoginDisplayNameDTO for a partner reader, null until setReader is
 * called or the payload supplies it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultPartnerReaderInformation extends BaseResponse {

    @Expose
    private ReaderLoginDisplayNameDTO reader;

    public ReaderLoginDisplayNameDTO getReader() {
        return reader;
    }

    public void setReader(ReaderLoginDisplayNameDTO reader) {
        this.reader = reader;
    }
}
