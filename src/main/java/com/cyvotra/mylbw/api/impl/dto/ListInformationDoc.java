/*
 * Holds an array of Long ids and a single Long document id.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListInformationDoc {
	
	/**
	 * Written and read under the JSON key listId, not ver.
	 */
	@Expose
	@SerializedName("listId")
	private Long[] ver;
	private Long doc;
	
	public ListInformationDoc() {
		super();
	}
	
	public Long getDoc() {
		return doc;
	}
	public Long[] getVer() {
		return ver;
	}
	public void setDoc(Long doc) {
		this.doc = doc;
	}
	public void setVer(Long[] ver) {
		this.ver = ver;
	}
	
	public ListInformationDoc(Long[] ver, Long doc) {
		super();
		this.ver = ver;
		this.doc = doc;
	}

}
