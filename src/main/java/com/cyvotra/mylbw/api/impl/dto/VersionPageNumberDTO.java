/*
 * Pairs a page number with a version id as primitive exposed fields, so either one reads 0, not
 * null, when absent from parsed JSON.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersionPageNumberDTO
{
    @Expose
    private int pageNumber;

    @Expose
    private long versionId;

    public int getPageNumber()
    {
        return pageNumber;
    }

    public long getVersionId()
    {
        return versionId;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    public void setVersionId(long versionId)
    {
        this.versionId = versionId;
    }
}
