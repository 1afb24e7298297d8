/*
 * Holds page queries that work through the page_position link table, which ties pages to versions
 * at numbered positions. Several queries compare two versions: they find positions in one version
 * whose page is absent from the other. Others remove pages that no position refers to, or list a
 * version's pages, optionally only its trial ones.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.Page;

public class PageDao extends AbstractDao implements PageRepository {
    
    /**
     * The first parameter is the version whose positions are listed, the second the version
     * compared against. If version 1 has page 10 at position 1 and page 11 at position 2, and
     * version 2 holds page 10, then (1, 2) returns [2].
     */
    private final ScalarListQuery positionsNotInVersion = newRowQuery(
            "SELECT position FROM page_position WHERE "
            + " version_id=? AND "
            + " page_id not in (SELECT "
            + " page_id FROM page_position WHERE "
            + " version_id=?) ORDER BY position");
    
    /**
     * Parameters in order: position, version checked, version compared against. The result is
     * non-zero when that position in the first version holds a page that the other version lacks.
     */
    private final IntegerQuery countPositionInVersion = newScalarQuery(
            "SELECT count(*) FROM page_position WHERE "
            + " position=? AND "
            + " version_id=? AND "
            + " page_id not in (SELECT "
            + " page_id FROM page_position WHERE "
            + " version_id=?)");
    
    private final ScalarListQuery positionsNotInVersionSorted = newRowQuery(
            "SELECT position FROM page_position WHERE "
            + " version_id=? AND "
            + " page_id not in (SELECT "
            + " page_id FROM page_position WHERE "
            + " version_id=?) ORDER BY position");
    
    private final IntegerQuery countPositionNotInVersion = newScalarQuery(
            "SELECT count(*) FROM page_position WHERE "
            + " position=? AND "
            + " version_id=? AND "
            + " page_id not in (SELECT "
            + " page_id FROM page_position WHERE "
            + " version_id=?)");
    
    private final UpdateCountQuery markDownloaded = newModifyQuery(
            "UPDATE {table} SET downloaded=true WHERE {id}=?");
    
    /**
     * Deletes every page that no page_position row points to, whatever its version or document.
     */
    private final UpdateCountQuery deleteOrphanPages = newModifyQuery(
            "DELETE FROM {table} WHERE " +
                    "NOT EXISTS (SELECT null FROM page_position WHERE page_position.page_id={table}.id)");
    
    /**
     * Lists the ids of a document's pages that have no position in any version.
     */
    private final ScalarListQuery pageUuidsForDocument = newRowQuery(
            "SELECT {table}.{id} FROM {table} WHERE {table}.document_id=? AND " +
                    "NOT EXISTS (SELECT null FROM page_position WHERE {table}.id=page_position.page_id)");
    
    /**
     * The second parameter is a boolean: false returns all pages placed in the version, true keeps
     * only those whose position is flagged trial.
     */
    private final EntityListQuery pagesInVersion=newListQuery(
            "SELECT {entity} FROM {table} join page_position ON {table}.id=page_position.page_id WHERE "
                    + "page_position.version_id=?  AND ( ?=false OR page_position.trial=true)");

    public PageDao(ServiceLocator serviceContainer) {
        super(serviceContainer, Page.class);
    }
}
