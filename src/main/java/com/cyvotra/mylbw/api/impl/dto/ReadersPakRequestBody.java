/*
 * Request body that pairs an InstallationDTOv2 with a PAK login string; it has only setters, so it
 * is built to be sent, not read.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ReadersPakRequestBody {

    @Expose
    private InstallationDTOv2 installation;
    @Expose
    private String pakLogin;

    public void setInstallation(InstallationDTOv2 installation) {
        this.installation = installation;
    }

    public void setPakLogin(String pakLogin) {
        this.pakLogin = pakLogin;
    }

}
