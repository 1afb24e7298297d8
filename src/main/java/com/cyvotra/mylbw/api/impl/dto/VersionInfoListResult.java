/*
 * Adds to BaseResponse an array of VersionInfo entries under the description key; the array stays
 * null until it is set or parsed.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersionInfoListResult extends BaseResponse
{
    @Expose
    private VersionInfo[] description; //Array of instances of VersionInfo

    public VersionInfoListResult()
    {
    }

    public VersionInfo[] getDescription()
    {
        return this.description;
    }

    public void setDescription(VersionInfo[] description)
    {
        this.description = description;
    }
}
