/*
 * Describes a version by a boxed id and an int update value, plus product, owner and
 * concurrent-only flags.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersDTO {
	
	@Expose
	private Long vers;
	
	@Expose
	private int update;
	
	@Expose
	private boolean product;
	
	@Expose
	private boolean owner;

	@Expose
	private boolean concurrentOnly;
	
	public int getUpdate() {
		return update;
	}
	
	public Long getVers() {
		return vers;
	}
	
	public boolean isProduct() {
		return product;
	}
	
	public void setUpdate(int update) {
		this.update = update;
	}
	
	public void setVers(Long vers) {
		this.vers = vers;
	}

	public void setProduct(boolean product) {
		this.product = product;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public boolean isConcurrentOnly() {
		return concurrentOnly;
	}

	public void setConcurrentOnly(boolean concurrentOnly) {
		this.concurrentOnly = concurrentOnly;
	}

	/**
	 * Prints only vers and update; the three flags are left out of the text.
	 */
	@Override
	public String toString() {
		return "VersDTO{" +
				"vers=" + vers +
				", update=" + update +
				'}';
	}

	public VersDTO() {
    }

	/**
	 * Sets only vers and update, so product, owner and concurrentOnly stay false; for example new
	 * VersDTO(7L, 2) reports isOwner() as false.
	 */
	public VersDTO(Long vers, int update) {
		this.vers = vers;
		this.update = update;
	}
}
