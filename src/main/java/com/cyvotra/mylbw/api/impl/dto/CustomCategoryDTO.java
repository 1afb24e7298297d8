/*
 * Names a custom category, the document ids it holds and an ordering number.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class CustomCategoryDTO {
	@Expose
	private Long[] docs;
	@Expose
	private String name;
	private int orderliness;

	public Long[] getDocuments() {
		// The accessors say documents, while the field and its JSON key are docs.
		return docs;
	}

	public String getName() {
		return name;
	}

	public int getOrderliness() {
		return orderliness;
	}

	public void setDocuments(Long[] documents) {
		this.docs = documents;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderliness(int orderliness) {
		this.orderliness = orderliness;
	}

}
