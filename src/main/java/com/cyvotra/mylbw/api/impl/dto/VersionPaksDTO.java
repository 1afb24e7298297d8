/*
 * Holds a version id with its list of Pak logins and a nullable reader-paks flag.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import java.util.List;

public class VersionPaksDTO
{
    /**
     * The field is named id, so the JSON key is id even though the accessors are getVersionId and
     * setVersionId.
     */
    @Expose
    private long id;
    @Expose
    private List<Pak> pakLogins;
    @Expose
    private Boolean useReaderPaks;

    public List<Pak> getPakLogins()
    {
        return pakLogins;
    }

    public Boolean getUseReaderPaks()
    {
        return useReaderPaks;
    }

    public long getVersionId()
    {
        return id;
    }

    public void setPakLogins(List<Pak> pakLogins)
    {
        this.pakLogins = pakLogins;
    }

    public void setUseReaderPaks(Boolean useReaderPaks)
    {
        this.useReaderPaks = useReaderPaks;
    }

    public void setVersionId(long versionId)
    {
        this.id = versionId;
    }
}
