/*
 * Extends the shared severity and message response with a single PakListDocVersUpdateDTO payload.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class DocListUpdateResult extends BaseResponse {
	public static final String RESULT_ARRAY = "pakListDocVersUpdate";
	@Expose
	private PakListDocVersUpdateDTO pakListDocVersAllUpdateDTO;

	public PakListDocVersUpdateDTO getPakListDocVersAllUpdate() {
		return pakListDocVersAllUpdateDTO;
	}

	public void setPakListDocVersUpdate(PakListDocVersUpdateDTO listDocVersUpdate) {
		this.pakListDocVersAllUpdateDTO = listDocVersUpdate;
	}

}
