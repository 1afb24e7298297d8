/*
 * Describes a saved search in the search_query table: the query text, its search type, the target
 * scope, a date and the version ids it covers. The version ids are kept twice, as a Long array and
 * as a JSON string mapped to the version_ids column. setVersionIds writes both forms, while
 * getVersionIds rebuilds the array from the string on first use. Two nested enums carry integer
 * database values through IDBEnum.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

import java.util.Arrays;
import java.util.Date;

@Table(name = "search_query")
public class SearchQuery
{
  public static final String NAME = "name";

  public static final String DATE = "date";
  public static final String ID = "query_id";
  public static final String QUERY_STRING = "query_string";
  public static final String VERSION_IDS = "version_ids";
  public static final String TARGET = "target";
  public static final String SEARCH_TYPE = "search_type";

  @Expose
  private Date date;
  @Expose
  private Target target = Target.VERSION;
  @Expose
  private long id;
  @Expose
  private String queryString;
  @Expose
  private String versionIdString;
  private Long[] versionIds;
  @Expose
  private SearchType searchType = SearchType.EXPRESSION;

  /**
   * Equality looks only at query text, version ids and search type, so queries differing only in
   * date, id or target are equal; e.g. "law" over ids [3, 7] with SUBSTRING matches the same query
   * saved on another day.
   */
  @Override public boolean equals(Object o)
  {
    if (o instanceof SearchQuery)
    {
      SearchQuery other = (SearchQuery) o;
      return queryString.equals(other.queryString) && Arrays.equals(getVersionIds(), other.getVersionIds()) && searchType.equals(
          other.searchType);
    }
    else
      return false;
  }

  @Field(name = DATE)
  public Date getDate()
  {
    return date;
  }

  @Field(name = ID, primary = true, autoIncrement = true)
  public long getId()
  {
    return id;
  }

  @Field(name = QUERY_STRING)
  public String getQueryString()
  {
    return queryString;
  }

  @Field(name = SEARCH_TYPE)
  public SearchType getSearchType()
  {
    return searchType;
  }

  @Field(name = TARGET)
  public Target getTarget()
  {
    return target;
  }

  @Field(name = VERSION_IDS)
  public String getVersionIdString()
  {
    return versionIdString;
  }

  /**
   * Parses versionIdString once and caches the array; if the string is null the result stays null
   * and parsing is tried again on the next call.
   */
  public Long[] getVersionIds()
  {
    if (versionIds == null)
    {
      String idString = getVersionIdString();
      if (idString != null)
      {
        versionIds = JsonHelper.parseObject(idString, Long[].class);
      }
    }

    return versionIds;
  }

  /**
   * Hashing on queryString alone agrees with equals, since equal queries always share the same
   * query text.
   */
  @Override public int hashCode()
  {
    return queryString == null ? 0 : queryString.hashCode();
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public void setQueryString(String queryString)
  {
    this.queryString = queryString;
  }

  /**
   * A null argument falls back to EXPRESSION, keeping the field non-null for equals.
   */
  public void setSearchType(SearchType searchType)
  {
    this.searchType = searchType == null ? SearchType.EXPRESSION : searchType;
  }

  public void setTarget(Target target)
  {
    this.target = target;
  }

  public void setVersionIdString(String versionIdString)
  {
    this.versionIdString = versionIdString;
  }

  /**
   * Updates the cached array and its JSON string together so getVersionIds and the mapped column
   * agree.
   */
  public void setVersionIds(Long[] versionIds)
  {
    this.versionIds = versionIds;
    setVersionIdString(JsonHelper.toJson(versionIds));
  }

  @Override public String toString()
  {
    return super.toString();
  }

  public enum SearchType implements IDBEnum
  {
    EXPRESSION(0),
    SUBSTRING(1);

    private final int dbValue;

    SearchType(int dbValue)
    {
      this.dbValue = dbValue;
    }

    @Override
    public int getDbValue()
    {
      return dbValue;
    }
  }

  public enum Target implements IDBEnum
  {
    VERSION(0),
    DESKTOP(1),
    LIBRARY(2);

    private final int dbValue;

    Target(int dbValue)
    {
      this.dbValue = dbValue;
    }

    @Override
    public int getDbValue()
    {
      return dbValue;
    }

    /**
     * True for DESKTOP and LIBRARY, false only for VERSION.
     */
    public boolean isMultiversion()
    {
      return this != VERSION;
    }
  }
}
