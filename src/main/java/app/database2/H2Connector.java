/*
 * Keeps one shared connection, creating it on first use and replacing it whenever the cached one
 * has been closed.
 */
package app.database2;

import app.core.ServiceLocator;

import java.sql.Connection;
import java.sql.SQLException;

public class H2Connector extends  AbstractH2Connector{

    /**
     * Marked volatile so that threads reading outside the lock see a connection another thread has
     * published.
     */
    private volatile Connection connection = null;

    public H2Connector(ServiceLocator config) {
        super(config);
    }

    @Override
    public void onOpen(Connection connection) {

    }

    @Override
    public Connection getConnection() throws SQLException {
        // Uses double-checked locking. The unlocked check skips the lock when a live connection
        // exists, and the repeated check under the lock means two threads that both found it
        // missing or closed open only one new connection.
        Connection testConnection = connection;
        if (testConnection == null || testConnection.isClosed()) {
            synchronized (H2Connector.this) {
                testConnection = connection;
                if (testConnection == null || testConnection.isClosed()) {
                    testConnection = connect();
                    connection = testConnection;
                }
            }
        }
        return testConnection;
    }
}
