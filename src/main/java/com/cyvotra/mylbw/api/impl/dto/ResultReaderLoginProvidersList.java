/*
 * Response listing ReaderProvider entries and AllowedSocNet entries as two separate arrays.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.ReaderProvider;
import com.cyvotra.mylbw.model.AllowedSocNet;
import com.google.gson.annotations.Expose;

public class ResultReaderLoginProvidersList extends BaseResponse {

    /**
     * Gson's default key is the field name, provider, not the accessor names getProviders and
     * setGadgets.
     */
    @Expose
    private ReaderProvider[] provider;
    @Expose
    private AllowedSocNet[] socnet;

    public ReaderProvider[] getProviders() {
        return provider;
    }

	public AllowedSocNet[] getSocnet() {
		return socnet;
	}

	/**
	 * Assigns the provider array.
	 */
	public void setGadgets(ReaderProvider[] provider) {
		this.provider = provider;
	}

	public void setSocnet(AllowedSocNet[] socnet) {
		this.socnet = socnet;
	}

}
