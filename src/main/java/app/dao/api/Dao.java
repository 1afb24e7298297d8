package app.dao.api;

import java.util.List;

/**
 * Access to the rows of one entity table of the old database.
 */
public interface Dao {
    /** Writes new or updates existing entity. */
    Object save(Object o);

    /** Updates the named properties of an existing entity; returns the updated row count. */
    int update(Object o, String... propertyNames);

    List getAll();

    Object findById(Object key);
}
