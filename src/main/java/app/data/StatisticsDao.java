/*
 * Declares the suspend-style operations on statistics records: load all, insert an array and
 * delete by ids.
 */
package app.data;

import app.db.entity.StatisticsRecordEntity;

import kotlin.coroutines.Continuation;

/**
 * Data Access Object for the statistics records.
 */
public interface StatisticsDao {
  Object getAll(Continuation continuation);

  Object insert(StatisticsRecordEntity[] recordEntities, Continuation continuation);

  Object deleteByIds(long[] recordIds, Continuation continuation);
}
