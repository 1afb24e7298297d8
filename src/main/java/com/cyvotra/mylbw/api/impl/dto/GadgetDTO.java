package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class GadgetDTO {
    @AnnotationUiState
    private String username;
    @AnnotationUiState
    private String gadgettype;
    @AnnotationUiState
    private String gadgetos;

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

	public GadgetDTO(String username, String gadgettype, String gadgetos) {
		super();
		this.username = username;
		this.gadgettype = gadgettype;
		this.gadgetos = gadgetos;
	}

}
