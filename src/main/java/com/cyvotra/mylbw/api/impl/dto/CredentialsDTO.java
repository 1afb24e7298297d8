package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CredentialsDTO {

    @Expose
    private String format;
    @Expose
    private boolean useReaderPaks;
    @Expose
    private List<PakLogin> paks = new ArrayList<PakLogin>();

    public String getFormat() {
        return format;
    }

    public List<PakLogin> getPaks() {
        return paks;
    }

    public boolean isUseReaderPaks() {
        return useReaderPaks;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPaks(List<PakLogin> paks) {
        this.paks = paks;
    }

    public void setUseReaderPaks(boolean useReaderPaks) {
        this.useReaderPaks = useReaderPaks;
    }

}
