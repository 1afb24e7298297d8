package com.cyvotra.mylbw.model.docinfo;

import com.google.gson.annotations.Expose;

/** The words of one page, as stored in a page's words data. */
public class PageWords {
    @Expose
    private Word[] words;

    public Word[] getWords() {
        return words;
    }
}
