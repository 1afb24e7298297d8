package app.data;

import app.db.entity.StatisticsRecordEntity;

import ua.e_2;

/**
 * Data Access Object for the statistics records.
 */
public interface StatisticsDao {
  Object getAll(e_2 continuation);

  Object insert(StatisticsRecordEntity[] recordEntities, e_2 continuation);

  Object deleteByIds(long[] recordIds, e_2 continuation);
}
