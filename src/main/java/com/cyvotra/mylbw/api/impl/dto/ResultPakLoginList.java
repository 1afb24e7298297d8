package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

import java.util.List;

public class ResultPakLoginList extends BaseResponse {

    @a_2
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
