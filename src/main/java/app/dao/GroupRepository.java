/*
 * Dao for groups; it adds no methods beyond Dao's.
 */
package app.dao;

import app.dao.api.Dao;

public interface GroupRepository extends Dao {
}
