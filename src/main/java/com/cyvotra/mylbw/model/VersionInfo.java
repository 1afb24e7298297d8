/*
 * Holds extra per-version data in the version_info table, keyed by version id: whether an author
 * exists, the first page, a table of contents and a link list. The two lists are stored as JSON
 * string columns and turned into arrays on demand. Each array getter parses its string on first
 * use and then keeps the result.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

import com.cyvotra.mylbw.model.docinfo.JsonTOCElement;
import com.cyvotra.mylbw.model.docinfo.LinkInfo;

@Table(name = "version_info")
public class VersionInfo
{
  public static final String VERSION_ID = "version_id";
  public static final String AUTOR_EXISTS = "author_exists";
  public static final String FIRST_PAGE = "first_page";
  public static final String TOC_ELEMENTS_JSON = "TOC_ELEMENTS_JSON";
  public static final String LINK_INFO_LIST_JSON = "link_info_list_json";

  @Expose private long versionId;
  @Expose private boolean authorExists;
  @Expose private int firstPage;
  private String tocElementsJson;
  @Expose private JsonTOCElement[] tocElements;
  private String linkInfoListJson;
  @Expose private LinkInfo[] linkInfoList;

  public VersionInfo()
  {

  }

  @Field(name = FIRST_PAGE)
  public int getFirstPage()
  {
    return firstPage;
  }

  /**
   * Parses the JSON column once through JsonHelper and caches the array; while the cached array is
   * non-null, later strings passed to setLinkInfoListJson are not read again.
   */
  public LinkInfo[] getLinkInfoList()
  {
    if (linkInfoList == null)
    {
      linkInfoList = JsonHelper.parseObject(getLinkInfoListJson(), LinkInfo[].class);
    }

    return linkInfoList;
  }

  @Field(name = LINK_INFO_LIST_JSON)
  public String getLinkInfoListJson()
  {
    return linkInfoListJson;
  }

  /**
   * Same lazy parse and caching as getLinkInfoList, over tocElementsJson.
   */
  public JsonTOCElement[] getTocElements()
  {
    if (tocElements == null)
    {
      tocElements = JsonHelper.parseObject(getTocElementsJson(), JsonTOCElement[].class);
    }
    return tocElements;
  }

  @Field(name = TOC_ELEMENTS_JSON)
  public String getTocElementsJson()
  {
    return tocElementsJson;
  }

  @Field(name = VERSION_ID, primary = true)
  public long getVersionId()
  {
    return versionId;
  }

  @Field(name = AUTOR_EXISTS)
  public boolean isAuthorExists()
  {
    return authorExists;
  }

  public void setAuthorExists(boolean authorExists)
  {
    this.authorExists = authorExists;
  }

  public void setFirstPage(int firstPage)
  {
    this.firstPage = firstPage;
  }

  public void setLinkInfoList(LinkInfo[] linkInfoList)
  {
    this.linkInfoList = linkInfoList;
  }

  public void setLinkInfoListJson(String linkInfoListJson)
  {
    this.linkInfoListJson = linkInfoListJson;
  }

  /**
   * Sets only the cached array; tocElementsJson, the mapped column, is left as it was, so code
   * writing the record must set the string as well.
   */
  public void setTocElements(JsonTOCElement[] tocElements)
  {
    this.tocElements = tocElements;
  }

  public void setTocElementsJson(String tocElementsJson)
  {
    this.tocElementsJson = tocElementsJson;
  }

  public void setVersionId(long versionId)
  {
    this.versionId = versionId;
  }
}
