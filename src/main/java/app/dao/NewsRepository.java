/*
 * Extension of Dao that declares no methods of its own.
 */
package app.dao;

import app.dao.api.Dao;

public interface NewsRepository extends Dao {
}
