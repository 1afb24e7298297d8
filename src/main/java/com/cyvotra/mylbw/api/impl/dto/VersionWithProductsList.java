/*
 * Adds to BaseResponse an array of ListInformationDoc entries.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersionWithProductsList extends BaseResponse
{
    @Expose
    private ListInformationDoc[] docs;

    public VersionWithProductsList()
    {
        // An empty array means getDocs yields zero length, not null, until setDocs replaces it.
        this.docs = new ListInformationDoc[0];
    }

    public ListInformationDoc[] getDocs()
    {
        return this.docs;
    }

    public void setDocs(ListInformationDoc[] docs)
    {
        this.docs = docs;
    }
}
