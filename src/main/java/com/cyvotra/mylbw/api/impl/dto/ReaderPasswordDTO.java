package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

/**
 * A container holding the reader login data and a new password.
 */
public class ReaderPasswordDTO {

    @a_2
	private ReaderLoginDTO reader;

    @a_2
	private String newpassword;

	public String getNewpassword() {
		return newpassword;
	}

	public ReaderLoginDTO getReader() {
		return reader;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	public void setReader(ReaderLoginDTO reader) {
		this.reader = reader;
	}
}
