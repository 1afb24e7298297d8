/*
 * Executes a select and turns every row into an entity through the EntityCache, returning the
 * entities in result order as a list.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityCache;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityListQuery extends Query {

    private final EntityCache mapper;

    public EntityListQuery(EntityMapping table, ConnectionListener pool, EntityCache mapper, String sql) {
        super(table, pool, sql);
        this.mapper = mapper;
    }

    @Override
    protected List mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        List result = new ArrayList();
        ResultSet rs = statement.executeQuery();
        // mapper.load reads the row the cursor currently sits on; an empty result gives an empty
        // list, not null.
        while (rs.next()) {
            result.add(mapper.load(rs));
        }
        rs.close();
        return result;
    }
}
