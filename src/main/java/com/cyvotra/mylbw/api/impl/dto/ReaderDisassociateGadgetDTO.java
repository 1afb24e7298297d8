/*
 * Request bean that pairs an ifvDis string with the reader's ReaderLoginDTO. It is the
 * reader-based counterpart of PakDisassociateGadgetDTO, which holds a Pak instead.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ReaderDisassociateGadgetDTO {
    @Expose
    private String ifvDis;
    @Expose
    private ReaderLoginDTO reader;

    public String getIfvDis() {
        return ifvDis;
    }

    public ReaderLoginDTO getReader() {
        return reader;
    }

    public void setIfvDis(String ifvDis) {
        this.ifvDis = ifvDis;
    }

    public void setReader(ReaderLoginDTO reader) {
        this.reader = reader;
    }
}
