/*
 * Bundles a reader's ReaderLoginDTO with a localization string.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ReaderLocalizationDTO {
    @Expose
    private ReaderLoginDTO reader;
    @Expose
    private String localization;

    /**
     * This constructor leaves both fields null, which allows reflective creation such as by Gson.
     */
    public ReaderLocalizationDTO() {
    }

    public String getLocalization() {
        return localization;
    }

    public ReaderLoginDTO getReader() {
        return reader;
    }

    public void setLocalization(String localization) {
        this.localization = localization;
    }

    public void setReader(ReaderLoginDTO reader) {
        this.reader = reader;
    }

    /**
     * Assigns both fields directly without any check, so null arguments are stored as given.
     */
    public ReaderLocalizationDTO(ReaderLoginDTO reader, String localization) {
        this.reader = reader;
        this.localization = localization;
    }
}
