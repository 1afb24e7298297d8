package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.Date;
import java.util.List;

public class AnnotationDto {
	@AnnotationUiState
	private int color;
	@AnnotationUiState
	private List<String> groups;
	@AnnotationUiState
	private Date time;
	@AnnotationUiState
	private int type;
	@AnnotationUiState
	private String uuid;

	public int getColor() {
		return color;
	}

	public List<String> getGroups() {
		return groups;
	}

	public Date getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
