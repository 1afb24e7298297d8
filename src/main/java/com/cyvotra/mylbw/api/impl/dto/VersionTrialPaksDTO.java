/*
 * Mirrors VersionPaksDTO with an added trial flag, and its id field likewise appears as id in
 * JSON. The reader-paks flag is a primitive here, so it reads false when absent and its boxed
 * getter never returns null.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Pak;
import com.google.gson.annotations.Expose;

import java.util.List;

public class VersionTrialPaksDTO
{
    @Expose
    private long id;
    @Expose
    private List<Pak> pakLogins;
    @Expose
    private boolean trial;
    @Expose
    private boolean useReaderPaks;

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

    public boolean isTrial()
    {
        return trial;
    }

    public void setPakLogins(List<Pak> pakLogins)
    {
        this.pakLogins = pakLogins;
    }

    public void setTrial(boolean trial)
    {
        this.trial = trial;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setUseReaderPaks(Boolean useReaderPaks)
    {
        this.useReaderPaks = useReaderPaks;
    }

    public void setVersionId(long versionId)
    {
        this.id = versionId;
    }
}
