/*
 * Describes one content item linked to an annotation: the annotation's id, a note text, a numeric
 * type, an update time and the item's own id, all exposed to Gson.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ContentDto {
	@Expose
	private String annotationId;
	@Expose
	private String note;
	/**
	 * Primitive, so it reads as 0 when the JSON omits it.
	 */
	@Expose
	private int type;
	@Expose
	private Date updatetime;
	@Expose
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
