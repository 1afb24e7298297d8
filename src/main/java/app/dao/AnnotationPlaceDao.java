package app.dao;

import app.core.TextRenderer;
import app.core.ServiceContainer;
import app.core.WordJoiner;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.AnnotationPlace;

import java.sql.ResultSet;

import org.h2.util.StringUtils;

/**
 * Keeps annotation places with sync flags is_new, modified, deleted and need_update. The listing
 * queries below skip rows flagged deleted where they filter on it.
 */
public class AnnotationPlaceDao extends AbstractDao implements AnnotationPlaceRepository {
    private final ScalarListQuery distinctStartPages;
    private final EntityListQuery pagesOverlapping;
    private final EntityListQuery allByVersion;
    private final EntityListQuery newEntities;
    private final ScalarListQuery uuidsNeedUpdate;
    private final ScalarListQuery uuidsDeleted;
    private final UpdateCountQuery markDeleted;
    private final EntityListQuery modifiedNotNew;
    private final EntityListQuery byAnnotationUuid;
    private final IntegerQuery countDirty;
    private final UpdateCountQuery deleteByUuid;
    private final UpdateCountQuery markDeletedByAnnotations;
    private final UpdateCountQuery deleteByAnnotations;
    private final UpdateCountQuery deleteByAnnotationUuids;
    
    public AnnotationPlaceDao(ServiceContainer serviceContainer) {
        super(serviceContainer, AnnotationPlace.class);
        // The row handler runs for every loaded place. A place with null or empty annotated text
        // gets it rebuilt and saved, so a read can also write.
        setRowHandler(new AnnotatedTextMapper(serviceContainer.getPageSource(), this));
        distinctStartPages=newRowQuery
                ("SELECT start_page FROM {table} WHERE version_id=? " +
                        " AND deleted=false " +
                        " GROUP BY start_page ORDER BY start_page");
        // With the same page bound to both parameters, this returns the places whose start..end
        // range covers that page. Deleted rows are included.
        pagesOverlapping = newListQuery(
                "SELECT {entity} FROM {table} WHERE version_id=? " +
                        " AND (start_page<=? AND end_page>=?)");
        allByVersion=newListQuery("SELECT {entity} FROM {table} WHERE version_id=? ");
        newEntities = newListQuery(
                "SELECT {entity} FROM {table} WHERE is_new=true AND deleted=false");
        
        uuidsNeedUpdate=newRowQuery(
                "SELECT uuid FROM {table} WHERE need_update=true ");
        uuidsDeleted=newRowQuery(
                "SELECT uuid FROM {table} WHERE  deleted=true ");
        markDeleted=newModifyQuery("UPDATE {table} SET deleted=true  WHERE uuid=? ");
        modifiedNotNew=newListQuery("SELECT {entity} FROM {table} WHERE is_new=false " +
                " AND modified=true ");
        byAnnotationUuid=newListQuery("SELECT {entity} FROM {table} WHERE annotation_uuid=? ");
        // A row counts once however many of the three flags it has set.
        countDirty=
                newScalarQuery("SELECT count(*) FROM {table} WHERE modified=true " +
                        " OR is_new=true " +
                        " OR deleted=true ");
        deleteByUuid=newModifyQuery("DELETE FROM {table} WHERE  uuid=? ");
        // {in_args} is expanded into placeholders for the given values. The unqualified uuid
        // resolves to annotation.uuid, the innermost table with that column. Only places whose
        // annotation is new or unmodified are flagged.
        markDeletedByAnnotations=newModifyQuery("UPDATE {table} SET deleted=true " +
                " WHERE " +
                "EXISTS (SELECT NULL FROM annotation WHERE {table}.annotation_uuid=annotation.uuid " +
                "AND (annotation.is_new=true OR annotation.modified=false) " +
                "AND uuid in ({in_args}) " +
                ")");
        // Same match as markDeletedByAnnotations, but the rows are removed rather than flagged
        // deleted.
        deleteByAnnotations=newModifyQuery("DELETE FROM {table}" +
                " WHERE " +
                "EXISTS (SELECT NULL FROM annotation WHERE {table}.annotation_uuid=annotation.uuid " +
                "AND (annotation.is_new=true OR annotation.modified=false) " +
                "AND uuid in ({in_args}) " +
                ")");
        deleteByAnnotationUuids=newModifyQuery("DELETE FROM {table} WHERE annotation_uuid in ({in_args})");
    }
    
    /**
     * Fills in the annotated text of a loaded place when it is missing and saves the place.
     */
    private final static class AnnotatedTextMapper implements RowMapper {
        private final TextRenderer textRenderer;
        private final AnnotationPlaceRepository owner;
        
        AnnotatedTextMapper(TextRenderer textRenderer, AnnotationPlaceRepository owner) {
            this.textRenderer = textRenderer;
            this.owner = owner;
        }
        
        @Override
        public void mapRow(Object entity, ResultSet resultSet) {
            fillAnnotatedText((AnnotationPlace) entity, resultSet);
        }
        
        /**
         * The result set is not read; the text comes from the entity alone. Rows that already have
         * text cause no save.
         */
        public void fillAnnotatedText(AnnotationPlace place, ResultSet resultSet) {
            if (StringUtils.isNullOrEmpty(place.getAnnotatedText())) {
                place.setAnnotatedText(WordJoiner.extractText(textRenderer, place));
                owner.save(place);
            }
        }
    }
}
