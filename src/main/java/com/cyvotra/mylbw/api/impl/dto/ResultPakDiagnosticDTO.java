package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultPakDiagnosticDTO extends BaseResponse{

	@a_2
	private LoginErrorDTO[] loginErrors;
	
	public LoginErrorDTO[] getLoginErrors() {
		return loginErrors;
	}
	
	public void setLoginErrors(LoginErrorDTO[] loginErrors) {
		this.loginErrors = loginErrors;
	}

}
