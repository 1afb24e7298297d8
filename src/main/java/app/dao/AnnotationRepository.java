/*
 * Dao for annotations; it declares nothing beyond the Dao methods.
 */
package app.dao;

import app.dao.api.Dao;

public interface AnnotationRepository extends Dao {
}
