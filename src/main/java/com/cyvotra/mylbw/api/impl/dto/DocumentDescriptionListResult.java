/*
 * Extends the shared severity and message response with an array of document descriptions read
 * from the singular JSON key description.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentDescriptionListResult extends BaseResponse {
	@Expose
	@SerializedName(value = "description")
	private DocumentDescription[] descriptions;

	public DocumentDescription[] getDescriptions() {
		return descriptions;
	}
}
