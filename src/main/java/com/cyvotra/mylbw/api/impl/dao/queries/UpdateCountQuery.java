/*
 * Runs an insert, update, delete or DDL statement, returns the affected row count and logs it at
 * debug level; CreateTableIfAbsentQuery extends it with a pre-check.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateCountQuery extends Query {
    public UpdateCountQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected Integer mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        int count = statement.executeUpdate();
        log.debug("Affected {} rows.", count);
        return count;
    }
}
