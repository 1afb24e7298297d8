/*
 * Names one base version and an array of target versions, both boxed Long, so an absent JSON value
 * leaves them null rather than zero.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class AnnotationTransferDTO {
	@Expose
	private Long baseVersion;
	@Expose
	private Long[] targetVersions;

	public Long getBaseVersion() {
		return baseVersion;
	}

	public Long[] getTargetVersions() {
		return targetVersions;
	}

	public void setBaseVersion(Long baseVersion) {
		this.baseVersion = baseVersion;
	}

	public void setTargetVersions(Long[] targetVersions) {
		this.targetVersions = targetVersions;
	}

}
