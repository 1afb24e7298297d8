package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultReaderLoginProvidersList extends BaseResponse {

    @a_2
    private ProviderDTO[] provider;
    @a_2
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
