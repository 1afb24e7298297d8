/*
 * Response carrying an array of GadgetNameAndMac entries, null until a setter call or
 * deserialization fills it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultListGadget extends BaseResponse {
	
    @Expose
	private GadgetNameAndMac[] gadgets;

	public GadgetNameAndMac[] getGadgets() {
		return gadgets;
	}

	public void setGadgets(GadgetNameAndMac[] gadgets) {
		this.gadgets = gadgets;
	}

}
