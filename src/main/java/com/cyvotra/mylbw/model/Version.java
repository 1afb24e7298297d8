/*
 * Models one document version in the versions table: bibliographic text, sizes and page counts for
 * full and trial content, ownership and shop flags, cover state, reading position and a download
 * state. Getters tagged @Field bind fields to the column constants, with versionId as primary key
 * and documentId and updated indexed. The constructor sets defaults the derived methods rely on,
 * notably a non-null state that setState keeps non-null. getActualSize, isDownloaded and
 * isDownloading derive answers from the raw fields and the nested VersionState enum, whose integer
 * values rise as a download moves from request to completion.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

@Table(name = Version.TABLE_NAME)
public class Version
{
  public static final String TABLE_NAME = "versions";
  public static final String ID = "id";
  public static final String SERIES = "series";
  public static final String DESCRIPTION = "description";
  public static final String DESCRIPTION2 = "description2";
  public static final String EDITION = "edition";
  public static final String OWNER = "owner";
  public static final String DOCUMENT_ID = "document_id";
  public static final String TITLE = "title";
  public static final String TITLE_SHORT = "title_short";
  public static final String SUBTITLE = "subtitle";
  public static final String EDITION_SHORT = "edition_short";
  public static final String GLYPH_VERSION = "glyph_version";
  public static final String ENTITY_VERSION = "entity_version";
  public static final String UPDATED = "updated";
  public static final String DOCUMENT_TYPE = "document_type";
  public static final String PAGE_COUNT = "page_count";
  public static final String TRIAL_PAGE_COUNT = "trial_page_count";
  public static final String COVER_DOWNLOADED = "cover_downloaded";
  public static final String NEED_UPDATE_COVER = "need_update_cover";
  public static final String SHOP = "shop";
  public static final String STATE = "state";
  public static final String SIZE = "size";
  public static final String TRIAL_SIZE = "trial_size";
  public static final String PAGES_DOWNLOADED = "pages_downloaded";
  public static final String LAST_SEEN_PAGE = "last_seen_page";
  public static final String ISBN = "isbn";
  public static final String AUTHOR = "author";
  public static final String PUBLISHER_NAME = "publisher_name";
  public static final String PRINT_SHOP = "print_shop";
  public static final String PUBLICATION_TYPE_NAME = "publication_type_name";
  public static final String TRIAL_READING = "trial_reading";
  public static final String CONCURRENT_ONLY = "concurrent_only";
  public static final String ON_DESK = "on_desk";

  @Expose private long versionId;
  @Expose private long documentId;
  @Expose private String title;
  @Expose private String titleshort;
  @Expose private String subtitle;
  @Expose private String series;
  @Expose private String description;
  @Expose private String description2;
  @Expose private String edition;
  @Expose private String editionShort;
  @Expose private int glyphVersion;
  @Expose private int entityVersion;
  @Expose private long size;
  /**
   * Byte size of the trial content, which getActualSize reports instead of size for a non-owner
   * reading a trial.
   */
  @Expose private long trialSize;
  @Expose private String isbn;
  @Expose private String authors;
  @Expose private String publisherName;
  @Expose private String publicationTypeName;
  @Expose private int pagesDownloaded;
  /**
   * Initial value is -1.
   */
  @Expose private int lastSeenPage;
  @Expose private boolean onDesk;
  @Expose private boolean concurrentOnly;

  /**
   * true if content available for at least trial reading
   */
  @Expose private boolean trialReading;

  @Expose private int pageCount;
  @Expose private int trialPageCount;
  @Expose private int documentType;
  @Expose private boolean updated;
  /**
   * Set to true by the constructor; together with trialReading it decides which size getActualSize
   * reports.
   */
  @Expose private boolean owner;
  /**
   * Never null after construction: the constructor sets NOT_DOWNLOADED and setState rejects null,
   * which isDownloading relies on.
   */
  @Expose private VersionState state;

  @Expose private boolean coverDownloaded;

  @Expose private boolean needUpdateCover;
  @Expose private boolean printShop;
  private String coverPath;

  @Expose private boolean shop;

  /**
   * Defaults describe an owned, not yet downloaded version outside the shop, with no cover, no
   * print shop, no trial reading and no page seen yet.
   */
  public Version()
  {
    owner = true;
    this.coverDownloaded = false;
    this.needUpdateCover = false;
    this.shop = false;
    this.state = VersionState.NOT_DOWNLOADED;
    this.lastSeenPage = -1;
    this.trialReading = false;
    this.printShop = false;
  }

  /**
   * Returns the byte size that applies here: trialSize only when trial reading is on and the
   * version is not owned, otherwise size. Example: trialReading true, owner false, size 5000,
   * trialSize 800 gives 800; with owner true it gives 5000.
   */
  public long getActualSize()
  {
    return (trialReading && !owner) ? trialSize : size;
  }

  @Field(name = AUTHOR)
  public String getAuthors()
  {
    return authors;
  }

  public String getCoverPath()
  {
    return coverPath;
  }

  @Field(name = DESCRIPTION)
  public String getDescription()
  {
    return description;
  }

  @Field(name = DESCRIPTION2)
  public String getDescription2()
  {
    return description2;
  }

  @Field(index = true, name = DOCUMENT_ID)
  public long getDocumentId()
  {
    return documentId;
  }

  @Field(name = DOCUMENT_TYPE)
  public int getDocumentType()
  {
    return documentType;
  }

  @Field(name = EDITION)
  public String getEdition()
  {
    return edition;
  }

  @Field(name = EDITION_SHORT)
  public String getEditionShort()
  {
    return editionShort;
  }

  @Field(name = ENTITY_VERSION)
  public int getEntityVersion()
  {
    return entityVersion;
  }

  public int getGlyphVersion()
  {
    return glyphVersion;
  }

  @Field(name = ISBN)
  public String getIsbn()
  {
    return isbn;
  }

  @Field(name = LAST_SEEN_PAGE)
  public int getLastSeenPage()
  {
    return lastSeenPage;
  }

  @Field(name = PAGE_COUNT)
  public int getPageCount()
  {
    return pageCount;
  }

  public int getPagesDownloaded()
  {
    return pagesDownloaded;
  }

  @Field(name = PUBLICATION_TYPE_NAME)
  public String getPublicationTypeName()
  {
    return publicationTypeName;
  }

  @Field(name = PUBLISHER_NAME)
  public String getPublisherName()
  {
    return publisherName;
  }

  @Field(name = SERIES)
  public String getSeries()
  {
    return series;
  }

  @Field(name = SIZE)
  public long getSize()
  {
    return size;
  }

  @Field(name = STATE)
  public VersionState getState()
  {
    return state;
  }

  @Field(name = SUBTITLE)
  public String getSubtitle()
  {
    return subtitle;
  }

  @Field(name = TITLE)
  public String getTitle()
  {
    return title;
  }

  @Field(name = TITLE_SHORT)
  public String getTitleshort()
  {
    return titleshort;
  }

  public int getTrialPageCount()
  {
    return trialPageCount;
  }

  @Field(name = TRIAL_SIZE)
  public long getTrialSize()
  {
    return trialSize;
  }

  @Field(name = ID, primary = true)
  public long getVersionId()
  {
    return versionId;
  }

  @Field(name = COVER_DOWNLOADED)
  public boolean isCoverDownloaded()
  {
    return coverDownloaded;
  }

  /**
   * Counts a trial download as downloaded too, so this method alone cannot tell full from trial
   * content; comparing getState with DOWNLOADED does.
   */
  public boolean isDownloaded()
  {
    return getState() == VersionState.DOWNLOADED || getState() == VersionState.TRIAL_DOWNLOADED;
  }

  /**
   * Reads the flag stored in the current state: true from DOWNLOAD_REQUESTED through
   * DOWNLOADING_PAGES, false for CLEANUP_REQUESTED, NOT_DOWNLOADED, TRIAL_DOWNLOADED and
   * DOWNLOADED. The enum's private isDownloading is callable here because the enum is nested in
   * this class.
   */
  public boolean isDownloading()
  {
    return getState().isDownloading();
  }

  @Field(name = NEED_UPDATE_COVER)
  public boolean isNeedUpdateCover()
  {
    return needUpdateCover;
  }

  @Field(name = ON_DESK)
  public boolean isOnDesk()
  {
    return onDesk;
  }

  @Field(name = OWNER)
  public boolean isOwner()
  {
    return owner;
  }

  @Field(name = PRINT_SHOP)
  public boolean isPrintShop()
  {
    return printShop;
  }

  @Field(name = SHOP)
  public boolean isShop()
  {
    return shop;
  }

  @Field(name = CONCURRENT_ONLY)
  public boolean isConcurrentOnly()
  {
    return concurrentOnly;
  }

  public boolean isTrialReading()
  {
    return trialReading;
  }

  @Field(index = true, name = UPDATED)
  public boolean isUpdated()
  {
    return updated;
  }

  public void setAuthors(String authors)
  {
    this.authors = authors;
  }

  public void setConcurrentOnly(boolean concurrentOnly)
  {
    this.concurrentOnly = concurrentOnly;
  }

  public void setCoverDownloaded(boolean coverDownloaded)
  {
    this.coverDownloaded = coverDownloaded;
  }

  public void setCoverPath(String coverPath)
  {
    this.coverPath = coverPath;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setDescription2(String description2)
  {
    this.description2 = description2;
  }

  public void setDocumentId(long documentId)
  {
    this.documentId = documentId;
  }

  public void setDocumentType(int documentType)
  {
    this.documentType = documentType;
  }

  public void setEdition(String edition)
  {
    this.edition = edition;
  }

  public void setEditionShort(String editionShort)
  {
    this.editionShort = editionShort;
  }

  public void setEntityVersion(int entityVersion)
  {
    this.entityVersion = entityVersion;
  }

  public void setGlyphVersion(int glyphVersion)
  {
    this.glyphVersion = glyphVersion;
  }

  public void setIsbn(String isbn)
  {
    this.isbn = isbn;
  }

  public void setLastSeenPage(int lastSeenPage)
  {
    this.lastSeenPage = lastSeenPage;
  }

  public void setNeedUpdateCover(boolean needUpdateCover)
  {
    this.needUpdateCover = needUpdateCover;
  }

  public void setOnDesk(boolean onDesk)
  {
    this.onDesk = onDesk;
  }

  public void setOwner(boolean owner)
  {
    this.owner = owner;
  }

  public void setPageCount(int pageCount)
  {
    this.pageCount = pageCount;
  }

  @Field(name = PAGES_DOWNLOADED)
  public void setPagesDownloaded(int pagesDownloaded)
  {
    this.pagesDownloaded = pagesDownloaded;
  }

  public void setPrintShop(boolean printShop)
  {
    this.printShop = printShop;
  }

  public void setPublicationTypeName(String publicationTypeName)
  {
    this.publicationTypeName = publicationTypeName;
  }

  public void setPublisherName(String publisherName)
  {
    this.publisherName = publisherName;
  }

  public void setSeries(String series)
  {
    this.series = series;
  }

  public void setShop(boolean shop)
  {
    this.shop = shop;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public void setState(VersionState state)
  {
    // Rejecting null keeps isDownloading from dereferencing a missing state.
    if (state == null) throw new NullPointerException("state can not be null");
    this.state = state;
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

  @Field(name = TRIAL_PAGE_COUNT)
  public void setTrialPageCount(int trialPageCount)
  {
    this.trialPageCount = trialPageCount;
  }

  @Field(name = TRIAL_READING)
  public void setTrialReading(boolean trialReading)
  {
    this.trialReading = trialReading;
  }

  public void setTrialSize(long trialSize)
  {
    this.trialSize = trialSize;
  }

  public void setUpdated(boolean updated)
  {
    this.updated = updated;
  }

  public void setVersionId(long versionId)
  {
    this.versionId = versionId;
  }

  /**
   * Stages of a version's local content, each with an integer stored in the database and a flag
   * telling whether the stage is an active download. Values rise from 0 for nothing local to 100
   * for complete, with 99 for trial content and -10 for a pending cleanup.
   */
  @SuppressWarnings("unused")
  public enum VersionState implements IDBEnum
  {
    /**
     * The only negative value; with NOT_DOWNLOADED, TRIAL_DOWNLOADED and DOWNLOADED it is one of
     * four states not counted as downloading.
     */
    CLEANUP_REQUESTED(-10, false),

    NOT_DOWNLOADED(0, false),
    /**
     * This and the next seven states, up to DOWNLOADING_PAGES at 75, move between fetching a part
     * and having it (30 then 35, 50 then 55, 60 then 65); all eight report isDownloading true.
     */
    DOWNLOAD_REQUESTED(25, true),
    DOWNLOADING_EPUB(30, true),
    EPUB_DOWNLOADED(35, true),
    DOWNLOADING_DATA(50, true),
    DATA_DOWNLOADED(55, true),
    DOWNLOADING_INDEX(60, true),
    INDEX_DOWNLOADED(65, true),
    DOWNLOADING_PAGES(75, true),
    /**
     * Sits just below DOWNLOADED; Version.isDownloaded accepts both.
     */
    TRIAL_DOWNLOADED(99, false),
    DOWNLOADED(100, false);

    private final int dbValue;
    /**
     * Marks stages in which content is still being fetched; read only through isDownloading.
     */
    private final boolean isDownloading;

    VersionState(int dbValue, boolean isDownloading)
    {
      this.dbValue = dbValue;
      this.isDownloading = isDownloading;
    }

    @Override public int getDbValue()
    {
      return dbValue;
    }

    private boolean isDownloading()
    {
      return isDownloading;
    }
  }
}
