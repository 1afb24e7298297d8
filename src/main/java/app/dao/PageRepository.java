/*
 * Extends Dao for pages without declaring further methods.
 */
package app.dao;

import app.dao.api.Dao;

public interface PageRepository extends Dao {
}
