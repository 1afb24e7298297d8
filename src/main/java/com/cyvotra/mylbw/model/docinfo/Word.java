package com.cyvotra.mylbw.model.docinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A word of a page's text layer. */
public class Word {
    @Expose
    @SerializedName("w")
    private String word;

    public String getWord() {
        return word;
    }
}
