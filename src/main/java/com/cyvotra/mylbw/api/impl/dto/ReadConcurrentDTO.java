/*
 * Request bean that names a version by a long id and adds a list of Pak logins and a useReaderPaks
 * flag, all Gson-exposed.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ReadConcurrentDTO {

    /**
     * Under Gson's default naming this field is serialized under the key id, even though its
     * accessors are named getVersionId and setVersionId.
     */
    @Expose
    private long id;

    /**
     * Unlike ParamForReadRights.paks, this list starts null, so callers must check it before
     * iterating.
     */
    @Expose
    private List<Pak> pakLogins;

    @Expose
    private boolean useReaderPaks;

    public List<Pak> getPakLogins() {
        return pakLogins;
    }

    public long getVersionId() {
        return id;
    }

    public boolean isUseReaderPaks() {
        return useReaderPaks;
    }

    public void setPakLogins(List<Pak> pakLogins) {
        this.pakLogins = pakLogins;
    }

    public void setUseReaderPaks(boolean useReaderPaks) {
        this.useReaderPaks = useReaderPaks;
    }

    public void setVersionId(long id) {
        this.id = id;
    }

}
