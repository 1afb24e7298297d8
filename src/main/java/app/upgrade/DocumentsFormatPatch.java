/*
 * Deletes every EPUB document and its versions. Versions go first, matched through document_id to
 * a documents row with that format. The EXISTS subquery only finds them while those document rows
 * still exist.
 */
package app.upgrade;

import com.cyvotra.mylbw.model.Document;

import java.sql.SQLException;

/**
 * Removes EPUB documents and their versions
 */
public class DocumentsFormatPatch extends UpgradePatch {
    @Override
    protected int migrate() throws SQLException {
        final Document.DocumentFormat targetFormat = Document.DocumentFormat.EPUB;

        // %5$d needs an integral value from getDbValue, otherwise String.format throws.
        executeUpdate2(
                "DELETE FROM %1$s WHERE EXISTS (SELECT NULL FROM %2$s " +
                        "WHERE %1$s.%3$s=%2$s.id " +
                        "AND %2$s.%4$s=%5$d)",
                "versions",
                "documents",
                "document_id",
                "format",
                targetFormat.getDbValue()
                );
        executeUpdate2(
                "DELETE FROM %1$s WHERE %2$s=%3$d",
                "documents",
                "format",
                targetFormat.getDbValue()
        );

        // The row counts from both deletes are discarded.
        return 0;
    }

    @Override
    protected boolean isApplied() throws SQLException {
        // Only the schema is checked, so while both tables and the format column exist, the
        // deletes run on every apply.
        return !tableExists("documents")
                || !tableExists("versions")
                || !columnExists("documents", "format");
    }
}
