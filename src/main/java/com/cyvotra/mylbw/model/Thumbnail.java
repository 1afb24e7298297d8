/*
 * Records one page thumbnail of a document version in the thumbnail table, keyed by an
 * auto-increment primary id and tied to a version id, document id and page number. The downloaded
 * flag starts false, and the File reference is a run-time field outside the column mapping.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.io.File;

@Table(name = "thumbnail")
public class Thumbnail
{
  public static final String ID = "id";
  public static final String DOCUMENT_ID = "document_id";
  public static final String VERSION_ID = "version_id";
  public static final String DOWNLOADED = "downloaded";
  public static final String PAGE = "page";

  @Expose private long id;
  @Expose private long versionId;
  @Expose private long documentId;
  @Expose private int page;
  @Expose private boolean downloaded = false;

  private File file;

  @Field(name = DOCUMENT_ID)
  public long getDocumentId()
  {
    return documentId;
  }

  @Field(name = ID, primary = true, autoIncrement = true)
  public long getId()
  {
    return id;
  }

  @Field(name = PAGE)
  public int getPage()
  {
    return page;
  }

  @Field(name = VERSION_ID)
  public long getVersionId()
  {
    return versionId;
  }

  @Field(name = DOWNLOADED)
  public boolean isDownloaded()
  {
    return downloaded;
  }

  public void setDocumentId(long documentId)
  {
    this.documentId = documentId;
  }

  public void setDownloaded(boolean downloaded)
  {
    this.downloaded = downloaded;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public void setPage(int page)
  {
    this.page = page;
  }

  public void setVersionId(long versionId)
  {
    this.versionId = versionId;
  }

  public File getFile()
  {
    return file;
  }

  public void setFile(File file)
  {
    this.file = file;
  }
}
