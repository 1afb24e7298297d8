/*
 * Response that adds one flag to the base response, saying whether the account already has a
 * reader.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultActivateWithReaderDTO extends BaseResponse{
    
    /**
     * Sets reader to false explicitly, the same value a boolean field holds by default.
     */
    public ResultActivateWithReaderDTO() {
		super();
		this.reader = false;
	}



	public ResultActivateWithReaderDTO(boolean reader) {
        super();
        this.reader = reader;
    }



    /**
     * Whether a reader object already exists for this account
     */
    @Expose
    private boolean reader;

    public boolean isReader() {
        return reader;
    }

    public void setReader(boolean reader) {
        this.reader = reader;
    }

}
