/*
 * Response wrapping a list of Pak model objects.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultPakLoginList extends BaseResponse {

    @Expose
    private List<Pak> pakLogins;

    /**
     * Leaves pakLogins null.
     */
    public ResultPakLoginList() {
    }

    public List<Pak> getPakLogins() {
        return pakLogins;
    }

    public void setPakLogins(List<Pak> pakLogins) {
        this.pakLogins = pakLogins;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getPakLogins.
     */
    public ResultPakLoginList(List<Pak> pakLogins) {
        super();
        this.pakLogins = pakLogins;
    }

}
