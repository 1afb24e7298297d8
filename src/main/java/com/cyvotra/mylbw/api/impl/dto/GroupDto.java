/*
 * Gson-mapped view of a group: name, description, uuid and share name, plus two flags, with plain
 * accessors.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GroupDto {

	@Expose
	private String description;
	/**
	 * Primitive booleans, so master and shared stay false when parsed JSON lacks them, and they
	 * are read through is-prefixed getters.
	 */
	@Expose
	private boolean master;
	@Expose
	private String name;
	@Expose
	private String shareName;
	@Expose
	private boolean shared;
	@Expose
	private String uuid;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public String getShareName() {
		return shareName;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isMaster() {
		return master;
	}

	public boolean isShared() {
		return shared;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
