/*
 * Adds an ENUM target column to search_query that defaults to Target.VERSION. Post actions then
 * set it to DESKTOP where the desktop flag is true and drop desktop.
 */
package app.upgrade;

import com.cyvotra.mylbw.model.SearchQuery;

import app.core.Upgrade.UpgradeCheck;
import app.dao.EntityMapping.DbType;
import app.task3.UpgradeTask;

/**
 * Search queries target patch
 */
public class SearchQueryTargetPatch extends ColumnAddPatch {

    public SearchQueryTargetPatch() {
        // The target update reads desktop, so it must come before the drop in this argument order.
        super("search_query",
                "target",
                DbType.ENUM,
                buildSetDesktopTarget(),
                buildDropDesktopColumn()
        );
        withDefaultValue(SearchQuery.Target.VERSION);
    }

    private static UpgradeCheck buildDropDesktopColumn() {
        return UpgradeTask.createFormatted("ALTER TABLE `%s` DROP COLUMN `%s`",
                "search_query",
                "desktop");
    }

    private static UpgradeCheck buildSetDesktopTarget() {
        // %3$s puts the DESKTOP database value into the SET clause without quotes.
        return UpgradeTask.createFormatted("UPDATE %1$s SET %2$s=%3$s WHERE %4$s=true",
                "search_query",
                "target",
                SearchQuery.Target.DESKTOP.getDbValue(),
                "desktop");
    }
}
