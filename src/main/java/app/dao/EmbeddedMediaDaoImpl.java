/*
 * Maps EmbeddedMedia entities and also manages the version_to_media link table, which pairs media
 * ids with version ids. During the base constructor's schema step, the overridden hooks create
 * that table with a unique (version_id, media_id) constraint and two indexes on it. The field
 * queries select media by version, read all links, add or remove a link, clear a version's links,
 * mark media downloaded, and find or delete media that have no link.
 */
package app.dao;

import app.core.ServiceLocator;
import app.dao.api.EmbeddedMediaDao;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.MapListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.EmbeddedMedia;
import com.cyvotra.mylbw.model.EmbeddedMediaToVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmbeddedMediaDaoImpl extends AbstractDao
		implements EmbeddedMediaDao {

	/**
	 * Field initializers run only after the base constructor returns, so none of these queries
	 * exist yet while the schema hooks below are running.
	 */
	private final EntityListQuery selectByVersion = newListQuery(
			"SELECT {entity} " +
					"FROM {table} join version_to_media ON "+
					"{table}.id=version_to_media.media_id WHERE " +
					"version_to_media.version_id=?"
	);

	private final MapListQuery selectAllMappings = newRawQuery("SELECT * FROM version_to_media");

	private final UpdateCountQuery insertMapping = newModifyQuery("INSERT INTO version_to_media (version_id,media_id) VALUES (?,?)");
	private final UpdateCountQuery deleteMapping = newModifyQuery("DELETE FROM version_to_media WHERE version_id=? AND media_id=?");
	private final UpdateCountQuery deleteByVersion = newModifyQuery("DELETE FROM version_to_media WHERE version_to_media.version_id=?");
	private final UpdateCountQuery markDownloaded = newModifyQuery("UPDATE {table} SET downloaded=true WHERE {id}=?");
	private final ScalarListQuery selectUnlinkedIds = newRowQuery("SELECT {table}.{id} FROM {table} WHERE {table}.document_id=? AND NOT EXISTS (SELECT null FROM version_to_media WHERE {table}.id=version_to_media.media_id)");
	private final UpdateCountQuery deleteOrphans = newModifyQuery("DELETE FROM {table} WHERE NOT EXISTS (SELECT null FROM version_to_media WHERE version_to_media.media_id={table}.id)");

	public EmbeddedMediaDaoImpl(ServiceLocator locator) {
		super(locator, EmbeddedMedia.class);
	}

	/**
	 * Each raw row is a map keyed by column name. The casts expect both link columns as Long:
	 * another type fails with ClassCastException, and a null value fails when unboxed.
	 */
	@Override
	public List findAllMappings() {
		List list = (List)selectAllMappings.execute();
		List results = new ArrayList<>();
		for (int i=0; i< list.size(); i++) {
			Map map = (Map)list.get(i);
			long mediaId =  (Long)map.get("media_id");
			long versionId =  (Long)map.get("version_id");
			results.add(new EmbeddedMediaToVersion(mediaId, versionId));
		}
		return results;
	}

	@Override
	protected void createExtraSchema() {
		// Called from the base constructor before this class's fields are assigned, so it builds
		// its own query inline. The placeholders are filled here by plain string replacement, and
		// the table name is also passed as the query's name argument.
		super.createExtraSchema();
		newCreateTableQuery("version_to_media", "CREATE TABLE {table} ({scheme})".replace("{table}", "version_to_media").replace("{scheme}",
				"version_id BIGINT, media_id BIGINT, " +
						"CONSTRAINT UC_VM_Mapping UNIQUE (version_id,media_id)")
		).execute();
	}

	@Override
	protected void createIndexes() {
		super.createIndexes();
		// Runs after the entity's own column indexes. IF NOT EXISTS skips an index that is already
		// there, so repeated startups do not fail.
		newModifyQuery("CREATE INDEX IF NOT EXISTS MEDIA_IDX ON version_to_media(version_id,media_id)").execute();
		newModifyQuery("CREATE INDEX IF NOT EXISTS MEDIA_IDX2 ON version_to_media(media_id)").execute();
	}
}
