/*
 * Groups a format string, a flag for using reader paks and a list of Pak entries, all exposed to
 * Gson.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CredentialsDTO {

    @Expose
    private String format;
    /**
     * Defaults to false when absent.
     */
    @Expose
    private boolean useReaderPaks;
    /**
     * Starts as an empty list; setPaks replaces the reference as given, so null can be stored.
     */
    @Expose
    private List<Pak> paks = new ArrayList<Pak>();

    public String getFormat() {
        return format;
    }

    public List<Pak> getPaks() {
        return paks;
    }

    public boolean isUseReaderPaks() {
        return useReaderPaks;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPaks(List<Pak> paks) {
        this.paks = paks;
    }

    public void setUseReaderPaks(boolean useReaderPaks) {
        this.useReaderPaks = useReaderPaks;
    }

}
