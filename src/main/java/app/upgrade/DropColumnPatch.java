/*
 * Drops one column, then runs any post actions against the upgrade context and adds their results
 * to the row count. A missing table or a column that is already gone counts as applied, so the
 * drop only runs while the column exists.
 */
package app.upgrade;

import com.cyvotra.mylbw.api.UpgradeException;

import java.sql.SQLException;

import app.core.Upgrade.UpgradeCheck;

/**
 * Drops column from table
 */
public class DropColumnPatch extends UpgradePatch {
    /**
     * Table name
     */
    private final String tableName;

    /**
     * Column name
     */
    private final String columnName;

    /**
     * Post actions
     */
    private final UpgradeCheck[] postActions;

    public DropColumnPatch(String tName, String cName, UpgradeCheck... postActions) {
        tableName = tName;
        columnName = cName;
        this.postActions = postActions;
    }

    @Override
    protected int migrate() throws UpgradeException, SQLException {
        int res = executeUpdate2("ALTER TABLE `%s` DROP COLUMN `%s`", tableName, columnName);
        // Covers an explicit null passed as the varargs array; with no post-action arguments the
        // array is empty and the loop is skipped.
        if (postActions != null) {
            for (UpgradeCheck postAction : postActions) {
                // Actions run in array order after the drop, so none of them can read the dropped
                // column.
                res += postAction.check(getContext());
            }
        }
        return res;
    }

    @Override
    protected boolean isApplied() throws SQLException {
        return
                !tableExists(tableName)
                ||
                !columnExists(tableName, columnName);
    }
}
