/*
 * Extends Dao without declaring any further methods.
 */
package app.dao;

import app.dao.api.Dao;

public interface PakRepository extends Dao {
}
