package app.core;

import java.sql.Connection;
import java.sql.SQLException;

public interface  ConnectionListener {
    void onOpen(Connection connection);

    void onClose(Connection connection);

    Connection getConnection() throws SQLException;
}
