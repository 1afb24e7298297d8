/*
 * Extends Dao for version info without adding any methods.
 */
package app.dao;

import app.dao.api.Dao;

public interface VersionInfoRepository extends Dao {
}
