package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class CustomCategoryDTO {
	@AnnotationUiState
	private Long[] docs;
	@AnnotationUiState
	private String name;
	private int orderliness;

	public Long[] getDocuments() {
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
