/*
 * Maps one row of the annotation table, keyed by uuid, with every field exposed to Gson. Each
 * column-name constant is the name given to @Field on the matching getter. Colour and type are
 * enums with a fixed integer code, and each has a find method that turns a stored code back into a
 * constant. The boolean flags and recordVersion are plain state with no logic in this class.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = Annotation.TABLE_NAME)
public class Annotation
{
    public static final String TABLE_NAME = "annotation";

    public static final String COLOR = "color";
    public static final String CFI = "cfi";
    public static final String UUID = "uuid";
    public static final String MODIFIED = "modified";
    public static final String DELETED = "deleted";
    public static final String FORCE_SYNC = "force_sync";
    public static final String NEED_UPDATE = "need_update";
    public static final String NEW = "is_new";
    public static final String RECORD_VERSION = "record_version";
    public static final String TYPE = "type";
    public static final String UPDATE_TIME = "update_time";

    /**
     * New instances start as Yellow; parsed JSON or setColor can replace it, and setColor stores
     * null as given.
     */
    @Expose
    private AnnotationColor color = AnnotationColor.Yellow;

    @Expose
    private boolean deleted;
    @Expose
    private boolean forceSync;
    @Expose
    private boolean modified;
    @Expose
    private boolean needUpdate;
    @Expose
    private boolean isNew;


    /**
     * Starts at 0 and changes only through setRecordVersion.
     */
    @Expose
    private int recordVersion;
    /**
     * New instances default to a bookmark, code 3.
     */
    @Expose
    private AnnotationType type = AnnotationType.AnnotTypeBookmark;

    @Expose
    private Date updateTime;
    @Expose
    private String uuid;

    @Field(name = COLOR)
    public AnnotationColor getColor()
    {
        return color;
    }

    @Field(name = RECORD_VERSION)
    public int getRecordVersion()
    {
        return recordVersion;
    }

    @Field(name = TYPE)
    public AnnotationType getType()
    {
        return type;
    }

    @Field(name = UPDATE_TIME)
    public Date getUpdateTime()
    {
        return updateTime;
    }

    @Field(name = UUID, primary = true)
    public String getUuid()
    {
        return uuid;
    }


    @Field(name = DELETED)
    public boolean isDeleted()
    {
        return deleted;
    }

    @Field(name = FORCE_SYNC)
    public boolean isForceSync()
    {
        return forceSync;
    }

    @Field(name = MODIFIED)
    public boolean isModified()
    {
        return modified;
    }

    @Field(name = NEED_UPDATE)
    public boolean isNeedUpdate()
    {
        return needUpdate;
    }

    /**
     * Getter isNew maps to column is_new while the setter is setNew, and Gson uses the field name
     * isNew as the JSON key by default.
     */
    @Field(name = NEW)
    public boolean isNew()
    {
        return isNew;
    }

    public void setColor(AnnotationColor color)
    {
        this.color = color;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setForceSync(boolean forceSync)
    {
        this.forceSync = forceSync;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    public void setNeedUpdate(boolean needUpdate)
    {
        this.needUpdate = needUpdate;
    }

    public void setNew(boolean aNew)
    {
        isNew = aNew;
    }

    public void setRecordVersion(int recordVersion)
    {
        this.recordVersion = recordVersion;
    }

    public void setType(AnnotationType type)
    {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Codes 0 to 4 name colours, and 5 to 8 exist as reserved constants flagged by isReserved, so
     * stored codes in that range still resolve.
     */
    public enum AnnotationColor implements IDBEnum
    {
        Yellow(0),
        Green(1),
        Red(2),
        Blue(3),
        Gray(4),
        RESERVED_1(5, true),
        RESERVED_2(6, true),
        RESERVED_3(7, true),
        RESERVED_4(8, true);

        private int dbValue;
        private boolean reserved;

        AnnotationColor(int dbValue)
        {
            this(dbValue, false);
        }

        AnnotationColor(int dbValue, boolean reserved)
        {
            this.dbValue = dbValue;
            this.reserved = reserved;
        }

        /**
         * Linear scan over values(); e.g. find(3) returns Blue, while a code with no constant,
         * such as 9 or -1, returns null, which callers must handle.
         */
        public static AnnotationColor find(int dbValue)
        {
            for (AnnotationColor type : values())
            {
                if (dbValue == type.dbValue)
                {
                    return type;
                }
            }
            return null;
        }

        @Override
        public int getDbValue()
        {
            return dbValue;
        }

        /**
         * True only for the RESERVED_ constants, whose two-argument constructor is the sole place
         * the flag is set to true.
         */
        public boolean isReserved()
        {
            return reserved;
        }
    }

    /**
     * Same layout as AnnotationColor: 0 to 4 are named types, 5 to 8 are reserved.
     */
    public enum AnnotationType implements IDBEnum
    {
        Mark(0),
        Underline(1),
        Crossed(2),
        AnnotTypeBookmark(3),
        GRAPHICAL(4),
        RESERVED_5(5, true),
        RESERVED_6(6, true),
        RESERVED_7(7, true),
        RESERVED_8(8, true);

        private int dbValue;
        private boolean reserved;

        AnnotationType(int dbValue)
        {
            this(dbValue, false);
        }

        AnnotationType(int dbValue, boolean reserved)
        {
            this.dbValue = dbValue;
            this.reserved = reserved;
        }

        /**
         * find(4) returns GRAPHICAL; find(9) returns null.
         */
        public static AnnotationType find(int dbValue)
        {
            for (AnnotationType type : values())
            {
                if (dbValue == type.dbValue)
                {
                    return type;
                }
            }
            return null;
        }

        @Override
        public int getDbValue()
        {
            return dbValue;
        }

        public boolean isReserved()
        {
            return reserved;
        }
    }
}
