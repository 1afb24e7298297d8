/*
 * Opens JDBC connections to an H2 database file whose path comes from the ServiceLocator. The URL
 * is built once from that path plus the settings in properties, and then cached. connect wraps
 * openConnection in a trace timer, and openConnection loads the H2 driver before asking
 * DriverManager for a connection. Subclasses decide how connections are kept and reused.
 */
package app.database2;

import app.core.ConnectionListener;
import app.core.ServiceLocator;

import app.core.Logger;
import app.core.LoggerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractH2Connector implements ConnectionListener {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected final ServiceLocator config;

    /**
     * Settings appended to the URL as ";KEY=VALUE". Changes made after the first getUrl call never
     * reach the cached URL.
     */
    protected final Map properties = new HashMap<>();

    private String url = null;

    public AbstractH2Connector(ServiceLocator config) {
        this.config = config;
        properties.put("FILE_LOCK", "FILE");
        properties.put("PAGE_SIZE", "2048");
        properties.put("CACHE_SIZE", "16192");
    }

    @Override
    public void onClose(Connection connection) {
        try {
            onOpen(connection);
        } catch (SQLException e) {
            logger.debug("Fail to close connection:{}", e.getMessage());
        }
    }

    protected Connection openConnection() throws SQLException {
        // Locks on the connector instance, the same monitor H2Connector holds when it creates a
        // connection, so each connector opens only one connection at a time.
        synchronized (AbstractH2Connector.this) {
            String url = getUrl();
            try {
                // Loading and initializing the class through this connector's class loader lets
                // the driver register itself with DriverManager. If loading fails, it becomes an
                // unchecked RuntimeException.
                Class.forName("org.h2.Driver" , true, AbstractH2Connector.this.getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                logger.error("unable to load h2 driver", e);
                throw new RuntimeException("unable to load h2 driver", e);
            }
            logger.info("connection url:{}", url);
            return DriverManager.getConnection(url);
        }
    }

    public String getUrl() {
        // The URL is computed only on the first call. openConnection calls this while holding the
        // instance lock.
        if (url == null) {
            url = "jdbc:h2:" + config.getPaths().dbFile().getAbsolutePath();
            // HashMap iteration is not insertion order, so the three settings can appear in any
            // order, e.g. jdbc:h2:<absolute path>;PAGE_SIZE=2048;FILE_LOCK=FILE;CACHE_SIZE=16192.
            for (Map.Entry entry: (Set<Map.Entry>)properties.entrySet()) {
                url +=  ";" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return url;
    }

    protected Connection connect() throws SQLException {
        Logger.Trace timer = logger.startTrace("open h2 connection");
        Connection connection = openConnection();
        timer.finish();
        return connection;
    }
}
