/*
 * Adds a documents.language string column with an empty-string default. Post actions then copy
 * each document's language from one of its versions and drop versions.language.
 */
package app.upgrade;

import app.core.Upgrade.UpgradeCheck;
import app.dao.EntityMapping.DbType;
import app.task3.UpgradeTask;

/**
 * Adds document lng column
 */
public class DocumentsLanguagePatch extends ColumnAddPatch {

    public DocumentsLanguagePatch() {
        // Post actions run in argument order, and the copy reads versions.language, so it must
        // stay ahead of the drop.
        super("documents",
                "language",
                DbType.STRING,
                buildCopyLanguageFromVersions(),
                buildDropLanguageColumn()
        );
        // The value is placed raw after DEFAULT, so the quotes are what make it the SQL literal
        // ''.
        withDefaultValue("''");
    }

    private static UpgradeCheck buildDropLanguageColumn() {
        return UpgradeTask.createFormatted("ALTER TABLE `%s` DROP COLUMN `%s`",
                "versions",
                "language"
        );
    }

    private static UpgradeCheck buildCopyLanguageFromVersions() {
        // LIMIT 1 picks a single version when a document has several; the EXISTS guard leaves
        // documents without versions at the default.
        return UpgradeTask.createFormatted(
                "UPDATE %1$s SET %1$s.%2$s = (SELECT %3$s.%4$s FROM %3$s WHERE %3$s.%6$s = %1$s.%5$s LIMIT 1) WHERE EXISTS (SELECT * FROM %3$s WHERE %3$s.%6$s = %1$s.%5$s)",
                "documents",
                "language",
                "versions",
                "language",
                "id",
                "document_id"
        );
    }
}
