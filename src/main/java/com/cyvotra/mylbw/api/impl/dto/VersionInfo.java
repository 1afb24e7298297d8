/*
 * Holds the descriptive metadata of one version as Gson-exposed fields with plain getters and
 * setters, and almost no logic. Boxed fields such as id, numberOfPages and publicationTypeNumber
 * stay null when their key is missing. The primitive pdfSize, trialPdfSize, printShop and
 * trialReading fall back to 0 or false instead. getGlyphVersion turns a missing glyph version into
 * 0, and toString prints most fields on one line.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VersionInfo
{
    @Expose
    private String authors;
    @Expose
    private String description1;
    @Expose
    private String description2;
    @Expose
    private String edition;
    @Expose
    private String editionShort;
    /**
     * Boxed, so a missing value stays null inside the object, but the getter hides that by mapping
     * null to 0.
     */
    @Expose
    private Integer glyphVersion;
    /**
     * Boxed, so getId returns null when the JSON carries no id, and unboxing that result into a
     * long would throw.
     */
    @Expose
    private Long id;
    @Expose
    private String isbn;
    @Expose
    private String language;
    @Expose
    private Long numberOfPages;
    /**
     * Primitive, so a version whose JSON lacks pdfSize reads 0 rather than null; the same holds
     * for trialPdfSize.
     */
    @Expose
    private long pdfSize;
    @Expose
    private String publicationTypeName;
    @Expose
    private Long publicationTypeNumber;
    @Expose
    private String publisherName;
    @Expose
    private String series;
    @Expose
    private String subtitle;
    @Expose
    private String title;
    @Expose
    private String titleshort;
    @Expose
    private long trialPdfSize;
    @Expose
    private boolean printShop;

    /**
     * The explicit false matches the primitive default, and Gson calls the no-argument constructor
     * when one exists, so a missing trialReading key leaves it false.
     */
    @Expose
    private boolean trialReading = false;

    public VersionInfo()
    {
    }

    public String getAuthors()
    {
        return this.authors;
    }

    public String getDescription1()
    {
        return this.description1;
    }

    public String getDescription2()
    {
        return this.description2;
    }

    public String getEdition()
    {
        return this.edition;
    }

    public String getEditionShort()
    {
        return this.editionShort;
    }

    /**
     * The conditional has int type, so a stored value is unboxed and reboxed. With glyphVersion
     * null, e.g. JSON without that key, the result is 0 and never null.
     */
    public Integer getGlyphVersion()
    {
        return this.glyphVersion == null ? 0 : this.glyphVersion;
    }

    public Long getId()
    {
        return this.id;
    }

    public String getIsbn()
    {
        return this.isbn;
    }

    public String getLanguage()
    {
        return this.language;
    }

    public Long getNumberOfPages()
    {
        return this.numberOfPages;
    }

    public long getPdfSize()
    {
        return this.pdfSize;
    }

    public String getPublicationTypeName()
    {
        return this.publicationTypeName;
    }

    public Long getPublicationTypeNumber()
    {
        return this.publicationTypeNumber;
    }

    public String getPublisherName()
    {
        return this.publisherName;
    }

    public String getSeries()
    {
        return this.series;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getTitleshort()
    {
        return this.titleshort;
    }

    public long getTrialPdfSize()
    {
        return this.trialPdfSize;
    }

    public boolean isPrintShop()
    {
        return this.printShop;
    }

    public boolean isTrialReading()
    {
        return trialReading;
    }

    public void setAuthors(String authors)
    {
        this.authors = authors;
    }

    public void setDescription1(String description1)
    {
        this.description1 = description1;
    }

    public void setDescription2(String description2)
    {
        this.description2 = description2;
    }

    public void setEdition(String edition)
    {
        this.edition = edition;
    }

    public void setEditionShort(String editionShort)
    {
        this.editionShort = editionShort;
    }

    public void setGlyphVersion(Integer glyphVersion)
    {
        this.glyphVersion = glyphVersion;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setIsbn(String isbn)
    {
        this.isbn = isbn;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setNumberOfPages(Long numberOfPages)
    {
        this.numberOfPages = numberOfPages;
    }

    public void setPdfSize(long pdfSize)
    {
        this.pdfSize = pdfSize;
    }

    public void setPrintShop(boolean printShop)
    {
        this.printShop = printShop;
    }

    public void setPublicationTypeName(String publicationTypeName)
    {
        this.publicationTypeName = publicationTypeName;
    }

    public void setPublicationTypeNumber(Long publicationTypeNumber)
    {
        this.publicationTypeNumber = publicationTypeNumber;
    }

    public void setPublisherName(String publisherName)
    {
        this.publisherName = publisherName;
    }

    public void setSeries(String series)
    {
        this.series = series;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTitleshort(String titleshort)
    {
        this.titleshort = titleshort;
    }

    public void setTrialPdfSize(long trialPdfSize)
    {
        this.trialPdfSize = trialPdfSize;
    }

    public void setTrialReading(boolean trialReading)
    {
        this.trialReading = trialReading;
    }

    /**
     * The text opens with the label DescriptionWithLink rather than the class name and leaves out
     * glyphVersion. printShop, pdfSize and trialPdfSize appear inside quotes even though they are
     * not strings.
     */
    @Override
    public String toString()
    {
        return "DescriptionWithLink{title='" + this.title + '\'' + ", titleshort='" + this.titleshort + '\'' + ", description1='" + this.description1 + '\'' + ", isbn='" + this.isbn + '\'' + ", authors='" + this.authors + '\'' + ", subtitle='" + this.subtitle + '\'' + ", description2='" + this.description2 + '\'' + ", publisherName='" + this.publisherName + '\'' + ", publicationTypeName='" + this.publicationTypeName + '\'' + ", publicationTypeNumber=" + this.publicationTypeNumber + ", series='" + this.series + '\'' + ", language='" + this.language + '\'' + ", trialReading=" + trialReading + ", numberOfPages=" + this.numberOfPages + ", edition='" + this.edition + '\'' + ", editionShort='" + this.editionShort + '\'' + ", printShop='" + this.printShop + '\'' + ", pdfSize='" + this.pdfSize + '\'' + ", trialPdfSize='" + this.trialPdfSize + '\'' + ", id=" + this.id + '}';
    }
}
