/*
 * Base for SQL operations on one mapped table. The constructor expands the placeholders in the
 * template once. execute borrows a connection from the pool, runs the optional beforeExecute
 * check, prepares or reuses a statement, binds positional parameters, and lets the subclass turn
 * the statement into a result. Calls are serialized on the pool object. A SQLException is logged
 * and yields null, while a SkipQueryException yields getSkipResult; either way the connection goes
 * back through pool.onClose.
 */
package com.cyvotra.mylbw.api.impl.dao.queries;

import app.core.ConnectionListener;
import app.dao.EntityMapping;
import app.core.Logger;
import app.core.LoggerFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class Query {
    protected static final Logger log = LoggerFactory.getLogger(Query.class);
    protected final EntityMapping table;
    private final String sql;
    private final ConnectionListener pool;
    /**
     * Cached statement, reused across calls while it is still open and belongs to the connection
     * just obtained.
     */
    private PreparedStatement statement;

    public Query(EntityMapping table, ConnectionListener pool, String sql) {
        this.table = table;
        // Expansion reads table, so table has to be assigned first.
        this.sql = expandTemplate(sql);
        this.pool = pool;
    }

    private void logEvent(Logger.Trace event, String status) {
        // event is null when tracing was off at the start, so a trace is finished only if one was
        // begun.
        if (log.isTraceEnabled() && event != null) {
            event.finish(status);
        }
    }

    private Logger.Trace logStart(Object... parameters) {
        Logger.Trace result = null;
        if (log.isTraceEnabled()) {
            // Each ? becomes {} so the logger's placeholder formatting can show the parameters in
            // place, e.g. "id = ?" logs as "id = {}" filled with the value.
            result = log.startTrace(sql.replaceAll("\\?", "{}"), parameters);
        } else if (log.isDebugEnabled()) {
            log.debug(sql.replaceAll("\\?", "{}"), parameters);
        }
        return result;
    }

    private String expandTemplate(String sqlTemplate) {
        // Replacement is literal and includes the braces, so {table} does not touch
        // {table.entity}; {fields} and {entity} both expand to the column list, and unknown
        // placeholders stay as written.
        return sqlTemplate.trim()
                .replace("{fields}", table.getColumnList())
                .replace("{insert_fields}", table.getInsertColumnNames())
                .replace("{entity}", table.getColumnList())
                .replace("{table.entity}", table.getQualifiedColumnNames())
                .replace("{parameters}", table.getPlaceholders())
                .replace("{insert_parameters}", table.getInsertPlaceholders())
                .replace("{table}", table.getTableName())
                .replace("{id}", table.getPrimaryKeyName())
                .replace("{scheme}", table.getCreateColumns())
                .replace("{set_fields}", table.getUpdateAssignments());
    }

    private void bindParameters(PreparedStatement statement, Object... parameters) throws SQLException {
        // Parameters bind in order to 1-based JDBC positions, so parameters[0] fills the first ?.
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
    }

    /**
     * Runs before the statement is prepared; throwing SkipQueryException skips the query.
     */
    protected void beforeExecute(Connection conn) throws SkipQueryException, SQLException {
    }

    public Object execute(Object... parameters) {
        // Locking on the pool serializes every query sharing that pool object, which also guards
        // this instance's cached statement.
        synchronized (pool) {
            return doExecute(parameters);
        }
    }

    private Object doExecute(Object... parameters) {
        Object result = null;
        Connection conn = null;
        Logger.Trace sw = null;
        try {
            conn = pool.getConnection();
            sw = logStart(parameters);
            // Runs before any statement is prepared, so a skip avoids preparing one.
            beforeExecute(conn);
            // The statement is re-prepared when none exists, when it was closed, or when the pool
            // handed out a different connection; otherwise only its old bindings are cleared.
            if (statement == null || statement.isClosed() || statement.getConnection() != conn) {
                statement = conn.prepareStatement(sql);
            } else {
                statement.clearParameters();
            }
            bindParameters(statement, parameters);
            result = mapResult(statement, parameters);
            logEvent(sw, "ok");
        } catch (SkipQueryException sqe) {
            logEvent(sw, "skip");
            // A skip is not an error, so the subclass supplies the result.
            result = getSkipResult();
        } catch (SQLException e) {
            logEvent(sw, "error");
            // The error is logged and not rethrown, so callers see null instead of an exception.
            log.error("execute()", e);
        } finally {
            // Runs even when getConnection failed, in which case onClose receives null.
            pool.onClose(conn);
        }
        return result;
    }

    public String getSql() {
        return sql;
    }

    /**
     * Null by default; subclasses override this to give their own result for a skipped query.
     */
    protected Object getSkipResult() {
        return null;
    }

    /**
     * Subclasses execute the already-bound statement and convert its output; the parameters are
     * passed along for use in messages.
     */
    protected abstract Object mapResult(PreparedStatement statement, Object... parameters) throws SQLException;

    /**
     * Marker thrown from beforeExecute to skip a query without logging an error.
     */
    protected static class SkipQueryException extends Exception {
    }
}
