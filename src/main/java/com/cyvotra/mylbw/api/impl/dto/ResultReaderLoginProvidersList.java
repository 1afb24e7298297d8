package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultReaderLoginProvidersList extends BaseResponse {

    @Expose
    private ProviderDTO[] provider;
    @Expose
    private AllowedSocNetDTO[] socnet;

    public ProviderDTO[] getProviders() {
        return provider;
    }

	public AllowedSocNetDTO[] getSocnet() {
		return socnet;
	}

	public void setGadgets(ProviderDTO[] provider) {
		this.provider = provider;
	}

	public void setSocnet(AllowedSocNetDTO[] socnet) {
		this.socnet = socnet;
	}

}
