/*
 * Registration payload that bundles an installation with gadget OS, gadget type and user name
 * strings, each read and written through plain accessors.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class RegisterInstallationDTO {
    
    /**
     * No accessor checks this nested object, so a null installation is stored and returned as is.
     */
    @Expose
    private InstallationDTO installation;

    /**
     * The gadget fields are free-form strings; nothing here validates them.
     */
    @Expose
    private String gadgetos;
    @Expose
    private String gadgettype;
    @Expose
    private String username;
    
	public String getGadgetos() {
		return gadgetos;
	}
	public String getGadgettype() {
		return gadgettype;
	}
	public InstallationDTO getInstallation() {
		return installation;
	}
	public String getUsername() {
		return username;
	}
	public void setGadgetos(String gadgetos) {
		this.gadgetos = gadgetos;
	}
	public void setGadgettype(String gadgettype) {
		this.gadgettype = gadgettype;
	}
	public void setInstallation(InstallationDTO installation) {
		this.installation = installation;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
