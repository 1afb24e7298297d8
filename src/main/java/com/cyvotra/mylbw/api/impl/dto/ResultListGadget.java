package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultListGadget extends BaseResponse {
	
    @a_2
	private GadgetNameAndMac[] gadgets;

	public GadgetNameAndMac[] getGadgets() {
		return gadgets;
	}

	public void setGadgets(GadgetNameAndMac[] gadgets) {
		this.gadgets = gadgets;
	}

}
