package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.Date;

public class ContentDto {
	@AnnotationUiState
	private String annotationId;
	@AnnotationUiState
	private String note;
	@AnnotationUiState
	private int type;
	@AnnotationUiState
	private Date updatetime;
	@AnnotationUiState
	private String uuid;

	public String getAnnotationId() {
		return annotationId;
	}

	public String getNote() {
		return note;
	}

	public int getType() {
		return type;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAnnotationId(String annotationId) {
		this.annotationId = annotationId;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
