/*
 * Describes a user's gadget by a username, a gadget type and a gadget OS string for Gson.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GadgetDTO {
    @Expose
    private String username;
    @Expose
    private String gadgettype;
    @Expose
    private String gadgetos;

	/**
	 * Leaves all three fields null; the setters then fill them one at a time.
	 */
	public GadgetDTO() {
	}

	public String getGadgetos() {
		return gadgetos;
	}

	public String getGadgettype() {
		return gadgettype;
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

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Sets all three fields at once, taking them in the order username, type, OS.
	 */
	public GadgetDTO(String username, String gadgettype, String gadgetos) {
		super();
		this.username = username;
		this.gadgettype = gadgettype;
		this.gadgetos = gadgetos;
	}

}
