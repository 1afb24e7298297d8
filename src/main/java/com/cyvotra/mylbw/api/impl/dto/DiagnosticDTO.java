/*
 * Carries a list of pak login strings for Gson; the list is stored and returned by reference.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DiagnosticDTO {
    @Expose
    private List<String> pakLogins;


    public List<String> getPakLogins() {
        return pakLogins;
    }

    public void setPakLogins(List<String> pakLogins) {
        this.pakLogins = pakLogins;
    }

}
