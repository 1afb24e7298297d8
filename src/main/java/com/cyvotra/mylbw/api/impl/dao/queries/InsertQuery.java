/*
 * Executes an insert and returns the generated keys as a list, taking the first column of each
 * generated-key row.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InsertQuery extends Query {

    public InsertQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected List mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        statement.executeUpdate();
        List result = new ArrayList();
        ResultSet generatedKeys = statement.getGeneratedKeys();
        table.getPrimaryKeyName();
        // One entry per generated-key row, so a multi-row insert can yield several keys; when no
        // keys are returned, the list is empty.
        while (generatedKeys.next()) {
            result.add(generatedKeys.getObject(1));
        }
        return result;
    }
}
