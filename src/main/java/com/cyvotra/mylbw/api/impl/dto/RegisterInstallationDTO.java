package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class RegisterInstallationDTO {
    
    @a_2
    private InstallationDTO installation;

    @a_2
    private String gadgetos;
    @a_2
    private String gadgettype;
    @a_2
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
