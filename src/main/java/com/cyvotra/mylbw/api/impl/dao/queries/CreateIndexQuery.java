/*
 * Runs an index-creation statement built from a SQL template and returns the affected row count as
 * reported by executeUpdate.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CreateIndexQuery extends Query {

    /**
     * Private so that instances come only from create, which fills the index placeholders first.
     */
    private CreateIndexQuery(EntityMapping table, ConnectionListener pool, String sql) {
        super(table, pool, sql);
    }

    /**
     * Builds the query with the index column and its index name filled into the SQL template.
     */
    public static CreateIndexQuery create(EntityMapping table, ConnectionListener pool, String sql, String colIndexName) {
        // The index name comes from the table mapping, which is given the column name.
        String indexName = table.getIndexName(colIndexName);
        // These two placeholders are filled here; the Query constructor then expands the rest of
        // the template, such as {table}.
        String idxSql = sql
                .replace("{index_field}", colIndexName)
                .replace("{index_name}", indexName);
        return new CreateIndexQuery(table, pool, idxSql);
    }

    @Override
    protected Integer mapResult(PreparedStatement statement, Object... parameters) throws SQLException {
        // JDBC reports 0 for statements that return nothing, so DDL normally yields 0 here.
        int count = statement.executeUpdate();
        log.debug("Affected {} rows.", count);
        return count;
    }
}
