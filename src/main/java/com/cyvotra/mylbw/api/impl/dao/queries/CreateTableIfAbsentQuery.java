/*
 * Creates a table only when database metadata shows no table with that name, returning the update
 * count; when the table already exists, the query is skipped.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CreateTableIfAbsentQuery extends UpdateCountQuery {
    private final String tableName;

    public CreateTableIfAbsentQuery(EntityMapping table, ConnectionListener pool, String sql, String tableName) {
        super(table, pool, sql);
        // An explicit name overrides the mapping's table name, and null falls back to the
        // mapping's name.
        this.tableName = tableName == null ? table.getTableName() : tableName;
    }

    @Override
    protected void beforeExecute(Connection conn) throws SkipQueryException, SQLException {
        DatabaseMetaData meta = conn.getMetaData();
        // The name is upper-cased and searched across all catalogs and schemas, so a match is
        // found where unquoted names are stored in upper case.
        ResultSet res = meta.getTables(null, null, tableName.toUpperCase(), null);
        // Any matching row means the table exists; the skip makes execute return getSkipResult,
        // which is null here.
        if (res.next()) {
          throw new SkipQueryException();
        }
    }
}
