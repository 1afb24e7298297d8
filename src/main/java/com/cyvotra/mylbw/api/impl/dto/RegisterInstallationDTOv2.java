/*
 * Registration payload that pairs an InstallationDTOv2 with one GadgetDTO object, where
 * RegisterInstallationDTO uses separate gadget strings.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class RegisterInstallationDTOv2 {

    @Expose
    private InstallationDTOv2 installation;
    /**
     * Gadget details travel as one nested object.
     */
    @Expose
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
