package app.upgrade;

import com.cyvotra.mylbw.api.UpgradeException;
import com.cyvotra.mylbw.model.IDBEnum;

import java.sql.SQLException;

import app.core.Upgrade.UpgradeCheck;
import app.dao.EntityMapping.DbType;

/**
 * Applies adding column
 */
public class ColumnAddPatch extends UpgradePatch {

    /**
     * Table name
     */
    private final String tableName;

    /**
     * Column name
     */
    private final String columnName;

    /**
     * Column type
     */
    private final DbType columnType;

    /**
     * Default value
     */
    private String defaultValue = null;

    /**
     * Post actions
     */
    private final UpgradeCheck[] postActions;

    public ColumnAddPatch(String tName, String cName, DbType cType, UpgradeCheck... postActions) {
        tableName = tName;
        columnName = cName;
        columnType = cType;
        this.postActions = postActions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int migrate() throws UpgradeException, SQLException {
        // The default is appended verbatim, so string defaults must carry their own SQL quotes,
        // e.g. "''".
        int res = executeUpdate2(defaultValue == null ? "ALTER TABLE `%s` ADD COLUMN `%s` %s"
                : "ALTER TABLE `%s` ADD COLUMN `%s` %s DEFAULT " + defaultValue
                ,tableName, columnName, columnType.getSqlType());
        // Post actions run in the given order after the column exists. Their counts add to the
        // result.
        if (postActions != null) {
            for (UpgradeCheck postAction : postActions) {
                res += postAction.check(getContext());
            }
        }
        return res;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        // A missing table counts as applied, so this patch never creates tables.
        return !tableExists(tableName) || columnExists(tableName, columnName);
    }

    /**
     * Sets the default value
     *
     * @param defaultValue default value
     *
     * @return changed instance
     */
    public ColumnAddPatch withDefaultValue(int defaultValue) {
        // e.g. 5 gives DEFAULT 5.
        this.defaultValue = defaultValue + "";
        return this;
    }

    /**
     * Sets the default value
     *
     * @param defaultValue default value
     *
     * @return changed instance
     */
    public ColumnAddPatch withDefaultValue(IDBEnum defaultValue) {
        // The enum's database value is stored, not its name.
        this.defaultValue = defaultValue.getDbValue() + "";
        return this;
    }

    /**
     * Sets the default value
     *
     * @param defaultValue default value
     *
     * @return changed instance
     */
    public ColumnAddPatch withDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * Sets the default value
     *
     * @param defaultValue default value
     *
     * @return changed instance
     */
    public ColumnAddPatch withDefaultValue(boolean defaultValue) {
        // true gives DEFAULT true.
        this.defaultValue = defaultValue + "";
        return this;
    }
}
