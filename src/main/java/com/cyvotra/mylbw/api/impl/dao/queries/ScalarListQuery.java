/*
 * Executes a select and collects the first column of every row into a list in result order; other
 * columns are ignored, and an empty result gives an empty list.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ScalarListQuery extends Query {

    public ScalarListQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected List mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        ArrayList result = new ArrayList();
        ResultSet rs = statement.executeQuery();
        while (rs.next()) {
            result.add(rs.getObject(1));
        }
        rs.close();
        return result;
    }
}
