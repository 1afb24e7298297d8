package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class LoginLocalizationDTO {

	@AnnotationUiState
	private String login;
	@AnnotationUiState
	private String localization;
	
	public LoginLocalizationDTO() {
		super();
	}
	
	public String getLocalization() {
		return localization;
	}
	public String getLogin() {
		return login;
	}
	public void setLocalization(String localization) {
		this.localization = localization;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	
	public LoginLocalizationDTO(String login,String localization) {
		super();
		this.login = login;
		this.localization = localization;
	}
}
