/*
 * Executes a select and maps only the first row to an entity through the EntityCache; later rows
 * are ignored.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityCache;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SingleEntityQuery extends Query {

    private final EntityCache mapper;

    public SingleEntityQuery(EntityMapping table, ConnectionListener pool,
                             EntityCache mapper, String sql) {
        super(table, pool, sql);
        this.mapper = mapper;
    }

    @Override
    protected Object mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        Object result = null;
        ResultSet rs = statement.executeQuery();
        // No rows gives null, which is also what execute returns on a failed query, so callers
        // cannot tell the two apart by the result.
        if (rs.next()) {
            result = mapper.load(rs);
        }
        rs.close();
        return result;
    }
}
