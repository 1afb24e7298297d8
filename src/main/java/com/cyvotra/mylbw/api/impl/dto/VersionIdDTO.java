/*
 * Carries one nullable version id as its only field, exposed to Gson.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersionIdDTO
{
    @Expose
    private Long versionId;

    public Long getVersionId()
    {
        return versionId;
    }

    public void setVersionId(Long versionId)
    {
        this.versionId = versionId;
    }
}
