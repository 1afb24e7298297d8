package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class DocListUpdateResult extends BaseResponse {
	public static final String RESULT_ARRAY = "pakListDocVersUpdate";
	@AnnotationUiState
	private PakListDocVersUpdateDTO pakListDocVersAllUpdateDTO;

	public PakListDocVersUpdateDTO getPakListDocVersAllUpdate() {
		return pakListDocVersAllUpdateDTO;
	}

	public void setPakListDocVersUpdate(PakListDocVersUpdateDTO listDocVersUpdate) {
		this.pakListDocVersAllUpdateDTO = listDocVersUpdate;
	}

}
