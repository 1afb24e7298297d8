/*
 * Carries one gadget record as Gson-mapped strings (ifv, gadgetos, gadgettype, typePlatformName,
 * username) plus a creation date, each with a plain getter and setter and no checks.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GadgetNameAndMac {

	@Expose
	private String ifv;
	
	@Expose
	private String gadgetos;
	
	@Expose
	private String gadgettype;
	
	@Expose
	private String typePlatformName;
	
	@Expose
	private String username;
	
	/**
	 * Being a java.util.Date, this is rendered in the date format of the Gson instance in use, and
	 * the setter stores the caller's object itself.
	 */
	@Expose
	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public String getGadgetos() {
		return gadgetos;
	}

	public String getGadgettype() {
		return gadgettype;
	}

	public String getIfv() {
		return ifv;
	}

	public String getTypePlatformName() {
		return typePlatformName;
	}

	public String getUsername() {
		return username;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setGadgetos(String gadgetos) {
		this.gadgetos = gadgetos;
	}

	public void setGadgettype(String gadgettype) {
		this.gadgettype = gadgettype;
	}

	public void setIfv(String ifv) {
		this.ifv = ifv;
	}

	public void setTypePlatformName(String typePlatformName) {
		this.typePlatformName = typePlatformName;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
