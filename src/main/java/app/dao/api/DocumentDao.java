/*
 * Dao for documents that declares nothing beyond the inherited methods.
 */
package app.dao.api;

public interface DocumentDao extends Dao {
}
