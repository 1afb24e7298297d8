/*
 * Executes a select and returns each row as a map from lower-cased column name to value, keeping
 * row order in the list.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapListQuery extends Query {

    public MapListQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    @Override
    protected List mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        // An empty result gives an empty list, not null.
        List result = new ArrayList();
        ResultSet rs = statement.executeQuery();
        ResultSetMetaData meta = rs.getMetaData();

        while (rs.next()) {
            Map obj = new HashMap();
            // JDBC columns are 1-based; two columns whose names match once lower-cased keep only
            // the later value, e.g. ID and id collapse into one "id" key.
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                obj.put(meta.getColumnName(i).toLowerCase(), rs.getObject(i));
            }
            result.add(obj);
        }
        rs.close();
        return result;
    }
}
