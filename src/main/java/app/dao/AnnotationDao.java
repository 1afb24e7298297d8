/*
 * Accesses the old database's annotation entity through AbstractDao and adds the
 * annotation_to_group link table. That table is created with the rest of the schema and read as
 * raw rows.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.Annotation;
import com.cyvotra.mylbw.model.AnnotationToGroup;
import com.cyvotra.mylbw.api.impl.dao.queries.MapListQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnnotationDao extends AbstractDao implements AnnotationRepository {
    public AnnotationDao(ServiceLocator serviceLocator) {
        super(serviceLocator, Annotation.class);
    }

    /** Every link between an annotation and a group ({@code annotation_to_group}). */
    public List<AnnotationToGroup> annotationToGroups() {
        MapListQuery query = newRawQuery("SELECT * FROM annotation_to_group");
        List<AnnotationToGroup> results = new ArrayList<>();
        // Each row arrives as a column-name map; a null uuid column yields a link holding null.
        for (Object row : (List) query.execute()) {
            Map map = (Map) row;
            results.add(new AnnotationToGroup((String) map.get("annotation_uuid"), (String) map.get("group_uuid")));
        }
        return results;
    }

    @Override
    protected void createExtraSchema() {
        super.createExtraSchema();
        // IF NOT EXISTS lets schema creation rerun; the constraint rejects a second identical
        // annotation-group pair.
        newModifyQuery("CREATE TABLE IF NOT EXISTS annotation_to_group (annotation_uuid VARCHAR, group_uuid VARCHAR, "
                + "CONSTRAINT UC_Mapping UNIQUE (annotation_uuid,group_uuid))").execute();
    }
}
