package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class PakDisassociateGadgetDTO {
    @AnnotationUiState
    private String ifvDis;
    @AnnotationUiState
    private PakLogin pakLogin;

    public String getIfvDis() {
        return ifvDis;
    }

    public PakLogin getPakLogin() {
        return pakLogin;
    }

    public void setIfvDis(String ifvDis) {
        this.ifvDis = ifvDis;
    }

    public void setPakLogin(PakLogin pakLogin) {
        this.pakLogin = pakLogin;
    }
}
