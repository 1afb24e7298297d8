/*
 * Pairs a reader's ReaderLoginDTO with a pakReaderMode setting.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public final class ReaderPakReaderModeDTO {
    @Expose
    private ReaderLoginDTO reader;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Unboxing a null value
     * into a boolean throws NullPointerException.
     */
    @Expose
    private Boolean pakReaderMode;

    public ReaderPakReaderModeDTO() {
    }

    public Boolean getPakReaderMode() {
        return pakReaderMode;
    }

    public ReaderLoginDTO getReader() {
        return reader;
    }

    public void setPakReaderMode(Boolean pakReaderMode) {
        this.pakReaderMode = pakReaderMode;
    }

    public void setReader(ReaderLoginDTO reader) {
        this.reader = reader;
    }

    public ReaderPakReaderModeDTO(ReaderLoginDTO reader, Boolean pakReaderMode) {
        this.reader = reader;
        this.pakReaderMode = pakReaderMode;
    }
}
