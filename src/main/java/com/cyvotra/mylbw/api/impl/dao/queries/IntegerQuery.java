/*
 * Narrows SingleValueQuery's first-column value to an int, so any numeric column type works; a
 * missing row still raises the parent's SQLException.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IntegerQuery extends SingleValueQuery {

    public IntegerQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected Integer mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        return  ((Number)super.mapResult(statement, parameters)).intValue();
    }
}
