/*
 * Declares six remote fetches, each a suspend call with a raw Continuation and an untyped result.
 * They fetch a status by id with a force flag, a page of records with a query, an entry by
 * document id and version key with a filter, a paged range with a size and a sorted flag,
 * everything at once, and a feed page with a refresh flag.
 */
package app.data2;

import kotlin.coroutines.Continuation;

public interface RemoteDataSource {
    Object fetchStatus(long id,
                       boolean force,
                       Continuation continuation);

    Object fetchRecord(long id,
                       int page,
                       String query,
                       Continuation continuation);

    Object fetchByKey(long documentId,
                      String versionKey,
                      String filter,
                      Continuation continuation);

    Object fetchRange(long id,
                      int page,
                      int pageSize,
                      boolean sorted,
                      Continuation continuation);

    Object fetchAll(Continuation continuation);

    Object fetchFeed(long documentId,
                     String versionKey,
                     int page,
                     boolean refresh,
                     Continuation continuation);
}
