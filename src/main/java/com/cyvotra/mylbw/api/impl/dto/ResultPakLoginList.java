package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultPakLoginList extends BaseResponse {

    @Expose
    private List<PakStateDTO> pakLogins;

    public ResultPakLoginList() {
    }

    public List<PakStateDTO> getPakLogins() {
        return pakLogins;
    }

    public void setPakLogins(List<PakStateDTO> pakLogins) {
        this.pakLogins = pakLogins;
    }

    public ResultPakLoginList(List<PakStateDTO> pakLogins) {
        super();
        this.pakLogins = pakLogins;
    }

}
