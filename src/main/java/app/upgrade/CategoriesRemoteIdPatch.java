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
        final String createQueryFormat = "CREATE TABLE {table} ({scheme})".replace("{table}", TMP_TABLE_NAME);
        new CreateTableIfAbsentQuery(mapping, getLocator().getDatabase(), createQueryFormat, TMP_TABLE_NAME).execute2();

        int i = update(
                "INSERT INTO %1$s (%2$s, %3$s, %4$s) SELECT %5$s, %3$s, %4$s FROM %6$s;",
                TMP_TABLE_NAME, "remote_id", "orderliness", "name", "id", "categories");

        update("UPDATE %s SET %s=%s", TMP_TABLE_NAME, "remote_id", -1);
        update("DROP TABLE %s", "categories");
        update("ALTER TABLE %s RENAME TO %s", TMP_TABLE_NAME, "categories");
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
