/*
 * Describes one row of the action_log table: a timestamp, an action code and up to six string
 * parameters. Column names are constants passed to @Field on the setters, with the id column
 * declared on its getter. setType keeps two views of the action in step, the ActionType enum and
 * its integer code. Only the integer code is exposed to Gson, so JSON carries numbers such as 3
 * rather than enum names.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = "action_log")
public class ActionLog
{
    public static final String ACTION = "action";
    public static final String ID = "id";
    public static final String OPEN_DOCUMENT = "open_document";
    public static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";
    public static final String PARAM4 = "param4";
    public static final String PARAM5 = "param5";
    public static final String PARAM6 = "param6";
    public static final String TIME_STAMP = "time_stamp";

    /**
     * Not exposed to Gson, so the row id stays out of JSON; its column is declared as an
     * auto-increment primary key on getId.
     */
    private long id;
    @Expose
    private String param1;
    @Expose
    private String param2;
    @Expose
    private String param3;
    @Expose
    private String param4;
    @Expose
    private String param5;
    @Expose
    private String param6;
    @Expose
    private Date time;
    @Expose
    private int type;

    /**
     * Not exposed, so an instance parsed from JSON has the numeric type filled but typeEnum left
     * null, and getType then returns null.
     */
    private ActionType typeEnum;

    @Field(name = "id", autoIncrement = true, primary = true)
    public long getId()
    {
        return id;
    }

    public String getParam1()
    {
        return this.param1;
    }

    public String getParam2()
    {
        return this.param2;
    }

    public String getParam3()
    {
        return this.param3;
    }

    public String getParam4()
    {
        return this.param4;
    }

    public String getParam5()
    {
        return this.param5;
    }

    public String getParam6()
    {
        return this.param6;
    }

    public Date getTime()
    {
        return this.time;
    }

    public ActionType getType()
    {
        return this.typeEnum;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    @Field(name = PARAM1)
    public void setParam1(String param1)
    {
        this.param1 = param1;
    }

    @Field(name = PARAM2)
    public void setParam2(String param2)
    {
        this.param2 = param2;
    }

    @Field(name = PARAM3)
    public void setParam3(String param3)
    {
        this.param3 = param3;
    }

    @Field(name = PARAM4)
    public void setParam4(String param4)
    {
        this.param4 = param4;
    }

    @Field(name = PARAM5)
    public void setParam5(String param5)
    {
        this.param5 = param5;
    }

    @Field(name = PARAM6)
    public void setParam6(String param6)
    {
        this.param6 = param6;
    }

    @Field(name = TIME_STAMP)
    public void setTime(Date time)
    {
        this.time = time;
    }

    @Field(name = ACTION)
    public void setType(ActionType type)
    {
        this.typeEnum = type;
        // Keeps the int code in step with the enum; a null argument throws NullPointerException
        // here.
        this.type = type.getDbValue();
    }

    /**
     * Codes 1 to 5 are what setType copies into the exposed type field, e.g. OPEN_PAGE gives 3.
     */
    public enum ActionType implements IDBEnum
    {
        OPEN_DOCUMENT(1),
        OPEN_TRIAL_DOCUMENT(2),
        OPEN_PAGE(3),
        OPEN_TRIAL_PAGE(4),
        GO_TO_URL(5);

        private final int dbValue;

        ActionType(int type)
        {
            this.dbValue = type;
        }

        @Override
        public int getDbValue()
        {
            return this.dbValue;
        }
    }
}
