package app.dao;

import app.core.ConnectionListener;
import app.core.ServiceLocator;
import app.dao.api.Dao;
import app.core.Logger;
import app.core.LoggerFactory;
import com.cyvotra.mylbw.api.impl.dao.queries.CreateIndexQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.CreateTableIfAbsentQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.InsertQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.MapListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.Query;
import com.cyvotra.mylbw.api.impl.dao.queries.ScalarListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.SingleEntityQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.SingleValueQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;

import java.util.Arrays;
import java.util.List;

/**
 * Base DAO that maps an annotated entity class to a database table.
 */
abstract class AbstractDao implements Dao{

	/**
	 * Key value that AutoIncrementSaver treats as "not yet stored". equals matches only a Long 0,
	 * not an Integer 0.
	 */
	private static final Long ZERO = Long.valueOf(0);
	protected final Logger log = LoggerFactory.getLogger(getClass());
	/** Parent context. */
	private final ServiceLocator context;

	/** The data source to obtain database connections. */
	private final ConnectionListener connectionPool;
	/** Describes entity mapping. */
	protected final EntityMapping entityMapper;
	/** Cached results. */
	protected final EntityCache resultCache;

	private EntityListQuery selectAllQuery;
	private UpdateCountQuery deleteAllQuery;
	protected CreateTableIfAbsentQuery createTableQuery;
	protected InsertQuery insertQuery;
	private SingleEntityQuery selectByIdQuery;
	protected UpdateCountQuery updateQuery;
	private UpdateCountQuery deleteByIdQuery;
	private InsertQuery mergeQuery;

	private final Saver saver;

	/**
	 * Queries are prepared first because createSchema executes createTableQuery. Then come the
	 * schema and postInit. Subclass overrides of createExtraSchema, createIndexes and postInit run
	 * here, before subclass field initializers and constructor bodies, so they cannot rely on
	 * subclass fields. Any failure is rethrown as RuntimeException.
	 */
	public AbstractDao(ServiceLocator context, Class entityClass) {
		this.context = context;
		this.connectionPool = context.getDatabase();
		entityMapper = new EntityMapping(entityClass);
		resultCache = new EntityCache(entityMapper);
		// The saver is fixed for the DAO's lifetime. Only an auto-increment primary key selects
		// update-then-insert; otherwise every save is a MERGE.
		if (entityMapper.hasAutoIncrement()){
			saver = new AutoIncrementSaver();
		} else {
			saver = new PlainSaver();
		}
		try {
			prepareQueries();
			createSchema();
			postInit();
		} catch (Exception e){
			throw new RuntimeException("fail to initialize DAO class", e);
		}
	}

	/**
	 * Leaves a unchanged and returns a new array. For example, a=[x,y] and b=[k] give [x,y,k].
	 * Used to put the primary key last, for the trailing WHERE {id}=? parameter.
	 */
	private Object[] appendArrays(Object[] a, Object ... b){
		Object[] result = Arrays.copyOf(a, a.length+b.length);
		System.arraycopy(b,0,result, a.length, b.length);
		return result;
	}

	/**
	 * Creates all necessary schema objects (tables, indexes).
	 */
	private void createSchema(){
		// The entity table must exist before extra tables and indexes are created.
		createTableQuery.execute();
		createExtraSchema();
		createIndexes();
	}

	/** Creates all necessary queries. */
	private void prepareQueries(){
		selectAllQuery = newListQuery("SELECT * FROM {table}");
		deleteAllQuery = newModifyQuery("DELETE FROM {table} WHERE 1=1");
		deleteByIdQuery = newModifyQuery("DELETE FROM {table} WHERE {id}=?");
		selectByIdQuery = newSingleQuery("SELECT * FROM {table} WHERE {id}=?");
		createTableQuery = newCreateTableQuery(null,
				"CREATE TABLE {table} ({scheme})");
		insertQuery = newInsertQuery(
				"INSERT INTO {table} ({insert_fields}) " +
						"VALUES ({insert_parameters})");
		updateQuery = newModifyQuery(
				"UPDATE {table} SET {set_fields} WHERE {id}=?");
		mergeQuery = createMergeQuery();
	}

	protected UpdateCountQuery newModifyQuery(String sql){
		return new UpdateCountQuery(entityMapper, connectionPool, sql);
	}

	protected SingleValueQuery newPlainQuery(String sql) {
		return new SingleValueQuery(entityMapper, connectionPool, sql);
	}

	/** Writes new or updates existing entity. */
	@Override
	public Object save(Object o) {
		log.info("save({})", o);
		// Locks on the shared connection pool object, so saves through any DAO holding that object
		// run one at a time. The update-then-insert sequence of one save is never interleaved with
		// another save. Reads and update() take no lock.
		synchronized(connectionPool) {
			return saver.save3(o);
		}
	}

	/**
	 * The given names are used directly as column names, both in SQL and for getFieldValue. For
	 * example, ("title","size") gives "title=?,size=?" with parameters [title, size, primaryKey].
	 * A new query is built on every call.
	 */
	@Override
	public int update(Object o, String ... propertyNames) {
		StringBuilder assignments = new StringBuilder();
		boolean notFirst = false;
		for(String propertyName: propertyNames){
			if (notFirst) {
				assignments.append(',');
			} else {
				notFirst = true;
			}
			assignments.append(propertyName).append("=?");
		}
		Query query = newModifyQuery(String.format("UPDATE {table} SET %s WHERE {id}=?", assignments.toString()));
		Object params[] = new Object[propertyNames.length+1];
		for(int i=0; i<propertyNames.length; i++) {
			params[i] = entityMapper.getFieldValue(o, propertyNames[i]);
		}
		params[propertyNames.length] = entityMapper.getPrimaryKey(o);
		return (Integer) query.execute(params);
	}

	@Override
	public List getAll() {
		return (List) selectAllQuery.execute();
	}

	@Override
	public Object findById(Object key) {
		return selectByIdQuery.execute(key);
	}

	// Utility methods

	/** Creates integer query. */
	protected IntegerQuery newScalarQuery(String sql) {
		return new IntegerQuery(entityMapper, connectionPool, sql);
	}

	/** Creates additional schema objects here. Does nothing. */
	protected void createExtraSchema() {
	}

	/** Creates index. */
	protected CreateIndexQuery createIndexQuery(String sql, String field) {
		return CreateIndexQuery.create(entityMapper, connectionPool, sql, field);
	}

	/** Creates indexes on all index columns. */
	protected void createIndexes(){
		List list = entityMapper.getIndexedColumns();
		for(Object column: list) {
			// IF NOT EXISTS lets this run again on every start without failing.
			createIndexQuery("CREATE INDEX IF NOT EXISTS {index_name} ON {table} ({index_field})", (String) column).execute();
		}
	}

	/** Creates query to update/insert row. */
	protected InsertQuery createMergeQuery(){
		// Used by PlainSaver, which passes all column values including the key.
		return newInsertQuery("MERGE INTO {table} ({insert_fields}) " +
						"KEY({id})VALUES ({insert_parameters})");
	}

	/** Creates new CREATE TABLE query. */
	protected CreateTableIfAbsentQuery newCreateTableQuery(String name, String sql) {
		return new CreateTableIfAbsentQuery(entityMapper, connectionPool, sql, name);
	}

	/** Creates query that returns list of entities. */
	protected EntityListQuery newListQuery(String sql) {
		return new EntityListQuery(entityMapper, connectionPool, resultCache, sql);
	}

	/** Creates query that returns list of objects from the first column of a result set. */
	protected ScalarListQuery newRowQuery(String sql){
		return new ScalarListQuery(entityMapper, connectionPool, sql);
	}

	/** Creates insert query. */
	protected InsertQuery newInsertQuery(String sql) {
		return new InsertQuery(entityMapper, connectionPool, sql);
	}

	/** Creates query that fetches single entity. */
	protected SingleEntityQuery newSingleQuery(String sql){
		return new SingleEntityQuery(entityMapper, connectionPool, resultCache, sql);
	}

	/** Called after the schema is created. Does nothing. */
	protected void postInit() {
	};

	/** Creates query that returns custom object. */
	protected MapListQuery newRawQuery(String sql){
		return new MapListQuery(entityMapper, connectionPool, sql);
	}

	/** Set an additional (to defaults performed by DAO) object initializer. */
	protected void setRowHandler(RowMapper handler) {
		entityMapper.setRowHandler(handler);
	}

	/** Internal representation of data saving */
	protected interface Saver {
		/** Updates existing or creates new record in the database. */
		Object save3(Object o);
	}

	/** Performs all the work for entities with the primary key support. */
	protected class AutoIncrementSaver implements Saver {

		/** Writes an entity and properly sets its primary key if it's necessary. */
		@Override
		public Object save3(Object bean) {
			Object key = entityMapper.getPrimaryKey(bean);

			// check whether it is existing record or new one
			if (!ZERO.equals(key)){
				// Parameters are all column values in column-name order, followed by the key.
				Integer updateCount = (Integer)updateQuery.execute(appendArrays(entityMapper.getValues(bean), key));
				if (updateCount != 0) {
					// existing record is updated
					return bean;
				}
			}

			// Auto-increment columns are left out of the insert. The first returned element is
			// taken as the generated key and written back through the primary key setter. An empty
			// result leaves the bean's key unchanged.
			List list = (List) insertQuery.execute(entityMapper.getInsertValues(bean));
			if (entityMapper.getAutoIncrementField() != null && !list.isEmpty()) {
				Object generatedKey = list.get(0);
				log.info("generated: {}", generatedKey);
				entityMapper.setField(entityMapper.getPrimaryKeyName(), bean, generatedKey);
			}
			return bean;
		}

	}

	/** Performs entity saving for entities without primary key support and demands manually writing such key. */
	protected class PlainSaver implements Saver {

		/** Writes an entity without auto increasing fields. */
		@Override
		public Object save3(Object bean) {
			// Includes the primary key, which must already be set on the bean.
			mergeQuery.execute(entityMapper.getValues(bean));
			return bean;
		}

	}
}
