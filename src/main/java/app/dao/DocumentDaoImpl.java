/*
 * Binds the Document entity to the base DAO, installs a row handler that fills in each loaded
 * document's cover path, and prepares extra queries: documents by category, documents with no
 * category link, all ids, ids flagged need_update_cover, ids not yet updated and a count of those.
 */
package app.dao;

import app.core.PathResolver;
import app.core.ServiceLocator;
import app.dao.api.DocumentDao;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.model.Document;

import java.io.IOException;
import java.sql.ResultSet;

public class DocumentDaoImpl extends AbstractDao implements DocumentDao {
	
	private final EntityListQuery selectByCategory;
	private final EntityListQuery selectUncategorized;
	private final ScalarListQuery selectIds;
	private final ScalarListQuery selectIdsNeedingCover;
	private final ScalarListQuery selectIdsNotUpdated;
	private final IntegerQuery countNotUpdated;

	/**
	 * Fills document cover field.
	 */
	private static final class CoverPathLoader implements RowMapper {

		private final PathResolver storage;

		CoverPathLoader(PathResolver storage) {
			this.storage = storage;
		}

		@Override
		public void mapRow(Object row, ResultSet rs) throws IOException {
			Document document = (Document) row;
			String filePath = storage.documentCoverFile(
					document.getDocumentId()).getCanonicalPath();
			document.setCoverPath(filePath);
		}

	}

	/**
	 * Creates instance of object.
	 *
	 * @param context
	 *            parent context
	 */
	public DocumentDaoImpl(ServiceLocator context) {
		super(context, Document.class);
		// The base constructor has already built the standard queries and the schema by this
		// point, so the handler only affects rows mapped after this call.
		setRowHandler(new CoverPathLoader(
				context.getPaths()));
		selectByCategory = newListQuery(
				"SELECT {entity} "
				+ "FROM {table} "
				+ "JOIN document_to_category on {table}.id=document_to_category.document_id "
				+ "WHERE document_to_category.category_id=?");

		// A document counts as uncategorized when the correlated count of its document_to_category
		// rows is zero.
		selectUncategorized = newListQuery("SELECT {entity} FROM {table} "
				+ "WHERE (SELECT count(*) "
				+ "FROM document_to_category WHERE {table}.id=document_to_category.document_id)=0");
		selectIds = newRowQuery("SELECT {id} FROM {table}");
		selectIdsNeedingCover = newRowQuery("SELECT {id} FROM {table} WHERE need_update_cover=true");
		selectIdsNotUpdated = newRowQuery("SELECT {id} FROM {table} WHERE updated=false");
		countNotUpdated = newScalarQuery("SELECT count({id}) FROM {table} WHERE updated=false");
	}
}
