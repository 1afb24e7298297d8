/*
 * Stores page positions, each keyed by version id and position and linking a page to that slot.
 * The constructor builds the lookup, insert, update and delete queries, including the base
 * insertQuery and updateQuery fields. Each lookup and the update address a row by version first.
 * Index creation and the merge query use the same (version, position) key.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.InsertQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.SingleEntityQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.PagePosition;

public class PagePositionDao extends AbstractDao implements PagePositionRepository {
    
    private final IntegerQuery countOtherVersion;
    
    private final SingleEntityQuery findByPosition;
    
    private final SingleEntityQuery findByPage;
    private final UpdateCountQuery deleteByVersion;
    
    private final ScalarListQuery trialPositions;
    private final UpdateCountQuery markTrialPages;

    public PagePositionDao(ServiceLocator serviceContainer) {
        super(serviceContainer, PagePosition.class);
        serviceContainer.getBackgroundTasks();
        // Parameters are a version id and a page id. A result of zero means that page is placed
        // only in the given version, or in none.
        countOtherVersion = newScalarQuery(
            "SELECT count(*) FROM {table} WHERE version_id != ? AND page_id=?");
        findByPosition =
            newSingleQuery("SELECT {entity} FROM {table} WHERE version_id=? AND position=?");
        findByPage =
            newSingleQuery("SELECT {entity} FROM {table} WHERE version_id=? AND page_id=?");
        insertQuery = newInsertQuery("INSERT INTO {table} ({fields}) VALUES ({parameters})");
        deleteByVersion=newModifyQuery("DELETE FROM {table} WHERE version_id=?");
        trialPositions=newRowQuery(
                "SELECT position FROM {table} WHERE trial=true "
                        + " AND version_id=? "
                        + " ORDER BY position");
        // Targets the row by version_id and position, so the last two bound values must be those,
        // after the values for {set_fields}.
        updateQuery = newModifyQuery("UPDATE {table} SET {set_fields} WHERE version_id=? AND position=?");
        markTrialPages=newModifyQuery("UPDATE {table} SET trial=true WHERE version_id=? AND page_id=?");
    }

    @Override
    public PagePosition findPosition(long versionId, int position) {
        return (PagePosition) findByPosition.execute(versionId, position);
    }

    @Override
    protected void createIndexes() {
        super.createIndexes();
        // Supports findByPage, markTrialPages and the version-to-version page comparisons. IF NOT
        // EXISTS lets this run again on an existing database without failing.
        newModifyQuery("CREATE INDEX IF NOT EXISTS POSITION_IDX ON page_position(version_id,page_id)").execute();
        newModifyQuery("CREATE INDEX IF NOT EXISTS POSITION2_IDX ON page_position(version_id,position)").execute();
    }
    
    /**
     * MERGE with KEY(version_id,position) updates the row that already holds that version and
     * position, or inserts one, so saving twice does not create a duplicate slot.
     */
    @Override
    protected InsertQuery createMergeQuery() {
        return newInsertQuery("MERGE INTO {table} ({fields}) KEY(version_id,position) VALUES ({parameters})");
    }
}
