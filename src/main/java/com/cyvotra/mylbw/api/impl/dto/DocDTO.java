/*
 * Describes one document entry for Gson: its id, the category ids it is filed under, a
 * notification time, a product flag, sort and update numbers, and an array of VersDTO versions.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class DocDTO {
	@Expose
	private Long[] categories;
	@Expose
	private Long doc;
	@Expose
	private Date notification;
	/**
	 * The primitive fields read as false or 0 when the JSON omits them, while the arrays, the id
	 * and the date stay null.
	 */
	@Expose
	private boolean product;
	@Expose
	private int sort;
	@Expose
	private int update;
	@Expose
	private VersDTO[] versions;

	public Long[] getCategories() {
		return categories;
	}

	public Long getDoc() {
		return doc;
	}

	public Date getNotification() {
		return notification;
	}

	public int getSort() {
		return sort;
	}

	public int getUpdate() {
		return update;
	}

	public VersDTO[] getVersions() {
		return versions;
	}

	public boolean isProduct() {
		return product;
	}

	public void setCategories(Long[] categories) {
		this.categories = categories;
	}

	public void setDoc(Long doc) {
		this.doc = doc;
	}

	public void setNotification(Date notification) {
		this.notification = notification;
	}

	public void setProduct(boolean product) {
		this.product = product;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public void setVersions(VersDTO[] versions) {
		this.versions = versions;
	}

}
