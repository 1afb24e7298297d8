package app.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains cached entities.
 */
public class EntityCache {

	/**
	 * Defines whether cache is enabled or not.
	 */
	private boolean enabled;

	/**
	 * Holds the cached objects.
	 */
	private final Map cache = new HashMap();

	/**
	 * Holds entity mapping information.
	 */
	private final EntityMapping mapper;

	/**
	 * Holds specified mapping.
	 *
	 * @param mapper
	 *            specified mapping
	 */
	public EntityCache(EntityMapping mapper) {
		this.mapper = mapper;
	}

	/**
	 * Retrieves a cached entity by its key.
	 *
	 * @param key
	 *            the requested entity key
	 * @return corresponding entity or null if nothing found
	 */
	public Object get(Object key) {
		return cache.get(key);
	}

	/**
	 * Disables cache for all operations.
	 */
	public void disable() {
		setEnabled(false);
	}

	/**
	 * Caches an entity.
	 *
	 * @param entity
	 *            the entity
	 */
	public void cache(Object entity) {
		// Null is ignored. An entity whose key is already cached replaces the earlier one, and
		// entries are never evicted.
		if (entity != null) {
			Object key = mapper.getPrimaryKey(entity);
			cache.put(key, entity);
		}
	}

	/**
	 * Sets whether cache is enabled.
	 *
	 * @param enabled
	 *            the flag
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Reads entity from the result set.
	 *
	 * @param resultSet
	 *            specified result set
	 * @return resulting entity
	 */
	public Object load(ResultSet resultSet) throws SQLException {
		// The flag defaults to false, so caching stays off until setEnabled(true). When on, a row
		// whose key is cached returns the cached instance unread. Newer column values and the row
		// handler are then not applied to it.
		if (!enabled) {
			return mapper.fromResultSet(resultSet);
		}
		// The result set must contain a column named like the primary key.
		Object key = resultSet.getObject(mapper.getPrimaryKeyName());
		Object result = get(key);
		if (result == null) {
			result = mapper.fromResultSet(resultSet);
			cache(result);
		}
		return result;
	}
}
