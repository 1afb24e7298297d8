package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ReadersPakRequestBody {

    @a_2
    private InstallationDTOv2 installation;
    @a_2
    private String pakLogin;

    public void setInstallation(InstallationDTOv2 installation) {
        this.installation = installation;
    }

    public void setPakLogin(String pakLogin) {
        this.pakLogin = pakLogin;
    }

}
