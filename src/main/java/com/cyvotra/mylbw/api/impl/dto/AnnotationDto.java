/*
 * Holds one annotation as exchanged through Gson: its color, numeric type, id, time and the names
 * of the groups it belongs to. Each field is marked @Expose, so a Gson instance that requires that
 * mark still reads and writes it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class AnnotationDto {
	@Expose
	private int color;
	/**
	 * The list reference is stored and returned as given, so callers share it with this object.
	 */
	@Expose
	private List<String> groups;
	@Expose
	private Date time;
	@Expose
	private int type;
	@Expose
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
