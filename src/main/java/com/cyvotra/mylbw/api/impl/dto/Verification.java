/*
 * Result of a login verification: the login string plus flags for success and read rights, with a
 * toString that prints all three.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class Verification {
	
    @Expose
	private String login;
	
    @Expose
	private boolean readright;
	
    @Expose
	private boolean success;

	public Verification() {
    }

    /**
     * Arguments go login, success, readright, which differs from the field order; swapping the two
     * booleans still compiles, so check call sites carefully.
     */
    public Verification(String login, boolean success, boolean readright) {
        this.login = login;
        this.success = success;
        this.readright = readright;
    }

    public String getLogin() {
		return login;
	}
	public boolean isReadright() {
		return readright;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public void setReadright(boolean reading) {
		this.readright = reading;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "Verification{" +
				"login='" + login + '\'' +
				", readright=" + readright +
				", success=" + success +
				'}';
	}
}
