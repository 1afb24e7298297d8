/*
 * Dao that adds a lookup of a page position by version and position.
 */
package app.dao;

import app.dao.api.Dao;
import com.cyvotra.mylbw.model.PagePosition;

public interface PagePositionRepository extends Dao {
    PagePosition findPosition(long versionId, int position);
}
