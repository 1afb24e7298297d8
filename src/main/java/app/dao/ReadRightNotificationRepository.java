/*
 * Extends Dao and declares no methods of its own.
 */
package app.dao;

import app.dao.api.Dao;

public interface ReadRightNotificationRepository extends Dao {
}
