/*
 * Replaces news.posted with is_posted. If is_posted already exists, posted is dropped without
 * copying its values; otherwise posted is renamed. The patch is applied once posted is gone.
 */
package app.upgrade;

import java.sql.SQLException;

/**
 * News is_posted column rename patch
 */
public class NewsIsPostedPatch extends UpgradePatch {

    /**
     * {@inheritDoc}
     */
    @Override
    protected int migrate() throws SQLException {
        if (columnExists("news", "is_posted")) {
            return executeUpdate2("ALTER TABLE `%s` DROP COLUMN `%s`", "news", "posted");
        } else {
            return executeUpdate2("ALTER TABLE `%s` ALTER COLUMN `%s` RENAME TO `%s`", "news", "posted", "is_posted");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        return
                !columnExists("news", "posted");
    }
}
