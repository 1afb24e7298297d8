/*
 * Callback that fills extra fields of an entity after a result row is read.
 */
package app.dao;

import java.io.IOException;
import java.sql.ResultSet;

public interface RowMapper {
    void mapRow(Object entity, ResultSet resultSet) throws IOException;
}
