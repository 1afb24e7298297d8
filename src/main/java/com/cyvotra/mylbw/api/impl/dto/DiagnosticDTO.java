package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.List;

public class DiagnosticDTO {
    @AnnotationUiState
    private List<String> pakLogins;


    public List<String> getPakLogins() {
        return pakLogins;
    }

    public void setPakLogins(List<String> pakLogins) {
        this.pakLogins = pakLogins;
    }

}
