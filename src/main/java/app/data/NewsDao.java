package app.data;

import flow.Flow;

import coroutines.Continuation;

import app.db.entity.NewsEntity;

import core.Unit;

import java.util.List;

public interface NewsDao {
    Object deleteByIds(long[] ids, Continuation<? super Unit> continuation);

    Flow<List<NewsEntity>> getAll();

    Object getById(long id, Continuation<? super NewsEntity> continuation);

    Object insertAll(NewsEntity[] news, Continuation<? super Unit> continuation);
}
