/*
 * Extends Dao for versions without adding any methods.
 */
package app.dao;

import app.dao.api.Dao;

public interface VersionRepository extends Dao {
}
