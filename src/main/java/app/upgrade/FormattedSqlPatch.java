package app.upgrade;

import java.sql.SQLException;

/**
 * Format based SQL patch
 */
public abstract class FormattedSqlPatch extends UpgradePatch {
    /**
     * Formatted sql query
     */
    private final String sql;

    /**
     * @param sqlF   query format
     * @param values format params
     */
    public FormattedSqlPatch(String sqlF, Object... values) {
        // Formatted once at construction, so every migrate runs the same statement.
        sql = String.format(sqlF, values);
    }

    /** {@inheritDoc} */
    @Override
    protected int migrate() throws SQLException {
        return executeUpdate2(sql);
    }
}
