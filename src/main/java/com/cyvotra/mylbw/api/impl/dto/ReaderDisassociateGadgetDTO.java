package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class ReaderDisassociateGadgetDTO {
    @AnnotationUiState
    private String ifvDis;
    @AnnotationUiState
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
