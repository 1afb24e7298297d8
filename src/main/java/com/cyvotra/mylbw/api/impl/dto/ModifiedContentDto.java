/*
 * Describes a changed note by uuid, note text and update time, with value equality over all three
 * and a JSON-style toString.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ModifiedContentDto {

	@Expose
	private String note;
	@Expose
	private Date updateTime;
	@Expose
	private String uuid;

	/**
	 * Compares uuid, update time and note through AnnotationsUpdateChangesDto.equals, joined by &
	 * so every comparison runs; anything that is not a ModifiedContentDto, null included, gives
	 * false.
	 */
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof ModifiedContentDto)) {
			return false;
		}
		ModifiedContentDto dto = (ModifiedContentDto) object;
		return (AnnotationsUpdateChangesDto.equals(uuid, dto.uuid)
				& AnnotationsUpdateChangesDto.equals(updateTime, dto.updateTime) & AnnotationsUpdateChangesDto.equals(
				note, dto.note));
	}

	public String getNote() {
		return note;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * A null uuid or note prints as bare null and updateTime is omitted when null, e.g. uuid a1
	 * and note hi give {"uuid":"a1","note":"hi"}.
	 */
	@Override
	public String toString() {
		String str;
		str = "{";
		str += "\"uuid\":" + (uuid != null ? "\"" + uuid + "\"" : null);
		str += ",\"note\":" + (note != null ? "\"" + note + "\"" : null);
		if (updateTime != null) {
			str += ",\"updateTime\":\"" + AnnotationsUpdateChangesDto.DATE_FORMAT.format(updateTime) + "\"";
		}
		str += "}";
		return str;
	}

}
