package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import com.cyvotra.mylbw.model.Document;

public class DocumentDescription {
	@AnnotationUiState
	private boolean archive;
	@AnnotationUiState
	private String archiveName;
	@AnnotationUiState
	private String authors;
	@AnnotationUiState
	private String description;
	@AnnotationUiState
	private String extension;
	@AnnotationUiState
	private Document.DocumentFormat format;
	@AnnotationUiState
	private Long id;
	@AnnotationUiState
	private String isbn;
	@AnnotationUiState
	private String language;
	@AnnotationUiState
	private String series;
	@AnnotationUiState
	private String sign;
	@AnnotationUiState
	private boolean singleCover;
	@AnnotationUiState
	private String title;
	@AnnotationUiState
	private String titleshort;
	@AnnotationUiState
	private Integer typeDoc;

	public String getArchiveName() {
		return archiveName;
	}

	public String getAuthors() {
		return authors;
	}

	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}

	public Document.DocumentFormat getFormat() {
		return format;
	}

	public Long getId() {
		return id;
	}

	public String getIsbn() {
		return isbn;
	}

	public String getLanguage() {
		return language;
	}

	public String getSeries() {
		return series;
	}

	public String getSign() {
		return sign;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleshort() {
		return titleshort;
	}

	public Integer getTypeDoc() {
		return typeDoc;
	}

	public boolean isArchive() {
		return archive;
	}

	public boolean isSingleCover() {
		return singleCover;
	}

	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	public void setFormat(Document.DocumentFormat format) {
		this.format = format;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setSingleCover(boolean singleCover) {
		this.singleCover = singleCover;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
