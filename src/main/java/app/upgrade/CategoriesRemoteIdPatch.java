/*
 * Rebuilds categories with a remote_id column. It creates categories_tmp from the Category entity
 * mapping, copies the rows, sets every remote_id to -1, and then replaces the old table. The patch
 * counts as done when categories is missing or already has remote_id.
 */
package app.upgrade;

import com.cyvotra.mylbw.api.impl.dao.queries.CreateTableIfAbsentQuery;
import com.cyvotra.mylbw.model.Category;

import java.sql.SQLException;

import app.dao.EntityMapping;

/**
 * CategoriesRemoteIdPatch patch
 */
public class CategoriesRemoteIdPatch extends UpgradePatch {

    @Override
    protected int migrate() throws SQLException {
        final EntityMapping mapping = new EntityMapping(Category.class);
        // Only {table} is filled here; {scheme} is left in the format string for
        // CreateTableIfAbsentQuery.
        final String createQueryFormat = "CREATE TABLE {table} ({scheme})".replace("{table}", TMP_TABLE_NAME);
        new CreateTableIfAbsentQuery(mapping, getContext().getDatabase(), createQueryFormat, TMP_TABLE_NAME).execute();

        // Old id values go into remote_id alongside orderliness and name; this copy count is what
        // migrate returns.
        int i = executeUpdate2(
                "INSERT INTO %1$s (%2$s, %3$s, %4$s) SELECT %5$s, %3$s, %4$s FROM %6$s;",
                TMP_TABLE_NAME, "remote_id", "orderliness", "name", "id", "categories");

        // Overwrites every copied remote_id with -1, so the old ids placed there by the copy do
        // not survive.
        executeUpdate2("UPDATE %s SET %s=%s", TMP_TABLE_NAME, "remote_id", -1);
        // The old table must be dropped before the rename, because the temporary table takes over
        // its name.
        executeUpdate2("DROP TABLE %s", "categories");
        executeUpdate2("ALTER TABLE %s RENAME TO %s", TMP_TABLE_NAME, "categories");
        return i;
    }

    @Override
    protected boolean isApplied() throws SQLException {
        return
                !tableExists("categories")
                        ||
                        columnExists("categories", "remote_id");
    }

    private static final String TMP_TABLE_NAME="categories_tmp";


}
