/*
 * Creates the annotation_to_group mapping table and fills it with one row per existing annotation,
 * each assigned to the group 'personal'. The patch is skipped when there is no annotation table or
 * when the mapping table already exists.
 */
package app.upgrade;

import com.cyvotra.mylbw.model.Annotation;

import java.sql.SQLException;

/**
 * Annotations group patch
 */
public class AnnotationGroupPatch extends UpgradePatch {

    /**
     * {@inheritDoc}
     */
    @Override
    protected int migrate() throws SQLException {

        // The UNIQUE constraint on the pair rejects a second mapping of the same annotation to the
        // same group.
        createTable(Annotation.class, "annotation_to_group", "annotation_uuid VARCHAR, group_uuid VARCHAR, CONSTRAINT UC_Mapping UNIQUE (annotation_uuid,group_uuid)");

        // %4$s is the uuid column copied from annotation, and %5$s is placed inside quotes as the
        // literal group value; the inserted row count is returned.
        return executeUpdate2(
                "INSERT INTO `%1$s` (`%2$s`, `%3$s`) SELECT `%4$s`, '%5$s' FROM `%6$s`;",
                "annotation_to_group", "annotation_uuid", "group_uuid", "uuid", "personal", "annotation");

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        return
                !tableExists("annotation")
                        ||
                        tableExists("annotation_to_group");
    }
}
