/*
 * Carries one annotation folder's uuid and version number as a Gson data object. equals and
 * hashCode use the same pair, comparing uuid null-safely, so two objects for one folder at
 * different versions are unequal, and the class can serve as a set or map key.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Objects;

/**
 * The version of one annotation folder the reader sees (groups/versions, groups/update answers).
 */
public class GroupInfoDto {
	@Expose
	private String uuid;

	@Expose
	private int version;


	public GroupInfoDto() {
		super();
	}

	public GroupInfoDto(String uuid, int version) {
		super();
		this.uuid = uuid;
		this.version = version;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(final int version) {
		this.version = version;
	}


	@Override
	public boolean equals(Object object) {
		if (!(object instanceof GroupInfoDto)) {
			return false;
		}
		GroupInfoDto other = (GroupInfoDto) object;
		return Objects.equals(uuid, other.uuid) && version == other.version;
	}

	@Override
	public int hashCode() {
		return Objects.hash(uuid, version);
	}

	@Override
	public String toString() {
		return "GroupInfoDto [" + "uuid=" + uuid + ", " + "version=" + version + "]";
	}
}
