/*
 * Keeps the table of user groups, which carry new, modified, deleted and need-update flags. All
 * SQL is built once as final fields when the object is created. Initialisation ends by saving a
 * master group whose uuid is "personal", the one row that deleteNonPersonal keeps.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.Group;

public class GroupDao extends AbstractDao implements GroupRepository {
    
    private final EntityListQuery newEntities = newListQuery(
            "SELECT {entity} FROM {table} WHERE is_new=true AND deleted=false");
    
    private final EntityListQuery modifiedEntities = newListQuery(
            "SELECT {entity} FROM {table} WHERE modified=true AND deleted=false");
    
    /**
     * Unlike the queries above, this list has no deleted=false filter, so it also returns uuids of
     * rows already marked deleted.
     */
    private final ScalarListQuery needUpdateUuids = newRowQuery(
            "SELECT uuid FROM {table} WHERE need_update=true");
    
    private final ScalarListQuery deletedUuids = newRowQuery(
            "SELECT uuid FROM {table} WHERE deleted=true");
    
    /**
     * Marks the row deleted but keeps it, so it still shows up in deletedUuids and countDirty,
     * unlike deleteByUuid below, which removes the row.
     */
    private final UpdateCountQuery markDeleted = newModifyQuery(
            "UPDATE {table} SET deleted=true WHERE uuid=?");
    
    private final UpdateCountQuery deleteByUuid = newModifyQuery(
            "DELETE FROM {table} WHERE uuid=? ");
    
    /**
     * A row that matches several flags at once, such as new and deleted, is still counted only
     * once, because the conditions are joined with OR.
     */
    private final IntegerQuery countDirty = newScalarQuery(
            "SELECT count(*) FROM {table} WHERE modified=true OR deleted=true OR is_new=true");
    
    private final EntityListQuery activeByName = newListQuery(
            "SELECT {entity} FROM {table} WHERE deleted=false ORDER BY name");
    
    
    private final EntityListQuery masterByName = newListQuery(
            "SELECT {entity} FROM {table} WHERE deleted=false  AND is_master=true ORDER BY name");
    
    private final UpdateCountQuery resetVersion = newModifyQuery(
            "UPDATE {table} SET version=0");
    
    /**
     * Removes every group except the one with uuid "personal", which addPersonalGroup creates.
     */
    private final UpdateCountQuery deleteNonPersonal = newModifyQuery(
            "DELETE FROM {table} WHERE uuid!='personal'"
    );

    public GroupDao(ServiceLocator serviceLocator) {
        super(serviceLocator, Group.class);
    }
    
    /**
     * Builds a group with the fixed uuid "personal", marks it as master so masterByName returns
     * it, and hands it to the base save.
     */
    public void addPersonalGroup() {
        Group personal = new Group();
        personal.setUuid("personal");
        personal.setMaster(true);
        super.save(personal);
    }
    
    /**
     * Calls the base post-initialisation first and saves the personal group only after it has
     * finished.
     */
    @Override
    protected void postInit() {
        super.postInit();
        addPersonalGroup();
    }
}
