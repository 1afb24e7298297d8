/*
 * Base for upgrade tasks that inspect and change the database schema through one connection held
 * per instance. openConnection must run before columnExists, executeSelect2 or executeUpdate2,
 * which otherwise fail in requireConnection. closeConnection hands the connection back to the
 * database and clears the field. The ServiceLocator given to setContext supplies the database for
 * opening, closing and table creation, so it must be set first.
 */
package app.upgrade2;

import app.core.ServiceLocator;
import app.dao.EntityMapping;
import app.core.Logger;
import app.core.LoggerFactory;

import com.cyvotra.mylbw.api.impl.dao.queries.CreateTableIfAbsentQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BaseTask {
    protected final Logger log = LoggerFactory.getLogger(getClass());

    private ServiceLocator context;

    private Connection connection;

    /**
     * Matches the table name exactly after upper-casing it, and compares the column
     * case-insensitively with LIKE, so % or _ in the column name act as wildcards.
     */
    protected boolean columnExists(String table, String column) throws SQLException {
        String sql = "SELECT count(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE  TABLE_NAME= upper(?) AND upper(COLUMN_NAME) like upper(?)";
        PreparedStatement statement = requireConnection().prepareStatement(sql);
        statement.setString(1, table);
        statement.setString(2, column);
        ResultSet resultSet = statement.executeQuery();
        // A count(*) query without grouping returns exactly one row, so the result of next() is
        // not checked.
        resultSet.next();
        return resultSet.getInt(1) > 0;
    }

    protected boolean tableExists(String table) throws SQLException {
        // The name is upper-cased for the metadata lookup; the result is true if at least one
        // matching table row comes back.
        ResultSet tables = connection.getMetaData().getTables(null, null, table.toUpperCase(), null);
        return tables.next();
    }

    protected void createTable(Class entityClass, String tableName, String fields) {
        EntityMapping entityMapping = new EntityMapping(entityClass);
        // The placeholders are filled by plain text replacement, so tableName and fields go into
        // the statement exactly as given.
        String sql = "CREATE TABLE {table} ({scheme})".replace("{table}", tableName)
                .replace("{scheme}", fields);

        CreateTableIfAbsentQuery query = new CreateTableIfAbsentQuery(entityMapping,
                getContext().getDatabase(), sql, tableName);
        query.execute();
    }

    protected ResultSet executeSelect2(String format, Object... params) throws SQLException {
        // The arguments are spliced into the SQL text by String.format, not bound as parameters,
        // before the statement is logged and run.
        String sql = String.format(format, params);
        log.info("executeSelect({})", sql);
        return requireConnection().createStatement().executeQuery(sql);
    }

    protected int executeUpdate2(String format, Object... params) throws SQLException {
        String sql = String.format(format, params);
        log.info("executeUpdate({})", sql);
        return requireConnection().createStatement().executeUpdate(sql);
    }

    protected Connection requireConnection() {
        if (connection == null) {
            throw new RuntimeException("connection was not opened");
        }
        return connection;
    }

    protected void closeConnection() {
        getContext().getDatabase().onClose(connection);
        // Clearing the field makes later calls through requireConnection throw instead of reusing
        // a connection that was handed back.
        connection = null;
    }

    protected void openConnection() throws SQLException {
        connection = getContext().getDatabase().getConnection();
    }

    protected ServiceLocator getContext() {
        return context;
    }

    protected void setContext(ServiceLocator context) {
        this.context = context;
    }
}
