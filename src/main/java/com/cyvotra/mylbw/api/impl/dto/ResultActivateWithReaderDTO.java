package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultActivateWithReaderDTO extends BaseResponse{
    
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
    @a_2
    private boolean reader;

    public boolean isReader() {
        return reader;
    }

    public void setReader(boolean reader) {
        this.reader = reader;
    }

}
