/*
 * Maps one row of the content table, keyed by its own uuid and carrying an annotationUuid string,
 * with a note, a MimeType, a ContentType and boolean state flags. The constants give the names
 * passed to @Field on the getters. ContentType pairs each integer code with whether it has media
 * and whether it is reserved. Its find method turns a stored code back into a constant. getType
 * never returns null, reporting Text when no type is set.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = "content")
public class AnnotationContent
{

    public static final String UUID = "uuid";
    public static final String TYPE = "type";
    public static final String NOTE = "note";
    public static final String DOWNLOADED = "downloaded";
    public static final String MODIFIED = "modified";
    public static final String DELETED = "deleted";
    public static final String NEED_UPDATE = "need_update";
    public static final String NEW = "is_new";
    public static final String ANNOTATION_UUID = "annotation_uuid";
    public static final String MIME_TYPE = "mime_type";
    public static final String UPDATE_TIME = "update_time";

    @Expose
    private String annotationUuid;
    @Expose
    private boolean deleted;
    @Expose
    private boolean downloaded;
    @Expose
    private boolean isNew;
    @Expose
    private boolean modified;
    @Expose
    private boolean needUpdate;

    @Expose
    private MimeType mimeType;

    @Expose
    private String note;
    /**
     * May be null after construction or parsing; only the getter substitutes Text, so the field
     * itself, and what Gson writes from it, keeps the null.
     */
    @Expose
    private ContentType type;
    @Expose
    private Date updateTime;
    @Expose
    private String uuid;

    @Field(name = ANNOTATION_UUID)
    public String getAnnotationUuid()
    {
        return annotationUuid;
    }

    @Field(name = MIME_TYPE)
    public MimeType getMimeType()
    {
        return mimeType;
    }

    @Field(name = NOTE)
    public String getNote()
    {
        return note;
    }

    @Field(name = TYPE)
    public ContentType getType()
    {
        // A null field maps to Text, code 0, e.g. a fresh instance reports Text.
        return type != null ? type : ContentType.Text;
    }

    @Field(name = UPDATE_TIME)
    public Date getUpdateTime()
    {
        return updateTime;
    }

    @Field(name = AnnotationContent.UUID, primary = true)
    public String getUuid()
    {
        return uuid;
    }


    @Field(name = DELETED)
    public boolean isDeleted()
    {
        return deleted;
    }

    @Field(name = DOWNLOADED)
    public boolean isDownloaded()
    {
        return downloaded;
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

    @Field(name = NEW)
    public boolean isNew()
    {
        return isNew;
    }

    public void setAnnotationUuid(String annotationUuid)
    {
        this.annotationUuid = annotationUuid;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setDownloaded(boolean downloaded)
    {
        this.downloaded = downloaded;
    }

    public void setMimeType(MimeType mimeType)
    {
        this.mimeType = mimeType;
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

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setType(ContentType type)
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


    @Override
    public String toString()
    {
        // Prints annotationUuid, then '>', the content's own uuid, ';' and the note, e.g.
        // Content[a1>c7;hello]; null parts print as null.
        return "Content[" + this.annotationUuid + '>' + this.uuid + ';' + this.note + ']';
    }

    /**
     * Sound, Image and PDF are the media-bearing codes 1, 2 and 5. RESERVED_7 and RESERVED_8 use
     * the three-argument constructor to set reserved without media.
     */
    public enum ContentType implements IDBEnum
    {
        Text(0),
        Sound(1, true),
        Image(2, true),
        GaDrawing(3),
        GaText(4),
        PDF(5, true),
        URL(6),
        RESERVED_7(7, false, true),
        RESERVED_8(8, false, true);

        private int dbValue;
        private boolean hasMedia;
        private boolean reserved;

        /**
         * Both shorter constructors chain into the three-argument one, defaulting hasMedia and
         * reserved to false.
         */
        ContentType(int dbValue)
        {
            this(dbValue, false, false);
        }

        ContentType(int dbValue, boolean hasMedia)
        {
            this(dbValue, hasMedia, false);
        }

        ContentType(int dbValue, boolean hasMedia, boolean reserved)
        {
            this.dbValue = dbValue;
            this.hasMedia = hasMedia;
            this.reserved = reserved;
        }

        /**
         * Linear scan over values(); find(5) returns PDF, and any code outside 0 to 8 returns
         * null.
         */
        public static ContentType find(int dbValue)
        {
            for (ContentType type : values())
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

        public boolean hasMedia()
        {
            return hasMedia;
        }

        public boolean isReserved()
        {
            return reserved;
        }
    }
}
