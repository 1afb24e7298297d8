/*
 * Describes one annotations group with a name, a version, a share name and state flags: deleted,
 * modified, master, shared, need-update and new. The string uuid is the primary key and is not
 * auto-incremented, so callers must set it before the object is stored. isPersonal is derived from
 * uuid and has no column of its own. The table name is itself a constant so other code can reuse
 * it.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

@Table(name = Group.TABLE_NAME)
public class Group {
    
    public final static String TABLE_NAME = "annotations_group";
    
    public final static String UUID = "uuid";
    public final static String NAME = "name";
    public final static String VERSION = "version";
    public final static String DELETED = "deleted";
    public final static String MODIFIED = "modified";
    public final static String MASTER = "is_master";
    public final static String SHARED = "is_shared";
    public final static String SHARE_NAME = "share_name";
    public final static String NEED_UPDATE = "need_update";
    public final static String NEW = "is_new";

    @Expose
    private String name;
    @Expose
    private String uuid;
    /**
     * Boxed Long, so it can be null, unlike the boolean flags, which default to false.
     */
    @Expose
    private Long version;
    @Expose
    private boolean deleted;
    @Expose
    private boolean modified;
    @Expose
    private boolean master;
    @Expose
    private boolean shared;
    @Expose
    private String shareName;
    @Expose
    private boolean needUpdate;
    /**
     * Named isNew because new is a keyword. Gson uses the field name isNew as its JSON key, while
     * the column is is_new.
     */
    @Expose
    private boolean isNew;


    @Field(name=NAME)
    public String getName() {
        return name;
    }

    @Field(name=SHARE_NAME)
    public String getShareName() {
        return shareName;
    }

    @Field(primary=true, name=UUID)
    public String getUuid() {
        return uuid;
    }

    @Field(name=VERSION)
    public Long getVersion() {
        return version;
    }

    @Field(name=DELETED)
    public boolean isDeleted() {
        return deleted;
    }

    @Field(name=MASTER)
    public boolean isMaster() {
        return master;
    }

    @Field(name=MODIFIED)
    public boolean isModified() {
        return modified;
    }

    @Field(name=NEED_UPDATE)
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    @Field(name=NEW)
    public boolean isNew() {
        return isNew;
    }

    public boolean isPersonal() {
        return uuid.equals("personal") ? true : false;
    }

    @Field(name=SHARED)
    public boolean isShared() {
        return shared;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
  
    public void setMaster(boolean master) {
        this.master = master;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    public void setVersion(Long version) {
        this.version = version;
    }

}
