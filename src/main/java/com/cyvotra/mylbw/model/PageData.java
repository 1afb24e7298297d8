/*
 * Gathers what is loaded for one page: raw bytes, a Box, a label, and lists of words, images and
 * PDF annotations. Words may arrive as a raw JSON string through setWordsData. They become Word
 * objects only when parseWordsData is called.
 */
package com.cyvotra.mylbw.model;

import app.core.JsonHelper;

import com.cyvotra.mylbw.model.docinfo.Box;
import com.cyvotra.mylbw.model.docinfo.PDFAnnotation;
import com.cyvotra.mylbw.model.docinfo.PageImage;
import com.cyvotra.mylbw.model.docinfo.PageWords;
import com.cyvotra.mylbw.model.docinfo.Word;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PageData {
	
	private byte[] data;
	private Box box;
	private String wordsData;
	/**
	 * The lists start as immutable empty lists, so each getter returns non-null until a setter
	 * stores null.
	 */
	private List<Word> words = Collections.emptyList();
	private List<PageImage> images = Collections.emptyList();
	private List<PDFAnnotation> annotations = Collections.emptyList();
	private String label;
	
	public List<PDFAnnotation> getAnnotations() {
		return annotations;
	}
	public Box getBox() {
		return box;
	}
	public byte[] getData() {
		return data;
	}
	public List<PageImage> getImages() {
		return images;
	}
	public String getLabel() {
	    return label;
	}
	public List<Word> getWords() {
		return words;
	}
	
	public void parseWordsData() {
        // Parses only when words is null or empty, so a non-empty list already given through
        // setWords is kept. If the JSON holds no words, the list stays empty and a later call
        // parses the JSON again.
        if (getWords() == null || getWords().isEmpty()) {
            if (wordsData != null) {
                PageWords pageWords = JsonHelper.parseObject(wordsData, PageWords.class);
                // Arrays.asList gives a fixed-size list backed by the parsed array, so words
                // cannot be added to it or removed from it.
                setWords(Arrays.asList(pageWords.getWords()));
            }
        }
    }
	public void setAnnotations(List<PDFAnnotation> annotations) {
		this.annotations = annotations;
	}
	public void setBox(Box box) {
		this.box = box;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setImages(List<PageImage> images) {
		this.images = images;
	}
	public void setLabel(String label) {
	    this.label = label;
	}
	public void setWords(List<Word> words) {
		this.words = words;
	}
	public void setWordsData(String wordsData) {
        this.wordsData = wordsData;
    }

}
