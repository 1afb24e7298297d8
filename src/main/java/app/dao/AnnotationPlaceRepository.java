/*
 * Dao for annotation places; it adds no methods beyond Dao's.
 */
package app.dao;

import app.dao.api.Dao;

public interface AnnotationPlaceRepository extends Dao {
}
