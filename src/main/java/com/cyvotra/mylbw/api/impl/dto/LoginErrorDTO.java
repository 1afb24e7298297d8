package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class LoginErrorDTO {
	
	@AnnotationUiState
	private String login;
	@AnnotationUiState
	private String error;
	
	
	public String getError() {
		return error;
	}
	public String getLogin() {
		return login;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	

}
