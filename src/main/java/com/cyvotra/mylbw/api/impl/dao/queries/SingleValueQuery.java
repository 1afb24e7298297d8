/*
 * Executes a select and returns the first column of the first row as a plain object.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

public class SingleValueQuery extends Query {

    public SingleValueQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected Object mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        ResultSet rs = statement.executeQuery();
        if (rs.next()) {
            return rs.getObject(1);
        } else {
            // No rows counts as an error; execute logs it with the SQL and parameters and then
            // returns null.
            throw new SQLException("query can not find any items '" + getSql() + "':" + Arrays.asList(parameters));
        }
    }
}
