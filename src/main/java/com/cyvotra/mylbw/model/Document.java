/*
 * Describes a library document: title, description, format, cover state, archive data, ISBN,
 * authors, languages and type. Each stored field is matched to a column constant through @Field on
 * either its getter or its setter. Construction sets an empty title and description, PDF format,
 * false cover flags and entityVersion -1. The coverPath field carries neither @Field nor @Expose,
 * so it is not among the annotated columns or exposed fields. getLanguageCodes turns the
 * comma-separated language string into trimmed codes, and the nested DocumentFormat enum gives
 * each format a fixed number through getDbValue.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

/**
 * LBW document.
 */
@Table(name = Document.TABLE_NAME)
public class Document {

    public static final String TABLE_NAME = "documents";

    public static final String ID = "id";

    public static final String TITLE = "title";

    public static final String TITLE_SHORT = "title_short";

    public static final String DESCRIPTION = "description";

    public static final String SINGLE_COVER = "single_cover";

    public static final String COVER_DOWNLOADED = "cover_downloaded";

    public static final String NEED_UPDATE_COVER = "need_update_cover";

    public static final String FORMAT = "format";

    public static final String ENTITY_VERSION = "entity_version";

    public static final String ARCHIVE_NAME = "archive_name";

    public static final String AUTHORS = "authors";

    public static final String IS_ARCHIVE = "is_archive";
    public static final String ISBN = "isbn";
    public static final String VERSION_COUNT = "version_count";

    public static final String SERIES = "series";
    public static final String LANGUAGE = "language";
    public static final String EXTENSION = "extension";

    public static final String SHOP = "shop";

    public static final String SIGN = "sign";

    public static final String SORT = "sort";

    public static final String UPDATED = "updated";

    /**
     * Column for documentType, an int that holds one of the TYPE_DOC_* numbers below.
     */
    public static final String DOCUMENT_TYPE = "document_type";


    /**
     * Stored numbers for documentType, 1 through 7. They are declared short, but the field and its
     * setter use int, so they widen without loss.
     */
    public static final short TYPE_DOC_LBW_DBVALUE = 1;
    public static final short TYPE_DOC_NEWSPAPER_DBVALUE = 2;
    public static final short TYPE_DOC_JOURNAL_DBVALUE = 3;
    public static final short TYPE_DOC_BOOK_DBVALUE = 4;
    public static final short TYPE_DOC_KATALOG_DBVALUE = 5;
    public static final short TYPE_DOC_PROSPECT_DBVALUE = 6;
    public static final short TYPE_DOC_MANUAL = 7;


    @Expose
    private long documentId;

    /**
     * Starts as an empty string, not null.
     */
    @Expose
    private String title = "";

    /**
     * No default, so the short title is null until set, unlike title.
     */
    @Expose
    private String titleshort;

    /**
     * Document format
     */
    @Expose
    private DocumentFormat format = DocumentFormat.PDF;

    /**
     * Document description
     */
    @Expose
    private String description = "";

    /**
     * Flag to document having only one document cover
     */
    @Expose
    private boolean singleCover = false;

    /**
     * Flag to show document cover downloaded
     */
    @Expose
    private boolean coverDownloaded = false;

    /**
     * Flag to show document cover needs update
     */
    @Expose
    private boolean needUpdateCover = false;

    /**
     * Version of document entity
     */
    @Expose
    private int entityVersion = -1;

    /**
     * archiveName and archive default to null and false; nothing in this class ties the two
     * together.
     */
    @Expose
    private String archiveName;

    @Expose
    private boolean archive;

    @Expose
    private String isbn;

    @Expose
    private int versionCount;

    @Expose
    private String series;

    /**
     * Comma-separated language codes kept as one string; getLanguageCodes splits it.
     */
    @Expose
    private String language;

    @Expose
    private String authors;

    @Expose
    private String extension;

    @Expose
    private String sign;

    @Expose
    private int sort;

    @Expose
    private boolean updated;

    @Expose
    private boolean shop;

    /**
     * Holds one of the TYPE_DOC_* numbers; it is 0 when unset, which matches none of them.
     */
    @Expose
    private int documentType;

    /**
     * Path to document page front cover
     */
    private String coverPath;

    @Field(name = ARCHIVE_NAME)
    public String getArchiveName() {
        return archiveName;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    @Field(name = IS_ARCHIVE)
    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    @Field(name = ISBN)
    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    @Field(name = VERSION_COUNT)
    public int getVersionCount() {
        return versionCount;
    }

    public void setVersionCount(int versionCount) {
        this.versionCount = versionCount;
    }

    /**
     * The series mapping is on setSeries, not on this getter; the same holds for extension, sign,
     * singleCover and documentType.
     */
    public String getSeries() {
        return series;
    }

    @Field(name = SERIES)
    public void setSeries(String series) {
        this.series = series;
    }

    @Field(name = LANGUAGE)
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Field(name = AUTHORS)
    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getExtension() {
        return extension;
    }

    @Field(name = EXTENSION)
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSign() {
        return sign;
    }

    @Field(name = SIGN)
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Field(name = SORT)
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The only column in this class marked notNull.
     */
    @Field(name = UPDATED, notNull = true)
    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    @Field(name = SHOP)
    public boolean isShop() {
        return shop;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public Document() {
    }

    /**
     * Primary key with no autoIncrement flag, unlike Category.getId, so the id comes from the
     * caller.
     */
    @Field(name = ID, primary = true)
    public long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    @Field(name = TITLE)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Field(name = TITLE_SHORT)
    public String getTitleshort() {
        return titleshort;
    }

    public void setTitleshort(String titleshort) {
        this.titleshort = titleshort;
    }

    @Field(name = FORMAT)
    public DocumentFormat getFormat() {
        return format;
    }

    public void setFormat(DocumentFormat format) {
        this.format = format;
    }

    @Field(name = DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSingleCover() {
        return singleCover;
    }

    @Field(name = SINGLE_COVER)
    public void setSingleCover(boolean singleCover) {
        this.singleCover = singleCover;
    }

    /**
     * The only column in this class marked index = true.
     */
    @Field(name = COVER_DOWNLOADED, index = true)
    public boolean isCoverDownloaded() {
        return coverDownloaded;
    }

    public void setCoverDownloaded(boolean coverDownloaded) {
        this.coverDownloaded = coverDownloaded;
    }

    @Field(name = NEED_UPDATE_COVER)
    public boolean isNeedUpdateCover() {
        return needUpdateCover;
    }

    public void setNeedUpdateCover(boolean needUpdateCover) {
        this.needUpdateCover = needUpdateCover;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Field(name = ENTITY_VERSION)
    public int getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(int entityVersion) {
        this.entityVersion = entityVersion;
    }

    public int getDocumentType() {
        return documentType;
    }

    @Field(name = DOCUMENT_TYPE)
    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    /**
     * Splits language on commas and trims each piece, so " en, ru " gives ["en", "ru"], and null
     * gives an empty array. Empty pieces in the middle stay, so "en,,ru" gives three entries.
     * String.split drops trailing empty pieces, so "en," gives only ["en"].
     */
    public String[] getLanguageCodes() {
        String[] result;
        if (this.language == null) {
            result = new String[0];
        } else {
            result = this.language.split(",");
            // Trims in place; the array comes fresh from split, so the change reaches no other
            // holder.
            for (int i = 0; i < result.length; i++) {
                result[i] = result[i].trim();
            }
        }
        return result;
    }

    /**
     * Each format carries a fixed database number separate from its ordinal. EPUB is ordinal 1,
     * but its value is 3. getDbValue returns that number for IDBEnum.
     */
    public enum DocumentFormat implements IDBEnum{
        PDF(0),
        @Deprecated
        EPUB(3);

        private final int dbValue;

        DocumentFormat(int dbValue) {
            this.dbValue = dbValue;
        }

        @Override
        public int getDbValue() {
            return dbValue;
        }
    }
}
