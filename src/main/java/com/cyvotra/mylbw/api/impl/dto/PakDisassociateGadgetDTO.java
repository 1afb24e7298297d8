/*
 * Request bean that pairs an ifvDis string with a Pak login object, both Gson-exposed. It holds no
 * logic and is filled only through its setters or by deserialization.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

public class PakDisassociateGadgetDTO {
    @Expose
    private String ifvDis;
    @Expose
    private Pak pakLogin;

    public String getIfvDis() {
        return ifvDis;
    }

    public Pak getPakLogin() {
        return pakLogin;
    }

    public void setIfvDis(String ifvDis) {
        this.ifvDis = ifvDis;
    }

    public void setPakLogin(Pak pakLogin) {
        this.pakLogin = pakLogin;
    }
}
