/*
 * Builds, by reflection, a column model for one entity class. Each public getter or setter that
 * carries the Field annotation becomes a column with a getter, a setter and a database type, and
 * the class's Table annotation supplies the table name. init sorts the columns by name once, and
 * every list-producing method walks that sorted array, so value arrays, column names,
 * placeholders, update assignments and CREATE TABLE definitions line up position by position.
 * Reading a row creates the entity through its public no-argument constructor, sets each column
 * from the result set, then hands the bean to a replaceable row handler. Enum columns are stored
 * as each constant's database value.
 */
package app.dao;

import app.core.StringUtils2;
import com.cyvotra.mylbw.model.Field;
import com.cyvotra.mylbw.model.IDBEnum;
import com.cyvotra.mylbw.model.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntityMapping {

	/**
	 * Default handler, so fromResultSet can always call mapRow. setRowHandler falls back to it
	 * when given null.
	 */
	private static final RowMapper NO_OP_HANDLER = new RowMapper() {
		@Override
		public void mapRow(Object row, ResultSet rs) {
		}
	};

	/**
	 * Reflection data for one column. enumValues is filled only for ENUM columns, and the other
	 * methods treat a non-null enumValues as the sign of an enum column.
	 */
	private static final class ColumnInfo {
		/** Description of property. */
		Field annotation;
		/** Type that corresponds to getXXX and setXXX method pair. */
		DbType dbType;
		/** Getter method */
		Method getter;
		/** Setter method */
		Method setter;

		/** Enum values */
		private Map enumValues;
	}

	public enum DbType {
		STRING("VARCHAR", String.class),
		INTEGER("INTEGER", Integer.class, int.class),
		SHORT("SMALLINT", Short.class, short.class),
		LONG("BIGINT", Long.class, long.class),
		FLOAT("REAL", Float.class, float.class),
		DOUBLE("REAL", Double.class, double.class),
		BOOLEAN("BOOLEAN", Boolean.class, boolean.class),
		DATE("TIMESTAMP", Date.class),
		ENUM("SMALLINT", IDBEnum.class)
		;

		private String sqlType;
		private Class[] javaTypes;

		DbType(String sqlType, Class...javaTypes){
			this.sqlType = sqlType;
			this.javaTypes = javaTypes;
		}

		/**
		 * Checks the types in declaration order and returns the first whose listed class is
		 * assignable from the given one. So int and Integer both give INTEGER, java.sql.Timestamp
		 * gives DATE because it extends Date, and any class implementing IDBEnum gives ENUM. A
		 * null result means no mapping, which registerColumn turns into an exception.
		 */
		static DbType fromJavaClass(Class clazz){
			for(DbType type: DbType.values()){
				for(Class cl: type.javaTypes) {
					if (cl.isAssignableFrom(clazz)) {
						return type;
					}
				}
			}
			return null;
		}

		public String getSqlType() {
			return sqlType;
		}
	}

	/** Name of the table */
	private String tableName;
	/** Constructor for entity objects of the type in question. */
	private Constructor constructor;
	/** All columns. */
	private ColumnInfo[] columns;
	/** Describes primary key. */
	private ColumnInfo primaryColumn;
	/** The field annotation marked as auto increment. */
	private Field autoIncrementField;

	/** String containing all the columns. */
	private String columnList = null;
	/** Maps column name to column info. */
	private final Map columnMap = new HashMap();

	/** Additional row handler. */
	private RowMapper rowHandler = NO_OP_HANDLER;

	/** Entity class. */
	private final Class entityClass;

	/** Creates instance of mapping handler. */
	public EntityMapping(Class entityClass) {
		this.entityClass = entityClass;
		try {
			init();
		} catch (Exception e){
			throw new RuntimeException("fail to initialize DAO class", e);
		}
	}

	/** Checks whethet method is setter or not. */
	private boolean isSetter(Method method) {
		boolean oneArg = method.getParameterTypes().length == 1;
		String name = method.getName();
		return name.startsWith("set") & oneArg;
	}

	/** Reads column value from result set. */
	private Object readColumn(ResultSet rs, ColumnInfo info)
			throws SQLException {
		String name = info.annotation.name();
		// Primitive JDBC getters return zero or false for SQL NULL, so numeric and boolean columns
		// never produce null here; STRING and DATE columns can.
		switch (info.dbType) {
		case STRING:
			return rs.getString(name);
		case INTEGER:
			return Integer.valueOf(rs.getInt(name));
		case SHORT:
			return Short.valueOf(rs.getShort(name));
		case LONG:
			return Long.valueOf(rs.getLong(name));
		case FLOAT:
			return Float.valueOf(rs.getFloat(name));
		case DOUBLE:
			return Double.valueOf(rs.getDouble(name));
		case BOOLEAN:
			return Boolean.valueOf(rs.getBoolean(name));
		case DATE:
			return rs.getTimestamp(name);
		case ENUM:
			// The int read from the column is boxed and looked up among the constants' database
			// values. A value that matches no constant yields null.
			int dbValue = rs.getInt(name);
			return info.enumValues.get(dbValue);
		}
		// The switch handles every DbType constant, so this return exists only to satisfy the
		// compiler.
		return null;
	}

	/** Registers a column described by an annotated getter or setter. */
	private void registerColumn(Method method) {
		Field annotation = method.getAnnotation(Field.class);
		ColumnInfo info = new ColumnInfo();
		info.annotation = annotation;
		String substring;
		String name = method.getName();
		// point to getter if it is defined in this method
		if (isGetter(method)) {
			info.getter = method;
			substring = name.substring(name.startsWith("get") ? 3 : 2);
			info.setter = findSetter(substring, info.getter.getReturnType());
		} else if (isSetter(method)) {
			info.setter = method;
			substring = name.substring(3);
			info.getter = findGetter(substring);
		}
		// A method that is neither a getter nor a setter leaves both null, so validation fails
		// with the missing-setter message.
		validateColumn(info);
		// check type
		Class returnType = info.getter.getReturnType();
		DbType dbType = DbType.fromJavaClass(returnType);
		info.dbType = dbType;
		if (dbType == null) {
			throw new RuntimeException(
					"can not find appropriate database type for "
							+ returnType.getName());
		}
		if (dbType == DbType.ENUM) {
			try {
				loadEnumValues(info);
			} catch (Exception e) {
				throw new RuntimeException("fail to initialize enum type " + returnType.getName());
			}
		}
		// Columns are keyed by annotation name, so a later method with the same name replaces the
		// earlier entry. In the same way, a later primary or auto-increment annotation replaces an
		// earlier one, and getMethods returns methods in no fixed order.
		columnMap.put(annotation.name(), info);
		if (annotation.primary()) {
			primaryColumn = info;
		}
		if (annotation.autoIncrement()) {
			autoIncrementField = annotation;
		}
	}

	/** Checks existent getter and setter. */
	private void validateColumn(ColumnInfo info) {
		Field annotation = info.annotation;
		Method setter = info.setter;
		if (setter == null) {
			throw new RuntimeException("can not find setter for "
					+ annotation.name());
		}
		if (info.getter == null) {
			throw new RuntimeException("can not find getter for "
					+ annotation.name());
		}
		// The setter parameter must accept the getter's value as is. An int getter with an int
		// setter passes, but an Integer getter with an int setter fails, because isAssignableFrom
		// does not unbox.
		if (!setter.getParameterTypes()[0].isAssignableFrom(info.getter.getReturnType())) {
			throw new RuntimeException(
					"can not pass value from getter to setter for " + info.annotation.name());
		}
	}

	/** Looks for getter method. */
	private Method findGetter(String suffix) {
		// getMethod sees only public methods, inherited ones included. getX is tried before isX,
		// and a match that fails isGetter is discarded, such as an isX method that does not return
		// a boolean.
		Method result = null;
		try {
			result = entityClass.getMethod("get" + suffix);
		} catch (NoSuchMethodException e) {
			try {
				result = entityClass.getMethod("is" + suffix);
			} catch (NoSuchMethodException e1) {
				// ignore
			}
		}
		if (result != null && !isGetter(result)) {
			result = null;
		}
		return result;
	}

	/** Looks for setter method. */
	private Method findSetter(String suffix, Class propertyClass) {
		// The lookup needs the exact parameter type, so a setter that takes a supertype of the
		// getter's type is not found.
		Method result = null;
		try {
			result = entityClass.getMethod("set" + suffix, propertyClass);
		} catch (NoSuchMethodException e) {
			// ignore
		}
		if (result != null && !isSetter(result)) {
			result = null;
		}
		return result;
	}

	/** Retrieves column info by column name. */
	private ColumnInfo getColumn(String key) {
		return (ColumnInfo) columnMap.get(key);
	}

	/** Produces string to define SQL column. */
	private String columnDefinition(ColumnInfo info) {
		// For a primary auto-increment long column named id this gives "id BIGINT NOT NULL PRIMARY
		// KEY AUTO_INCREMENT". A primary key always gets NOT NULL, even without notNull.
		Field annotation = info.annotation;
		String columnName = annotation.name() + " ";
		String sql = columnName + info.dbType.getSqlType();
		if (annotation.notNull() || annotation.primary()) {
			sql += " NOT NULL";
		}
		if (annotation.primary()) {
			sql += " PRIMARY KEY";
		}
		if (annotation.autoIncrement()) {
			sql += " AUTO_INCREMENT";
		}
		return sql;
	}

	private void loadEnumValues(ColumnInfo info) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class retClass = info.getter.getReturnType();
		// Calls the enum's static values() reflectively. The cast relies on that array's element
		// type implementing IDBEnum, and when two constants share a database value, the one put
		// last wins.
		Method values = retClass.getMethod("values", null);
		IDBEnum[] enumItems = (IDBEnum[])values.invoke(null, null);
		Map values2 = info.enumValues = new HashMap();
		for (IDBEnum attr : enumItems) {
			values2.put(attr.getDbValue(), attr);
		}
	}

	/** Initializes table mapping. */
	private void init() throws NoSuchMethodException {
		// A class without the Table annotation fails here with a NullPointerException, and one
		// without a public no-argument constructor fails with NoSuchMethodException. The
		// constructor wraps either one in a RuntimeException.
		tableName = ((Table)entityClass.getAnnotation(Table.class)).name();
		constructor = entityClass.getConstructor();
		Method[] methods = entityClass.getMethods();
		for (Method method : methods) {
			Field annotation = method.getAnnotation(Field.class);
			if (annotation != null) {
				registerColumn(method);
			}
		}
		List values = new ArrayList(columnMap.values());
		// Sorting by column name fixes the single order used by getValues, getInsertValues and
		// every SQL fragment builder, so each value lands on the placeholder for its own column.
		Collections.sort(values, new Comparator() {

			public int compareColumns(ColumnInfo o1, ColumnInfo o2) {
				return o1.annotation.name().compareTo(o2.annotation.name());
			}

			@Override
			public int compare(Object e1, Object e2) {
				return compareColumns((ColumnInfo) e1, (ColumnInfo) e2);
			}
		});
		columns = (ColumnInfo[]) values.toArray(new ColumnInfo[0]);
	}

	private boolean isGetter(Method method) {
		// Requires no parameters and a non-void result. Because && binds tighter than ||, a get
		// prefix accepts any return type, while an is prefix needs boolean or Boolean.
		boolean noArgs = method.getParameterTypes().length == 0;
		String name = method.getName();
		Class returnType = method.getReturnType();
		return noArgs
				& returnType != Void.TYPE
				& (name.startsWith("get") || name.startsWith("is")
				&& (returnType == Boolean.TYPE || returnType == Boolean.class));
	}

	/** Checks whether entity class has auto increment property or not. */
	public boolean hasAutoIncrement(){
		// True only when the primary key itself is auto-increment. An auto-increment annotation on
		// some other column does not count here.
		return primaryColumn != null && primaryColumn.annotation.autoIncrement();
	}

	/** Creates and properly fills object with data from a {@link ResultSet}. */
	public Object fromResultSet(ResultSet rs) {
		// Declared outside the loop so the error message can name the column being read when a
		// read or setter call fails.
		String fieldName = null;
		try {
			Object bean = newEntity();
			// Iterating the unsorted map is fine here, because each value is read by column name,
			// not by position.
			for (Iterator it = columnMap.values().iterator(); it.hasNext();) {
				ColumnInfo info = (ColumnInfo) it.next();
				fieldName = info.annotation.name();
				Object value = readColumn(rs, info);
				info.setter.invoke(bean, value);
			}
			// The handler runs last, so it sees a fully populated bean.
			rowHandler.mapRow(bean, rs);
			return bean;
		} catch (Exception e) {
			throw new RuntimeException("Fail to set field '" + fieldName
					+ "' for entity " + entityClass.getName(), e);
		}
	}

	/** Set an additional (to defaults performed by DAO) object initializer. */
	public void setRowHandler(RowMapper handler) {
		rowHandler = handler == null ? NO_OP_HANDLER : handler;
	}

	/** Inserts value in the specified field. */
	public void setField(String fieldName, Object target, Object value) {
		// An unknown column name leaves column null. The resulting NullPointerException is caught
		// below and rethrown with the field name.
		ColumnInfo column = getColumn(fieldName);
		try {
			column.setter.invoke(target, value);
		} catch (Exception e) {
			throw new RuntimeException(
					"Fail to set field '" + fieldName + "' for entity "
							+ entityClass.getName(), e);
		}
	}

	/** Creates an entity. */
	public Object newEntity() throws IllegalAccessException,
			InstantiationException, InvocationTargetException {
		return constructor.newInstance();
	}

	/** Gets the autoincrement field. */
	public Field getAutoIncrementField() {
		return autoIncrementField;
	}

	/** Returns the index name of an indexed column. */
	public String getIndexName(String columnName) {
		ColumnInfo columnInfo = (ColumnInfo) this.columnMap.get(columnName);
		if (columnInfo != null){
			Field annotation = columnInfo.annotation;
			// Returns "index_" followed by the column name, for example index_title. An unknown
			// column, or one not marked as indexed, gets IllegalArgumentException.
			if (annotation.name().equals(columnName) && annotation.index()) {
				return "index_" + annotation.name();
			}
		}
		String message = String.format(
				"'%1$s' isn't an indexed column of the '%2$s' table",
				columnName, getTableName());
		throw new IllegalArgumentException(message);
	}

	/** Reads a column value from the object. */
	public Object getFieldValue(Object source, String columnName) {
		try {
			ColumnInfo columnInfo = (ColumnInfo) columnMap.get(columnName);
			// Despite its name, this local holds the value of whatever column was asked for. Enum
			// values become their database value, null passes through, and an unknown column name
			// ends in a wrapped NullPointerException.
			Object primaryKey = columnInfo.getter.invoke(source);
			if (columnInfo.enumValues != null && primaryKey != null) {
				primaryKey = ((IDBEnum)primaryKey).getDbValue();
			}
			return primaryKey;
		} catch (Exception e) {
			throw new RuntimeException("fail to get field of entity " + source,
					e);
		}
	}

	/** Iterates nested fields and collects its column values from the supplied object. */
	public Object[] getValues(Object source) {
		// The array follows the sorted column order and includes the primary key and
		// auto-increment columns, matching getUpdateAssignments and getPlaceholders position by
		// position.
		ColumnInfo[] ci = this.columns;
		Object[] values = new Object[ci.length];

		int valueIndex = 0;
		try {
			ColumnInfo[] columnArray = ci;
			int count = columnArray.length;

			for (int i = 0; i < count; ++i) {
				ColumnInfo columnInfo = columnArray[i];
				values[valueIndex] = columnInfo.getter.invoke(source);
				if (columnInfo.enumValues != null) {
					if (values[valueIndex] != null) {
						values[valueIndex] = ((IDBEnum) values[valueIndex]).getDbValue();
					}
				}
				++valueIndex;
			}

			return values;
		} catch (Exception e) {
			throw new RuntimeException("fail to get field of entity " + source,
					e);
		}
	}

	/** Collects all the columns into a string. */
	public String getColumnList() {
		// Built on the first call and kept in columnList for later calls.
		if (columnList == null) {
			List names = new ArrayList(this.columns.length);
			ColumnInfo[] columnArray = this.columns;
			int count = columnArray.length;

			for (int i = 0; i < count; ++i) {
				ColumnInfo columnInfo = columnArray[i];
				names.add(columnInfo.annotation.name());
			}

			columnList = StringUtils2.join(",", names);
		}

		return columnList;
	}

	public String getQualifiedColumnNames() {
		String qualifiedColumnNames = "";

		for (ColumnInfo columnInfo : this.columns) {
			String columnName = columnInfo.annotation.name();
			// For a table named document with columns id and title, this yields
			// "document.id,document.title" once the trailing comma is cut. With no columns,
			// substring(0, -1) throws.
			qualifiedColumnNames += this.tableName + "." + columnName + ",";
		}

		return qualifiedColumnNames.substring(0,
				qualifiedColumnNames.length() - 1);
	}

	/** Reads primary key from the object. */
	public Object getPrimaryKey(Object source) {
		try {
			// With no primary column, the NullPointerException is caught and rethrown wrapped, the
			// same way as a failing getter.
			Object primaryKey = primaryColumn.getter.invoke(source);
			return primaryKey;
		} catch (Exception e) {
			throw new RuntimeException("fail to get field of entity " + source,
					e);
		}
	}

	/** Gets primary key name. */
	public String getPrimaryKeyName(){
		return primaryColumn != null ? primaryColumn.annotation.name()
				: "<no pk>";
	}

	/** Collects all the indexed columns. */
	public List getIndexedColumns() {
		List indexed = new ArrayList();

		for (ColumnInfo column : this.columns) {
			if (column.annotation.index()) {
				indexed.add(column.annotation.name());
			}
		}

		// Names come in sorted column order, and the returned list cannot be modified.
		return Collections.unmodifiableList(indexed);
	}

	/** Returns the entity values in the array excluding auto-generated keys. */
	public Object[] getInsertValues(Object bean) {
		List result = new ArrayList();

		try {
			ColumnInfo[] ci = this.columns;

			for (ColumnInfo columnInfo : ci) {
				// Auto-increment columns are skipped so the database assigns them, which keeps
				// this array aligned with getInsertColumnNames and getInsertPlaceholders. With
				// columns id (auto), name and title, it returns the name and title values for
				// "name,title" and "?,?".
				if (!columnInfo.annotation.autoIncrement()) {
					Object value = columnInfo.getter.invoke(bean);
					if (columnInfo.enumValues != null) {
						if (value != null) {
							value = ((IDBEnum) value).getDbValue();
						}
					}
					result.add(value);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("fail to get field of entity " + bean,
					e);
		}

		return result.toArray(new Object[0]);
	}

	/** Returns list of names of fields for INSERT statement. */
	public String getInsertColumnNames() {
		String names = "";

		for (ColumnInfo columnInfo : this.columns) {
			if (!columnInfo.annotation.autoIncrement()) {
				names = names + columnInfo.annotation.name() + ",";
			}
		}

		// Cuts the trailing comma. If there are no columns, or every column is auto-increment,
		// names is empty and substring throws.
		return names.substring(0, names.length() - 1);
	}

	/** Returns list of placeholders for INSERT statement. */
	public String getInsertPlaceholders() {
		String places = "";

		for (ColumnInfo columnInfo : this.columns) {
			if (!columnInfo.annotation.autoIncrement()) {
				places = places + "?,";
			}
		}

		// Same trimming, and the same count of non-auto-increment columns, as
		// getInsertColumnNames.
		return places.substring(0, places.length() - 1);
	}

	/** Returns list of placeholders. */
	public String getPlaceholders() {
		String places = "";

		for (ColumnInfo columnInfo : this.columns) {
			// One placeholder for each column, equal in number to the values from getValues.
			places += "?,";
		}

		return places.substring(0, places.length() - 1);
	}

	/** Returns list of assignments for UPDATE statement. */
	public String getUpdateAssignments() {
		String assignments = "";
		ColumnInfo[] ci = this.columns;
		int count = ci.length;

		for (int i = 0; i < count; ++i) {
			ColumnInfo columnInfo = ci[i];
			// Produces assignments such as "name=?,title=?" in sorted column order, so they line
			// up with the positions in getValues.
			assignments += columnInfo.annotation.name();
			assignments += "=?,";
		}

		return assignments.substring(0, assignments.length() - 1);
	}
	/** Gets table name. */
	public String getTableName(){
		return tableName;
	}

	/** Returns list of columns for CREATE TABLE statement. */
	public String getCreateColumns() {
		String creates = "";
		ColumnInfo[] ci = this.columns;
		int count = ci.length;

		for (int i = 0; i < count; ++i) {
			ColumnInfo columnInfo = ci[i];
			creates = creates + columnDefinition(columnInfo);
			creates = creates + ", ";
		}

		// Removes the final comma and space; the empty-string prefix on the return adds nothing.
		creates = creates.substring(0, creates.length() - 2);
		return "" + creates;
	}
}
