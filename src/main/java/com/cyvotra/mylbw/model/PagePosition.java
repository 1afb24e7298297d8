/*
 * Records the position of a page within a version, with an info string and a trial flag. No getter
 * is marked primary, and page_id is the indexed column.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

@Table(name = "page_position")
public class PagePosition {
	
	public static final String VERSION_ID = "version_id";
	public static final String PAGE_ID = "page_id";
	public static final String POSITION = "position";
	public static final String INFO = "info";
	public static final String TRIAL = "trial";
	
	private long versionId;
	private long pageId;
	private int position;
	private String info;
	/**
	 * Defaults to false, so a row built without calling setTrial is marked non-trial.
	 */
	private boolean trial = false;
	
	@Field(name=INFO)
	public String getInfo() {
		return info;
	}
	@Field(index=true, name=PAGE_ID)
	public long getPageId() {
		return pageId;
	}
	@Field(name=POSITION)
	public int getPosition() {
		return position;
	}
	@Field(name=VERSION_ID)
	public long getVersionId() {
		return versionId;
	}
	@Field(name=TRIAL)
	public boolean isTrial() {
		return trial;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setPageId(long pageId) {
		this.pageId = pageId;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setTrial(boolean trial) {
		this.trial = trial;
	}
	public void setVersionId(long versionId) {
		this.versionId = versionId;
	}
	
	@Override
	public String toString() {
		// Leaves out info and trial, so two positions that differ only in those fields print the
		// same.
		String str = StringUtils2.format("PagePosition[versionId:{};pageId:{};position:{}]", versionId, pageId, position);
		return str;
	}

}
