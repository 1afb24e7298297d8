/*
 * Social network kinds; only FACEBOOK, GOOGLEPLUS and TWITTER carry a remoteId, and the others
 * hold null.
 */
package com.cyvotra.mylbw.api.impl.dto;

public enum SocialNet {

	NONE,FACEBOOK("2"), GOOGLEPLUS("3"), TWITTER("4"),OPEN_ID,
	@Deprecated XAM,
	RABRS;

	public final String remoteId;

	SocialNet() {
		remoteId = null;
	}

	SocialNet(String remoteId) {
		this.remoteId=remoteId;
	}
}
