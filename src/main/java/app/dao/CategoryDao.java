/*
 * Accesses the old database's category entity through AbstractDao plus the document_to_category
 * link table. The link query is built once in the constructor and rerun by each
 * categoryToDocuments call. createExtraSchema adds the link table when it is missing.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.MapListQuery;
import com.cyvotra.mylbw.model.Category;
import com.cyvotra.mylbw.model.CategoryToDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user categories of the old database ({@code categories}) and their documents ({@code document_to_category}).
 */
public class CategoryDao extends AbstractDao {
    private final MapListQuery selectAllMappings;

    public CategoryDao(ServiceLocator serviceLocator) {
        super(serviceLocator, Category.class);
        selectAllMappings = newRawQuery("SELECT * FROM document_to_category");
    }

    @Override
    protected void createExtraSchema() {
        super.createExtraSchema();
        newModifyQuery("CREATE TABLE IF NOT EXISTS document_to_category (document_id BIGINT, category_id BIGINT)").execute();
    }

    /** Every link between a category and a document. */
    public List<CategoryToDocument> categoryToDocuments() {
        List list = (List) selectAllMappings.execute();
        List<CategoryToDocument> results = new ArrayList<>();
        for (Object row : list) {
            Map map = (Map) row;
            // Arguments go category id first, the reverse of the table's column order. Ids are
            // read through Number, and a null id column throws NullPointerException.
            results.add(new CategoryToDocument(((Number) map.get("category_id")).longValue(),
                    ((Number) map.get("document_id")).longValue()));
        }
        return results;
    }
}
