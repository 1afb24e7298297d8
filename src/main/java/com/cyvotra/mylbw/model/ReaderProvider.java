/*
 * Holds one reader provider record for the reader_provider table: its id, name, hint and whether
 * its icon has been downloaded. Getters tagged @Field carry the column names from the string
 * constants, with id as the primary key and the icon flag indexed. iconPath has neither @Field nor
 * @Expose, so it exists only on the object. toString renders the whole object through JsonHelper.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

@Table(name = "reader_provider")
public class ReaderProvider
{

  public static final String ID = "id";
  public static final String NAME = "name";
  public static final String HINT = "hint";
  public static final String ICON_DOWNLOADED = "icon_downloaded";

  @Expose
  private String id;

  @Expose
  private String name;

  @Expose
  private boolean iconDownloaded = false;

  /**
   * Local icon location, set at run time; it is not one of the mapped columns or exposed fields.
   */
  private String iconPath;

  @Expose
  private String hint;


  public ReaderProvider()
  {
  }

  public ReaderProvider(String id, String name, String hint, boolean iconDownloaded)
  {
    this.id = id;
    this.name = name;
    this.hint = hint;
    this.iconDownloaded = iconDownloaded;
  }

  @Field(name = HINT)
  public String getHint()
  {
    return hint;
  }

  public String getIconPath()
  {
    return iconPath;
  }

  @Field(name = ID, primary = true)
  public String getId()
  {
    return id;
  }

  @Field(name = NAME)
  public String getName()
  {
    return name;
  }

  @Field(name = ICON_DOWNLOADED, index = true)
  public boolean isIconDownloaded()
  {
    return iconDownloaded;
  }

  public void setHint(String hint)
  {
    this.hint = hint;
  }

  public void setIconDownloaded(boolean iconDownloaded)
  {
    this.iconDownloaded = iconDownloaded;
  }

  public void setIconPath(String iconPath)
  {
    this.iconPath = iconPath;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  @Override
  public String toString()
  {
    return JsonHelper.toJson(this);
  }
}
