/*
 * Diagnostic response carrying an array of LoginErrorDTO entries, left null until setLoginErrors
 * or deserialization fills it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultPakDiagnosticDTO extends BaseResponse{

	@Expose
	private LoginErrorDTO[] loginErrors;
	
	public LoginErrorDTO[] getLoginErrors() {
		return loginErrors;
	}
	
	public void setLoginErrors(LoginErrorDTO[] loginErrors) {
		this.loginErrors = loginErrors;
	}

}
