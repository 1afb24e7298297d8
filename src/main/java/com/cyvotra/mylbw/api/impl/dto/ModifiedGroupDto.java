/*
 * Carries one folder's uuid, name and description for Gson. Gson can build it through the
 * no-argument constructor and set the fields directly, while callers use the three-argument one.
 * equals and hashCode cover all three fields, so two objects for one uuid that differ only in
 * description are unequal and take separate entries in a set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Objects;

/**
 * An annotation folder changed on this device, as sent with the annotation update (groups/update).
 */
public class ModifiedGroupDto {
	@Expose
	private String uuid;

	@Expose
	private String name;

	@Expose
	private String description;


	public ModifiedGroupDto() {
		super();
	}

	public ModifiedGroupDto(String uuid, String name, String description) {
		super();
		this.uuid = uuid;
		this.name = name;
		this.description = description;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}


	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ModifiedGroupDto)) {
			return false;
		}
		ModifiedGroupDto other = (ModifiedGroupDto) object;
		// Any of the three fields may be null, and two nulls compare equal.
		return Objects.equals(uuid, other.uuid) && Objects.equals(name, other.name) && Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(uuid, name, description);
	}

	@Override
	public String toString() {
		return "ModifiedGroupDto [" + "uuid=" + uuid + ", " + "name=" + name + ", " + "description=" + description + "]";
	}
}
