/*
 * Maps a row of allowed_soc_net with a string primary key id and a name. Both fields are exposed,
 * and toString renders the instance as JSON through JsonHelper.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

@Table(name = "allowed_soc_net")
public class AllowedSocNet
{
    public static final String ID = "id";
    public static final String NAME = "name";
    @Expose
    private String id;
    @Expose
    private String name;

    public AllowedSocNet()
    {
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

    /**
     * Fills both fields at once, while the no-argument constructor above remains available for
     * Gson when parsing.
     */
    public AllowedSocNet(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
}
