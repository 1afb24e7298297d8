/*
 * Upgrade step that runs one fixed SQL statement and returns executeUpdate2's result as its count.
 */
package app.task3;

import java.sql.SQLException;

public class StatementTask extends UpgradeTask {

    private final String sql;

    public StatementTask(String sql) {
        this.sql = sql;
    }

    @Override
    protected int execute() throws SQLException {
        return executeUpdate2(sql);
    }
}
