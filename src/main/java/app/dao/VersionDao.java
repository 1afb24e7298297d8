/*
 * Stores document versions and answers queries about download state, desk placement, page counts
 * and covers. State limits are written into the SQL from VersionState database values when the
 * constructor runs. A CoverPathMapper gives each loaded Version the canonical path of its cover
 * file. Several queries reach into the page, page_position and documents tables.
 */
package app.dao;

import app.core.PathResolver;
import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.SingleEntityQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.Version;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

public class VersionDao extends AbstractDao implements VersionRepository {
    
    private final EntityListQuery allRows;

    private final SingleEntityQuery previousDownloaded;
    
    private final SingleEntityQuery nextDownloaded;
    
    private final UpdateCountQuery deleteByDocument;
    
    private final UpdateCountQuery updatePagesDownloaded;

    private final UpdateCountQuery updateLastSeenPage;

    private final UpdateCountQuery updatePageCount;

    private final UpdateCountQuery clearOnDesk;

    private final ScalarListQuery idsByDocument;

    private final ScalarListQuery idsByState;

    private final ScalarListQuery idsNotUpdated;
    
    private final IntegerQuery countNotUpdated;
    
    private final ScalarListQuery lastSeenPage;
    
    private final ScalarListQuery idsAtLeastTrial;
    
    private final ScalarListQuery idsInDownloadRange;
    
    private final ScalarListQuery idsCoverPending;

    private final EntityListQuery  byDocument;
    private final EntityListQuery  onDesk;

    private final UpdateCountQuery updateDocumentType;
    
    private final UpdateCountQuery resetPagesDownloaded;
    
    private final UpdateCountQuery recountDownloadedPages;
    
    private final ScalarListQuery ownedIds;
    
    private final ScalarListQuery allIds;
    
    public VersionDao(ServiceLocator container) {
        super(container, Version.class);
        // Every Version read through this DAO passes through CoverPathMapper, so its cover path is
        // set even when the cover has not been downloaded.
        setRowHandler(new CoverPathMapper(container.getPaths()));

        // Selects with * rather than {entity} and orders by id. getAll returns this list.
        allRows=newListQuery("SELECT * FROM {table} order by {id}");
        
        Version.VersionState downloaded=Version.VersionState.DOWNLOADED;
    
        // Both parameters take the same version id: the first bounds the id, the second finds its
        // document. If versions 3, 5 and 7 of one document are downloaded, (7, 7) returns version
        // 5.
        previousDownloaded=newSingleQuery("SELECT {entity} FROM {table} where {id}<? AND state="+downloaded.getDbValue()+" AND document_id=" +
                "(SELECT document_id FROM {table} WHERE {id}=?) ORDER BY {id} DESC LIMIT 1");
        // Mirror of previousDownloaded: with versions 3, 5 and 7 downloaded, (3, 3) returns
        // version 5, the smallest higher id in the same document.
        nextDownloaded=newSingleQuery("SELECT {entity} FROM {table} where {id}>? AND state="+downloaded.getDbValue()+" AND document_id=" +
                "(SELECT document_id FROM {table} WHERE {id}=?) ORDER BY {id} ASC LIMIT 1");
        deleteByDocument=newModifyQuery("DELETE FROM {table} WHERE document_id=?");
        updatePagesDownloaded=newModifyQuery("UPDATE {table} SET pages_downloaded=? WHERE {id}=?");
        updateLastSeenPage=newModifyQuery("UPDATE {table} SET last_seen_page=? WHERE {id}=?");
        updatePageCount=newModifyQuery("UPDATE {table} SET page_count=? WHERE {id}=?");
        // Clears the desk flag on all versions at once.
        clearOnDesk=newModifyQuery("UPDATE {table} SET on_desk=false  WHERE on_desk=true");
        idsByDocument=newRowQuery("SELECT {id} FROM {table} WHERE document_id=?");
        idsByState=newRowQuery("SELECT {id} FROM {table} WHERE state=?");
        idsNotUpdated=newRowQuery("SELECT {id} FROM {table} WHERE updated=false");
        countNotUpdated=newScalarQuery("SELECT count({id}) FROM {table} WHERE updated=false");
        lastSeenPage=newRowQuery("SELECT last_seen_page FROM {table} WHERE {id}=?");
        Version.VersionState trialDownloaded = Version.VersionState.TRIAL_DOWNLOADED;
        // The inner join drops versions whose document_id matches no row in documents, even when
        // their state qualifies.
        idsAtLeastTrial=newRowQuery("SELECT {table}.{id} FROM {table}  join documents on {table}.document_id=documents.id " +
                "WHERE {table}.state>=" + trialDownloaded.getDbValue());
        // Uses the order of state values: it matches states from DOWNLOAD_REQUESTED up to, but not
        // including, TRIAL_DOWNLOADED.
        idsInDownloadRange=newRowQuery("SELECT {id} FROM {table} WHERE "
                + " state<" + trialDownloaded.getDbValue() +" AND state>="
                +Version.VersionState.DOWNLOAD_REQUESTED.getDbValue());
        // Selects versions whose cover is missing or flagged for refresh.
        idsCoverPending=newRowQuery("SELECT {id} FROM {table} WHERE cover_downloaded=false OR need_update_cover=true");
        byDocument=newListQuery("SELECT {entity} FROM {table} WHERE document_id=?");
        onDesk=newListQuery("SELECT {entity} FROM {table} WHERE on_desk=true");
        // WHERE 1=1 makes this apply to every version, copying document_type from its document.
        updateDocumentType = newModifyQuery("UPDATE {table} SET document_type=(SELECT document_type FROM documents WHERE documents.id={table}.document_id) WHERE 1=1");
        resetPagesDownloaded=newModifyQuery("UPDATE {table} SET pages_downloaded=? WHERE {id}=?");
        // Both parameters are the version id: the first counts that version's downloaded pages
        // through page_position, the second picks the row to update.
        recountDownloadedPages=newModifyQuery(
                "UPDATE {table} SET pages_downloaded=(SELECT count(*) FROM page " +
                        "JOIN page_position " +
                        "                 ON page.id=page_position.page_id " +
                        "                 WHERE page.downloaded=true AND page_position.version_id=?)" +
                        " WHERE {id}=?");
        ownedIds=newRowQuery("SELECT {table}.{id} FROM {table} WHERE owner=true");
        allIds=newRowQuery("SELECT {table}.{id} FROM {table}");
        
    }

    @Override
    public List getAll() {
        return (List) allRows.execute();
    }
    
    
    /**
     * Sets the cover path from the entity's document id and version id only, without reading the
     * result set.
     */
    private static final class CoverPathMapper implements RowMapper {
        private final PathResolver pathResolver;
        
        CoverPathMapper(PathResolver pathResolver) {
            this.pathResolver = pathResolver;
        }
        
        @Override
        public void mapRow(Object entity, ResultSet resultSet) throws IOException {
            setCoverPath((Version) entity, resultSet);
        }
        
        public void setCoverPath(Version version, ResultSet resultSet)
                throws IOException {
            
            // getCanonicalPath can throw IOException, which is why mapRow declares it.
            version.setCoverPath(pathResolver.versionCoverFile(version.getDocumentId(),
                    version.getVersionId()).getCanonicalPath());
        }
    }
}
