package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class PakDisassociateGadgetDTO {
    @Expose
    private String ifvDis;
    @Expose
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
