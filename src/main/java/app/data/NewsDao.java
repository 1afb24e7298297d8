/*
 * Declares the suspending and flow-based operations on news entities: batch insert and delete by
 * id, a single lookup by id, and an observable full list.
 */
package app.data;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import app.db.entity.NewsEntity;

import kotlin.Unit;

import java.util.List;

public interface NewsDao {
    Object deleteByIds(long[] ids, Continuation<? super Unit> continuation);

    Flow<List<NewsEntity>> getAll();

    Object getById(long id, Continuation<? super NewsEntity> continuation);

    Object insertAll(NewsEntity[] news, Continuation<? super Unit> continuation);
}
