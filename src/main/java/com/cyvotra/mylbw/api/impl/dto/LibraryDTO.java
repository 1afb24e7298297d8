package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

import com.cyvotra.mylbw.model.Document;

import java.util.List;

public class LibraryDTO {

	@AnnotationUiState
	private List<PakLogin> pakLogins;
	@AnnotationUiState
	private Boolean useReaderPaks;
	@AnnotationUiState
	private Document.DocumentFormat[] formats;

	public Document.DocumentFormat[] getFormats() {
		return formats;
	}

	public List<PakLogin> getPakLogins() {
		return pakLogins;
	}

	public Boolean getUseReaderPaks() {
		return useReaderPaks;
	}

	public void setFormats(Document.DocumentFormat[] formats) {
		this.formats = formats;
	}

	public void setPakLogins(List<PakLogin> pakLogins) {
		this.pakLogins = pakLogins;
	}

	public void setUseReaderPaks(Boolean useReaderPaks) {
		this.useReaderPaks = useReaderPaks;
	}

}
