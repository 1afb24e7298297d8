/*
 * Keeps Pak records keyed by login and queries them by their activated, blocked, validity and
 * error columns. A login taken from loginsToRetry drops out of it once markError writes a non-null
 * error.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.SingleEntityQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.Pak;

public class PakDao extends AbstractDao implements PakRepository {

    private final EntityListQuery findByActivated;
    private final SingleEntityQuery findByLogin;
    private final ScalarListQuery loginsToRetry;
    private final ScalarListQuery loginsByActivated;
    private final UpdateCountQuery markError;
    
    public PakDao(ServiceLocator serviceContainer) {
        super(serviceContainer, Pak.class);
        findByActivated=newListQuery("SELECT {entity} FROM {table} WHERE activated=?");
        findByLogin=newSingleQuery("SELECT {entity} FROM {table} WHERE login=?");
        // The two parameters bind blocked and is_valid. Rows with any error recorded are left out.
        loginsToRetry=newRowQuery("SELECT login FROM {table} WHERE (blocked=? OR is_valid=? ) AND error IS NULL");
        loginsByActivated = newRowQuery("SELECT login FROM {table} WHERE activated=?");
        // Parameters are the error text first, then the login.
        markError =newModifyQuery("UPDATE {table} SET error=? WHERE login=?");
    }
}
