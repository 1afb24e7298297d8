/*
 * Describes a changed annotation by uuid, color, type, update time and group names, and provides
 * value equality plus a hand-built JSON-style string.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Dto which contains basic properties of annotations
 */
public class ModifiedAnnotationDto {

	@Expose
	private List<String> groups;
	@Expose
	private int type;
	@Expose
	private Date updateTime;
	@Expose
	private String uuid;
	@Expose
	private int color;

	/**
	 * No-argument constructor for Gson; type and color start at 0, the other fields at null.
	 */
	public ModifiedAnnotationDto() {
		super();
	}

	/**
	 * Sets only uuid and color; type stays 0, and groups and updateTime stay null.
	 */
	public ModifiedAnnotationDto(String uuid, int color) {
		super();
		this.uuid = uuid;
		this.color = color;
	}

	/**
	 * Equal only to another ModifiedAnnotationDto whose uuid, color, update time, type and groups
	 * all match; the AnnotationsUpdateChangesDto helpers do the field tests, with groups going
	 * through containsSameElements, and the non-short-circuit & runs every comparison even after
	 * one fails.
	 */
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof ModifiedAnnotationDto)) {
			return false;
		}
		ModifiedAnnotationDto dto = (ModifiedAnnotationDto) object;
		return (AnnotationsUpdateChangesDto.equals(uuid, dto.uuid)
				& AnnotationsUpdateChangesDto.equals(color, dto.color) & AnnotationsUpdateChangesDto.equals(updateTime,
				dto.updateTime)
				& type == dto.type & AnnotationsUpdateChangesDto.containsSameElements(groups, dto.groups));
	}

	public int getColor() {
		return color;
	}

	public List<String> getGroups() {
		return groups;
	}

	public int getType() {
		return type;
	}

	public Date getUpdateTime() {
		return updateTime;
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

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Builds the text by hand: a null uuid prints as bare null and updateTime is left out when
	 * null, e.g. uuid a1, color 3, type 2 and groups [x, y] give
	 * {"uuid":"a1","color":3,"type":2,"group":"[x, y]"}.
	 */
	@Override
	public String toString() {
		String str;
		str = "{";
		str += "\"uuid\":" + (uuid != null ? "\"" + uuid + "\"" : null);
		str += ",\"color\":" + color;
		str += ",\"type\":" + type;
		if (updateTime != null) {
			str += ",\"updateTime\":\"" + AnnotationsUpdateChangesDto.DATE_FORMAT.format(updateTime) + "\"";
		}
		// Null groups print as an unquoted [], while a non-null list, even an empty one, prints as
		// the quoted string "[]".
		str += ",\"group\":" + (groups != null ? "\"" + Arrays.toString(groups.toArray()) + "\"" : "[]");
		str += "}";
		return str;
	}

}
