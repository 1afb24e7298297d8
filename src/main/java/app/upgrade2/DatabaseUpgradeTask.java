/*
 * Defines the database upgrade as a fixed array of steps that the base class runs in order. Most
 * steps are ColumnAddPatch objects built from a table, a column and a DbType, mixed with dedicated
 * patch classes, DropColumnPatch steps and reserved NoOpStep slots. Some column steps also carry
 * UpgradeCheck actions: setting entity_version to -1 in documents or in versions, or a task from
 * UpgradeTask.createUpdateTask. The count of applied steps lives in the file from the paths
 * service. After every step succeeds, one log-sink value is set to an empty string.
 */
package app.upgrade2;

import app.task3.UpgradeTask;
import app.core.ServiceLocator;
import app.dao.EntityMapping.DbType;
import app.upgrade.AnnotationGroupPatch;
import app.upgrade.CategoriesRemoteIdPatch;
import app.upgrade.ColumnAddPatch;
import app.upgrade.DocumentInfoUpgradePatch;
import app.upgrade.DocumentsFormatPatch;
import app.upgrade.DocumentsLanguagePatch;
import app.upgrade.DropColumnPatch;
import app.upgrade.NewsIsPostedPatch;
import app.upgrade.SearchQueryTargetPatch;
import app.upgrade.VersionInfoPatch;
import app.upgrade.VersionsCoverFlagPatch;

import com.cyvotra.mylbw.api.UpgradeException;
import com.cyvotra.mylbw.model.Document;
import com.cyvotra.mylbw.model.MimeType;
import com.cyvotra.mylbw.model.SearchQuery;

import java.io.File;

/**
 * Because the stored count is an index into steps, new steps must only be appended. Inserting or
 * removing one would shift the indices, so installs that have already upgraded would skip or
 * repeat steps; the NoOpStep entries keep those positions filled.
 */
public class DatabaseUpgradeTask extends BaseUpgradeTask {

    // Steps are applied in order; the index of a step is its patch version.
    private final UpgradeStep[] steps = new UpgradeStep[]{
            createColumn("versions", "publisher_name", DbType.STRING, resetVersionEntity(), defaultAction()),
            createColumn("versions", "series", DbType.STRING, resetVersionEntity(), defaultAction()),
            createColumn("versions", "publication_type_name", DbType.STRING, resetVersionEntity(), defaultAction()),

            createColumn("documents", "is_archive", DbType.BOOLEAN, resetDocumentVersion(), defaultAction()),
            createColumn("documents", "archive_name", DbType.STRING, resetDocumentVersion(), defaultAction()),
            createColumn("documents", "sort", DbType.INTEGER, defaultAction()),
            createColumn("place", "annotated_text", DbType.STRING),
            createColumn("paks", "is_valid", DbType.BOOLEAN, defaultAction()),
            createColumn("documents", "shop", DbType.BOOLEAN, defaultAction()),
            new VersionInfoPatch(),
            createColumn("search_query", "desktop", DbType.BOOLEAN),
            createColumn("documents", "need_update_cover", DbType.BOOLEAN),
            createColumn("versions", "need_update_cover", DbType.BOOLEAN),
            createColumn("versions", "shop", DbType.BOOLEAN),
            createColumn("versions", "glyph_version", DbType.INTEGER),
            createColumn("glyph_format", "is_first_page_left", DbType.BOOLEAN).withDefaultValue(
                    true),
            createColumn("glyph_page", "trial", DbType.BOOLEAN).withDefaultValue(false),
            createColumn("search_query", "search_type", DbType.SHORT).withDefaultValue(
                    SearchQuery.SearchType.EXPRESSION),
            createColumn("documents", "single_cover", DbType.BOOLEAN).withDefaultValue(false),
            createColumn("paks", "blocked", DbType.BOOLEAN, defaultAction()),
            createColumn("paks", "reader", DbType.BOOLEAN, defaultAction()),
            createColumn("paks", "error", DbType.STRING),
            createColumn("content", "mime_type", DbType.SHORT).withDefaultValue(
                    MimeType.OCTET_STREAM),
            createColumn("documents", "format", DbType.SHORT).withDefaultValue(Document.DocumentFormat.PDF),
            new NoOpStep(),
            new NoOpStep(),
            createColumn("page_position", "info", DbType.STRING).withDefaultValue((String) null),
            new DocumentInfoUpgradePatch(),
            new VersionsCoverFlagPatch(),
            new CategoriesRemoteIdPatch(),
            new NoOpStep(),
            new NoOpStep(),
            createColumn("news", "filter_version", DbType.LONG),
            createColumn("news", "filter_category", DbType.STRING),
            createColumn("news", "is_posted", DbType.BOOLEAN)
                    .withDefaultValue(true),
            new NewsIsPostedPatch(),
            new AnnotationGroupPatch(),
            createColumn("annotation", "force_sync", DbType.BOOLEAN)
                    .withDefaultValue(false),
            new SearchQueryTargetPatch(),
            new DocumentsFormatPatch(),
            createLookup("versions", "last_seen_cfi"),
            createLookup("place", "cfi"),
            createColumn("versions", "print_shop", DbType.BOOLEAN)
                    .withDefaultValue(false),
            createColumn("versions", "size", DbType.LONG,
                    resetVersionEntity(), defaultAction()).withDefaultValue(0),
            createColumn("versions", "trial_size", DbType.LONG,
                    resetVersionEntity(), defaultAction()).withDefaultValue(0),
            new DocumentsLanguagePatch(),
            createColumn("versions", "concurrent_only", DbType.BOOLEAN)
                    .withDefaultValue(false),
    };

    public DatabaseUpgradeTask(ServiceLocator context) {
        super(context);
    }

    /**
     * The resets varargs are passed straight through, so a column step carries zero or more
     * UpgradeCheck actions.
     */
    private static ColumnAddPatch createColumn(String table, String column, DbType dbType,
                                               UpgradeCheck... resets) {
        return new ColumnAddPatch(table, column, dbType, resets);
    }

    private static UpgradeCheck defaultAction() {
        // Shared by every column step that lists defaultAction, each call delegating to
        // UpgradeTask.createUpdateTask.
        return UpgradeTask.createUpdateTask();
    }

    private static UpgradeCheck resetDocumentVersion() {
        // Formats to "UPDATE documents SET entity_version=-1", an update with no WHERE clause, so
        // every document row gets -1.
        return UpgradeTask.createFormatted("UPDATE %s SET %s=-1", "documents", "entity_version");
    }

    private static UpgradeCheck resetVersionEntity() {
        // Formats to "UPDATE versions SET entity_version=-1", which sets -1 on every row of
        // versions.
        return UpgradeTask.createFormatted("UPDATE %s SET %s=-1", "versions", "entity_version");
    }

    /**
     * Wraps DropColumnPatch; used for the last_seen_cfi and cfi steps.
     */
    private static DropColumnPatch createLookup(String table, String columnname,
                                                UpgradeCheck... resets) {
        return new DropColumnPatch(table, columnname, resets);
    }

    @Override
    public void execute() throws UpgradeException {
        // If a step throws, the base class still stores the count, but the exception propagates
        // and the log-sink line below does not run.
        super.execute();

        // Reached only after all steps have been applied without an exception.
        context.getLogSink().setValue("UpdateDocumentListTask.response", "");
    }

    @Override
    File getPatchFile() {
        // File in which the base class reads and writes the count of applied steps.
        return context.getPaths().patchVersionFile();
    }

    @Override
    UpgradeStep[] getUpgradeSteps() {
        return steps;
    }
}
