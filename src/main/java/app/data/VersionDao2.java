/*
 * Declares the Kotlin suspend operations and a Flow for stored SearchHistoryEntity records: insert
 * or delete them as arrays, delete them by ids, observe all of them, or clear them.
 */
package app.data;

import kotlinx.coroutines.flow.Flow;

import app.db.entity.SearchHistoryEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract interface VersionDao2
{
  /**
   * Takes an array of primitive ids, so a whole batch can be removed in one call without building
   * entities.
   */
  public abstract Object deleteVersionsByIds(long[] ids, Continuation<? super Unit> continuation);
  
  public abstract Object insertVersions(SearchHistoryEntity[] versions, Continuation<? super Unit> continuation);
  
  public abstract Object deleteVersions(SearchHistoryEntity[] versions, Continuation<? super Unit> continuation);
  
  public abstract Flow<List<SearchHistoryEntity>> getAll();

  /** Deletes the whole search history. */
  public abstract Object clear(Continuation<? super Unit> continuation);
}
