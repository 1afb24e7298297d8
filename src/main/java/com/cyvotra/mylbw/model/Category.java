/*
 * Describes a book category with a local id, an optional remote id, an order number and a name,
 * each mapped to a column by a constant and a @Field mark. A remote id of -1 marks a category made
 * locally, and isCustom reads that. Equality uses id and name, while the hash uses only id.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

/**
 * Категория (раздел/сборник) книг
 */
@Table(name = "categories")
public class Category {

    public static final String ID = "id";

    public static final String REMOTE_ID = "remote_id";

    public static final String ORDER = "orderliness";

    public static final String NAME = "name";

    /**
     * Sentinel remote id for categories with no server counterpart; it is also the default value
     * of remoteId.
     */
    public static final int REMOTE_ID_UNDEFINED = -1;

    @Expose
    private long id;

    @Expose
    private long remoteId = REMOTE_ID_UNDEFINED;

    @Expose
    private int order;

    @Expose
    private String name;

    public Category() {
    }

    /**
     * Leaves remoteId at -1, so the result reports isCustom() as true.
     */
    public Category(int order, String name) {
        this.order = order;
        this.name = name;
    }

    public Category(long remoteId, int order, String name) {
        this.remoteId = remoteId;
        this.order = order;
        this.name = name;
    }

    /**
     * Идентификатор на сервисе
     */
    @Field(name = REMOTE_ID)
    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Порядковый номер
     */
    @Field(name = ORDER)
    public int getOrder() {
        return order;
    }

    /**
     * Наименование
     */
    @Field(name = NAME)
    public String getName() {
        return name;
    }

    /**
     * Primary key flagged autoIncrement; a new category keeps id 0 until it is set.
     */
    @Field(autoIncrement = true, name = ID, primary = true)
    public long getId() {
        return id;
    }

    public boolean isCustom() {
        return remoteId == REMOTE_ID_UNDEFINED;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean b = o instanceof Category;
        if (b) {
            Category other = (Category) o;
            b &= this.id == other.id;
            b &= StringUtils2.areEqual(this.name, other.name);
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. Id 5 gives 497 + 5 = 502; id 2^32 + 1 gives (2^32 + 1)
        // ^ 1 = 2^32, which casts to 0, so the hash is 497. Objects that are equal by id and name
        // share the id, so they share this hash.
        return 497 + (int) (this.id ^ this.id >>> 32);
    }
}
