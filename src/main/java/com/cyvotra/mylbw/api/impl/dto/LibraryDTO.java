/*
 * Gson-mapped library settings: a list of Pak logins, a reader-paks switch and an array of
 * Document.DocumentFormat, with accessors that hand back the stored references.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.Document;

import java.util.List;

public class LibraryDTO {

	@Expose
	private List<Pak> pakLogins;
	/**
	 * A Boolean wrapper, so it can be null when unset, and callers must tell that apart from false
	 * before unboxing.
	 */
	@Expose
	private Boolean useReaderPaks;
	@Expose
	private Document.DocumentFormat[] formats;

	public Document.DocumentFormat[] getFormats() {
		return formats;
	}

	public List<Pak> getPakLogins() {
		return pakLogins;
	}

	public Boolean getUseReaderPaks() {
		return useReaderPaks;
	}

	public void setFormats(Document.DocumentFormat[] formats) {
		this.formats = formats;
	}

	public void setPakLogins(List<Pak> pakLogins) {
		this.pakLogins = pakLogins;
	}

	public void setUseReaderPaks(Boolean useReaderPaks) {
		this.useReaderPaks = useReaderPaks;
	}

}
