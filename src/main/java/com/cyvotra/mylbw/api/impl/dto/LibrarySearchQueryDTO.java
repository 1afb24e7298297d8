/*
 * Search request pairing a query string with a list of Long version ids.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LibrarySearchQueryDTO {
	@Expose
	private String query;
	@Expose
	private List<Long> versionList;

	/**
	 * The only constructor takes both values; the list is stored as given, so later edits to it
	 * change this query.
	 */
	public LibrarySearchQueryDTO(String query, List<Long> versionList) {
		super();
		this.query = query;
		this.versionList = versionList;
	}

	public String getQuery() {
		return query;
	}

	public List<Long> getVersionList() {
		return versionList;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setVersionList(List<Long> versionList) {
		this.versionList = versionList;
	}

}
