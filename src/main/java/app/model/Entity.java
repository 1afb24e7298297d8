package app.model;

import app.async.AsyncResult;

/**
 * Entity interface
 */
public interface Entity {
    /**
     * Returns entity ID
     *
     * @return entity ID
     */
    public AsyncResult getId();

    /**
     * Fetch entity instance
     *
     * @param useCache use or not cache
     * @return result
     */
    public AsyncResult fetch(boolean useCache);
}
