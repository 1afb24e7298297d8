/*
 * Carries a license string and an optional email.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class LicenseDTO {
	@Expose
	private String license;
	@Expose
	private String email;
	
	/**
	 * Empty constructor for Gson and for filling through setters.
	 */
	public LicenseDTO() {
		super();
	}
	
	public String getEmail() {
		return email;
	}
	public String getLicense() {
		return license;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	
	/**
	 * Delegates to the two-argument constructor with a null email, for license-only requests.
	 */
	public LicenseDTO(String license){
		this(license, null);
	}
	
	public LicenseDTO(String license, String email){
		this.license = license;
		this.email = email;
	}
}
