package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class VersDTO {
	
	@a_2
	private Long vers;
	
	@a_2
	private int update;
	
	@a_2
	private boolean product;
	
	@a_2
	private boolean owner;

	@a_2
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

	@Override
	public String toString() {
		return "VersDTO{" +
				"vers=" + vers +
				", update=" + update +
				'}';
	}

	public VersDTO() {
    }

	public VersDTO(Long vers, int update) {
		this.vers = vers;
		this.update = update;
	}
}
