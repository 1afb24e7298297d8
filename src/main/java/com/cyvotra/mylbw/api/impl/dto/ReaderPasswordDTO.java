package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

/**
 * A container holding the reader login data and a new password.
 */
public class ReaderPasswordDTO {

    /**
     * Login data of the reader whose password changes; it stays null until set or read from the
     * JSON.
     */
    @Expose
	private ReaderLoginDTO reader;

    /**
     * Sent under the key newpassword, spelled exactly as the field.
     */
    @Expose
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
