package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class VersionWithProductsList extends BaseResponse
{
    @AnnotationUiState
    private ListInformationDoc[] docs;

    public VersionWithProductsList()
    {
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
