package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class RegisterInstallationDTOv2 {

    @a_2
    private InstallationDTOv2 installation;
    @a_2
    private GadgetDTO gadget;

    public GadgetDTO getGadget() {
        return gadget;
    }

    public InstallationDTOv2 getInstallation() {
        return installation;
    }

    public void setGadget(GadgetDTO gadget) {
        this.gadget = gadget;
    }

    public void setInstallation(InstallationDTOv2 installation) {
        this.installation = installation;
    }

}
