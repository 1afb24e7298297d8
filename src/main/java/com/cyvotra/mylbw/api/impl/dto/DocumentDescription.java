/*
 * Holds a document's descriptive metadata as read from JSON: title and short title, authors, ISBN,
 * series, language, description, extension, format, id, type number, sign, and archive and cover
 * flags.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.Document;

public class DocumentDescription {
	@Expose
	private boolean archive;
	@Expose
	private String archiveName;
	/**
	 * authors, description, extension, id, isbn, series, sign, titleshort and typeDoc have getters
	 * but no setters, so they get values only through reflective deserialization such as Gson's.
	 */
	@Expose
	private String authors;
	@Expose
	private String description;
	@Expose
	private String extension;
	/**
	 * Stored as the Document.DocumentFormat enum, so Gson maps the JSON value to one of that
	 * enum's constants.
	 */
	@Expose
	private Document.DocumentFormat format;
	/**
	 * Boxed, so it stays null when absent; unboxing it then throws NullPointerException.
	 */
	@Expose
	private Long id;
	@Expose
	private String isbn;
	@Expose
	private String language;
	@Expose
	private String series;
	@Expose
	private String sign;
	@Expose
	private boolean singleCover;
	@Expose
	private String title;
	@Expose
	private String titleshort;
	/**
	 * Boxed, so it stays null when absent; unboxing it into an int throws NullPointerException.
	 */
	@Expose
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
