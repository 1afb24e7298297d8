/*
 * Contract for callbacks when a JDBC connection opens or closes, and for supplying a connection.
 */
package app.core;

import java.sql.Connection;
import java.sql.SQLException;

public interface  ConnectionListener {
    void onOpen(Connection connection) throws SQLException;

    void onClose(Connection connection);

    Connection getConnection() throws SQLException;
}
